/*
 * Reports an activity event twice: once to the bridge's immediate listener with the activity as
 * its sole argument, then through an ActivityEventTask queued on the main thread.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

final class ActivityEventSource {
    final WebBridge bridge;

    ActivityEventSource(WebBridge webBridge) {
        bridge = webBridge;
    }

    void sendActivityEvent(String name, Activity activity) {
        bridge.dispatchEvent(name, true, false, Collections.singletonList(activity));
        TaskQueue.enqueue(new ActivityEventTask(this, name, activity));
    }
}
