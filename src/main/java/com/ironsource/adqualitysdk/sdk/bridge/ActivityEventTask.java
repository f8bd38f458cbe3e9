/*
 * Holds an event name and one activity. When TaskQueue runs it, it passes them to the owner's
 * bridge as a one-item list, with both boolean arguments false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.Collections;

final class ActivityEventTask extends ActivityTask {
    private ActivityEventSource owner;
    private Activity activity;
    private String eventName;

    ActivityEventTask(ActivityEventSource source, String name, Activity act) {
        owner = source;
        eventName = name;
        activity = act;
    }

    @Override
    public final void run() {
        // The list from Collections.singletonList is fixed-size, so dispatchEvent cannot add to or
        // remove from the activity list it receives.
        owner.bridge.dispatchEvent(eventName, false, false, Collections.singletonList(activity));
    }
}
