/*
 * Queued second half of ActivityLifecycleBridge.sendEventList. When run, it re-sends the stored
 * suffix and argument list through the owner's sendEvent with sync false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

final class LifecycleEventTask extends ActivityTask {
    private String eventName;
    private List arguments;
    private ActivityLifecycleBridge owner;

    LifecycleEventTask(ActivityLifecycleBridge bridge, String name, List data) {
        owner = bridge;
        eventName = name;
        arguments = data;
    }

    @Override
    public final void run() {
        owner.sendEvent(eventName, false, arguments);
    }
}
