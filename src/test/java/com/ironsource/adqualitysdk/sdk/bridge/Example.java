/*
 * Wires a WebBridge to three printing listeners and drives each caller once: a lifecycle bridge
 * over a full activity lifecycle, an event forwarder, a web-view dispatcher and an activity event
 * source. Idling the main looper then prints the queued main-thread deliveries, and the last step
 * waits for the background executor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A caller's part, under Robolectric: `mvn -B -q test -Dtest=Example` prints every delivery.
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Builds a listener that prefixes each line with its mode, so the output shows which route
        // each delivery took.
        Function<String, BridgeListener> printer = mode -> (name, args) -> System.out.println(mode + ": " + name + " " + args);
        WebBridge bridge = new WebBridge(printer.apply("at once"), printer.apply("main thread"), printer.apply("background"));
        Application application = RuntimeEnvironment.getApplication();

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleBridge(bridge, null));
        Robolectric.buildActivity(Activity.class).setup().pause().stop().saveInstanceState(new Bundle()).destroy();
        new BridgeEventForwarder(bridge).onEvent("greeting", Arrays.asList("hello", 42));
        new WebViewCallDispatcher(bridge, true).sendToView(new JSONObject().put("page", 1), new WebView(application), null);
        new ActivityEventSource(bridge).sendActivityEvent("shown", Robolectric.buildActivity(Activity.class).get());

        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch background = new CountDownLatch(1);
        // The single-thread executor runs tasks in submission order, so once this latch task runs,
        // tasks submitted to it earlier have run; await gives up after five seconds.
        bridge.postAnyway(background::countDown, true);
        background.await(5, TimeUnit.SECONDS);
    }
}
