/*
 * Forwards each listener event to the bridge three times. The first dispatch is direct, with the
 * second argument true. The other two are EventDispatchTasks passing false, one with async false
 * and one with async true, each posted through postAnyway with the matching flag.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class BridgeEventForwarder implements BridgeListener {
    final WebBridge bridge;

    BridgeEventForwarder(WebBridge webBridge) {
        bridge = webBridge;
    }

    @Override
    public final void onEvent(String name, List<Object> args) {
        bridge.dispatchEvent(name, true, false, args);
        bridge.postAnyway(new EventDispatchTask(this, name, false, args), false);
        bridge.postAnyway(new EventDispatchTask(this, name, true, args), true);
    }
}
