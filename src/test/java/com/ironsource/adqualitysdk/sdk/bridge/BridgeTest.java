/*
 * Robolectric tests that check which of three recording listeners gets each event, in what order
 * and on which thread. now sees deliveries made during the call, main sees those posted to the
 * main looper once runMainLooper idles it, and background those the first test expects on another
 * thread. The lifecycle tests drive an activity through every state and compare argument lists.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Records each delivery as a [name, args] pair and releases one permit, so a test can wait for
     * a delivery made on another thread; thread holds the caller of the latest one.
     */
    static final class Recorder implements BridgeListener {
        final List<List<Object>> events = new CopyOnWriteArrayList<>();
        final Semaphore arrived = new Semaphore(0);
        volatile Thread thread;

        @Override
        public void onEvent(String name, List<Object> args) {
            events.add(Arrays.asList(name, args));
            thread = Thread.currentThread();
            arrived.release();
        }
    }

    private final Recorder now = new Recorder();
    private final Recorder main = new Recorder();
    private final Recorder background = new Recorder();
    /**
     * The constructor order is sync, main, async, so now takes sync dispatches, background those
     * with only async set, and main the rest.
     */
    private final WebBridge bridge = new WebBridge(now, main, background);

    private static void runMainLooper() {
        // Runs the tasks posted to the main looper so far; until then they wait, which the checks
        // for an empty main list before this call rely on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps element 1 of each [name, args] pair, dropping the names.
     */
    private static List<Object> argsOf(List<List<Object>> events) {
        List<Object> args = new ArrayList<>();
        for (List<Object> event : events) {
            args.add(event.get(1));
        }
        return args;
    }

    @Test
    public void forwarderDeliversAtOnceThenOnMainAndBackgroundThreads() throws Exception {
        List<Object> args = Arrays.asList("x", 1);
        new BridgeEventForwarder(bridge).onEvent("event", args);
        List<List<Object>> expected = Collections.singletonList(Arrays.asList("event", args));
        assertEquals(expected, now.events);
        assertTrue(main.events.isEmpty());
        runMainLooper();
        assertEquals(expected, main.events);
        // Waits up to five seconds for the off-thread delivery; a timeout returns false and fails
        // the test.
        assertTrue(background.arrived.tryAcquire(5, TimeUnit.SECONDS));
        assertEquals(expected, background.events);
        assertNotSame(Thread.currentThread(), background.thread);
    }

    @Test
    public void activityEventSourceDeliversAtOnceThenOnMainThread() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new ActivityEventSource(bridge).sendActivityEvent("shown", activity);
        List<List<Object>> expected = Collections.singletonList(
                Arrays.asList("shown", Collections.singletonList(activity)));
        assertEquals(expected, now.events);
        assertTrue(main.events.isEmpty());
        runMainLooper();
        assertEquals(expected, main.events);
        // The assertions expect this path to use only the immediate and main-thread routes.
        assertTrue(background.events.isEmpty());
    }

    // Takes an activity through its lifecycle with an ActivityLifecycleBridge registered, and gives the
    // args of each event delivered at once, after checking that the main thread had the same.
    private List<Object> lifecycleArgs(List filter, ActivityController<Activity> controller, Bundle saved, Bundle outState) {
        ActivityLifecycleBridge callbacks = new ActivityLifecycleBridge(bridge, filter);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(callbacks);
        // create(saved) and saveInstanceState(outState) hand those bundles to the callbacks, which
        // is why two expected events carry a bundle beside the activity.
        controller.create(saved).start().resume().pause().stop().saveInstanceState(outState).destroy();
        // Unregistering before the next call keeps this bridge from also reporting the next
        // activity's lifecycle.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        runMainLooper();
        // Every event delivered at once must also reach the main listener, in the same order.
        assertEquals(now.events, main.events);
        List<Object> args = argsOf(now.events);
        // Cleared so the second call in a test starts from empty lists.
        now.events.clear();
        main.events.clear();
        return args;
    }

    @Test
    public void lifecycleBridgeForwardsEachCallbackAndHonoursFilter() {
        Bundle saved = new Bundle();
        Bundle outState = new Bundle();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        List<Object> args = lifecycleArgs(null, controller, saved, outState);
        Activity activity = controller.get();
        List<Object> one = Collections.singletonList(activity);
        // created, started, entered, resumed, paused, stopped, exited, save-instance-state, destroyed
        assertEquals(Arrays.asList(Arrays.asList(activity, saved), one, one, one, one, one, one,
                Arrays.asList(activity, outState), one), args);

        // A fresh activity of class android.app.Activity, which the one-name filter list does not
        // contain.
        controller = Robolectric.buildActivity(Activity.class);
        args = lifecycleArgs(Collections.singletonList("other.Activity"), controller, saved, outState);
        one = Collections.singletonList(controller.get());
        // entered and exited only
        assertEquals(Arrays.asList(one, one), args);
    }

    @Test
    public void webViewCallsReachTheBridgeWithTheirArguments() {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject();
        WebView webView = new WebView(context);
        Object extra = new Object();
        View anchor = new View(context);
        // The main looper is never idled here, so the eight expected entries in each list mean the
        // assertions expect one pass to reach now and the other to reach main directly.
        for (boolean sync : new boolean[]{true, false}) {
            WebViewEventBase dispatcher = new WebViewCallDispatcher(bridge, sync);
            dispatcher.sendToView(data, webView, anchor);
            dispatcher.sendToViewWithExtra(data, webView, extra, anchor);
            dispatcher.postToView(data, webView, anchor);
            dispatcher.notifyView(data, webView, anchor);
            dispatcher.notifyViewWithExtra(data, webView, extra, anchor);
            dispatcher.reportView(data, webView, anchor);
            dispatcher.submitView(data, webView, anchor);
            dispatcher.submitViewWithExtra(data, webView, extra, anchor);
        }
        // Calls without an extra are expected to pass null in its slot, so every delivery has four
        // arguments.
        List<Object> plain = Arrays.asList(data, webView, null, anchor);
        List<Object> withExtra = Arrays.asList(data, webView, extra, anchor);
        List<Object> expected = Arrays.asList(plain, withExtra, plain, plain, withExtra, plain, plain, withExtra);
        assertEquals(expected, argsOf(now.events));
        assertEquals(expected, argsOf(main.events));
    }
}
