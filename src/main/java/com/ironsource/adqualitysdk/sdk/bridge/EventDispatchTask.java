/*
 * Queued step created by BridgeEventForwarder. When run, it dispatches the stored name and
 * arguments with the second argument false, and with the async value chosen when the task was
 * posted.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class EventDispatchTask extends EventTask {
    private BridgeEventForwarder owner;
    private boolean async;
    private String eventName;
    private List args;

    EventDispatchTask(BridgeEventForwarder parent, String name, boolean background, List data) {
        owner = parent;
        eventName = name;
        async = background;
        args = data;
    }

    @Override
    public final void run() {
        owner.bridge.dispatchEvent(eventName, false, async, args);
    }
}
