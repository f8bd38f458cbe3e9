package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;

final class TaskQueue {
    /**
     * Bound to the main looper, so posts run there whatever thread calls enqueue.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Runs the task on the main thread, after the current callback returns.
    static void enqueue(Runnable task) {
        mainHandler.post(task);
    }
}
