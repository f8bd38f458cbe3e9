/*
 * Routes named events to one of three listeners and runs tasks either on one background thread or
 * on the main thread; isTracked matches an activity's class name against an optional filter list.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class WebBridge {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private final BridgeListener syncListener;
    private final BridgeListener mainListener;
    private final BridgeListener asyncListener;

    WebBridge(BridgeListener sync, BridgeListener main, BridgeListener async) {
        syncListener = sync;
        mainListener = main;
        asyncListener = async;
    }

    /**
     * Calls the listener on the caller's thread; sync outranks async, so (true, true) uses the
     * sync listener and (false, false) the main one.
     */
    void dispatchEvent(String name, boolean sync, boolean async, List<Object> args) {
        (sync ? syncListener : async ? asyncListener : mainListener).onEvent(name, args);
    }

    void postAnyway(Runnable task, boolean async) {
        if (async) {
            background.execute(task);
        } else {
            TaskQueue.enqueue(task);
        }
    }

    static boolean isTracked(Activity activity, List filter) {
        return filter == null || filter.contains(activity.getClass().getName());
    }
}
