/*
 * Maps WebView callbacks from WebViewEventBase onto bridge events. The Object overloads cast their
 * arguments to WebView and View and call the typed methods. Each typed method computes its own
 * event suffix and hands it to sendWebViewDispatch. That method adds a shared decoded prefix and
 * dispatches the list [data, target, extra, anchor], with the sync flag fixed at construction.
 * Methods without an extra pass null in that slot.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.json.JSONObject;

final class WebViewCallDispatcher extends WebViewEventBase {
    /**
     * These three seeds are XORed into every char that decode produces, on top of the rolling
     * state.
     */
    private static int seedInt;
    private static char seedChar = '\u3ade';
    private static long seedLong;
    private WebBridge bridge;
    /**
     * Forwarded as the second dispatchEvent argument for every event this instance sends.
     */
    private boolean sync;

    WebViewCallDispatcher(WebBridge webBridge, boolean syncMode) {
        bridge = webBridge;
        sync = syncMode;
    }

    @Override
    public final void sendToView(JSONObject data, Object target, Object anchor) {
        // A target that is not a WebView, or an anchor that is not a View, fails here with
        // ClassCastException; null passes the cast.
        sendWebView(data, (WebView) target, (View) anchor);
    }

    @Override
    public final void sendToViewWithExtra(JSONObject data, Object target, Object extra, Object anchor) {
        sendWebViewWithExtra(data, (WebView) target, extra, (View) anchor);
    }

    @Override
    public final void postToView(JSONObject data, Object target, Object anchor) {
        postWebView(data, (WebView) target, (View) anchor);
    }

    @Override
    public final void notifyView(JSONObject data, Object target, Object anchor) {
        notifyWebView(data, (WebView) target, (View) anchor);
    }

    @Override
    public final void notifyViewWithExtra(JSONObject data, Object target, Object extra, Object anchor) {
        notifyWebViewWithExtra(data, (WebView) target, extra, (View) anchor);
    }

    @Override
    public final void reportView(JSONObject data, Object target, Object anchor) {
        reportWebView(data, (WebView) target, (View) anchor);
    }

    @Override
    public final void submitView(JSONObject data, Object target, Object anchor) {
        submitWebView(data, (WebView) target, (View) anchor);
    }

    @Override
    public final void submitViewWithExtra(JSONObject data, Object target, Object extra, Object anchor) {
        submitWebViewWithExtra(data, (WebView) target, extra, (View) anchor);
    }

    @Override
    public final void notifyWebView(JSONObject data, WebView target, View anchor) {
        // The typed methods differ only in the mask and shift passed to decode and in whether
        // extra is forwarded.
        sendWebViewDispatch(decode("\0\0\0\0", (char) View.MeasureSpec.getSize(0),
                "",
                android.os.Process.getGidForName("") - 1625755729, "\0\0\0\0").intern(), data, target, null, anchor);
    }

    @Override
    public final void reportWebView(JSONObject data, WebView target, View anchor) {
        float minVolume = AudioTrack.getMinVolume();
        sendWebViewDispatch(decode("\0\0\0\0", (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 6257),
                "",
                -1 - MotionEvent.axisFromString(""), "\0\0\0\0").intern(), data, target, null, anchor);
    }

    @Override
    public final void submitWebViewWithExtra(JSONObject data, WebView target, Object extra, View anchor) {
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        sendWebViewDispatch(decode("\0\0\0\0", (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                "", AndroidCharacter.getMirror('0') - 821050566,
                "\0\0\0\0").intern(), data, target, extra, anchor);
    }

    @Override
    public final void sendWebViewWithExtra(JSONObject data, WebView target, Object extra, View anchor) {
        sendWebViewDispatch(decode("\0\0\0\0",
                (char) (64221 - TextUtils.indexOf("", '0')),
                "",
                599470020 - TextUtils.getOffsetBefore("", 0), "\0\0\0\0").intern(), data, target, extra, anchor);
    }

    @Override
    public final void postWebView(JSONObject data, WebView target, View anchor) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        sendWebViewDispatch(decode("\0\0\0\0", (char) Color.green(0), "",
                -1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1), "\0\0\0\0").intern(),
                data, target, null, anchor);
    }

    @Override
    public final void sendWebView(JSONObject data, WebView target, View anchor) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        sendWebViewDispatch(decode("\0\0\0\0", (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                "",
                -1 - TextUtils.lastIndexOf("", '0'), "\0\0\0\0").intern(), data, target, null, anchor);
    }

    @Override
    public final void notifyWebViewWithExtra(JSONObject data, WebView target, Object extra, View anchor) {
        sendWebViewDispatch(decode("\0\0\0\0", (char) KeyEvent.normalizeMetaState(0),
                "",
                ExpandableListView.getPackedPositionGroup(0L), "\0\0\0\0").intern(), data, target, extra, anchor);
    }

    @Override
    public final void submitWebView(JSONObject data, WebView target, View anchor) {
        sendWebViewDispatch(decode("\0\0\0\0", (char) Color.green(0), "",
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1361582633,
                "\0\0\0\0").intern(), data, target, null, anchor);
    }

    private void sendWebViewDispatch(String suffix, JSONObject data, WebView target, Object extra, View anchor) {
        // The list always has four entries in this order. Arrays.asList accepts the null extra and
        // is fixed-size, so receivers cannot add or remove items.
        bridge.dispatchEvent(new StringBuilder().append(decode("\0\0\0\0", (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9746),
                "",
                ExpandableListView.getPackedPositionGroup(0L) - 108620672, "\0\0\0\0").intern()).append(suffix).toString(),
                sync, false, Arrays.asList(data, target, extra, anchor));
    }

    // Decodes an obfuscated string constant.
    private static String decode(String seed, char mask, String data, int shift, String state) {
        // seed and state must hold at least four chars, because the loop indexes positions 0 to 3
        // of both. A null seed or state fails at clone.
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        // StateCipher.index and StateCipher.current are static, so every decode takes this lock to
        // keep its counters apart.
        synchronized (StateCipher.lock) {
            // The working copies let the rolling state change inside the loop without touching the
            // input arrays.
            char[] seedCopy = seedChars.clone();
            char[] stateCopy = stateChars.clone();
            // The mask is XORed into the first seed char. The shift is added to the third state
            // char and wraps modulo 65536 because of the char narrowing.
            seedCopy[0] = (char) (mask ^ seedCopy[0]);
            stateCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] output = new char[length];
            StateCipher.index = 0;
            while (StateCipher.index < length) {
                // At index 0 the loop reads state[2] and writes slot 3; at index 1 it reads
                // state[3] and writes slot 0, so the four slots rotate.
                int next = (StateCipher.index + 2) % 4;
                int target = (StateCipher.index + 3) % 4;
                // Multiply-with-carry step: the remainder mod 65535 becomes the new seed value and
                // the quotient becomes the new carry in state.
                StateCipher.current = (char) ((seedCopy[StateCipher.index % 4] * 32718 + stateCopy[next]) % 65535);
                stateCopy[target] = (char) ((seedCopy[target] * 32718 + stateCopy[next]) / 65535);
                seedCopy[target] = StateCipher.current;
                // The long and int seeds widen the XOR to long, and the cast keeps only the low 16
                // bits.
                output[StateCipher.index] = (char) (seedCopy[target] ^ dataChars[StateCipher.index] ^ seedLong ^ seedInt ^ seedChar);
                StateCipher.index++;
            }
            // The output has exactly as many chars as data.
            result = new String(output);
        }
        return result;
    }
}
