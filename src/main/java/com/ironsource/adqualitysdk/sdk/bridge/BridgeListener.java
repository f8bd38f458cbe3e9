/*
 * Callback that receives an event name and its argument list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

interface BridgeListener {
    void onEvent(String name, List<Object> args);
}
