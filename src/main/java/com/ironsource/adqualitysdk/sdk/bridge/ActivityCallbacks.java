/*
 * Counts activities between their post-start and post-stop callbacks and reports only the edges:
 * onActivityEntered when the count leaves zero, onActivityExited when it returns to zero.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.app.Application;

abstract class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    private int startedCount;

    public abstract void onActivityEntered(Activity activity);

    public abstract void onActivityExited(Activity activity);

    @Override
    public void onActivityPostStarted(Activity activity) {
        // Post-increment tests the value from before this start.
        if (startedCount++ == 0) {
            onActivityEntered(activity);
        }
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
        if (--startedCount == 0) {
            onActivityExited(activity);
        }
    }
}
