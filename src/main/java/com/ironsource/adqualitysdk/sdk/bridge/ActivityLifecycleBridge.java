/*
 * Turns activity lifecycle callbacks into bridge events. Each callback builds an event suffix and
 * puts the activity into a list; the created and save-instance-state callbacks also add the
 * Bundle. sendEventList then dispatches that list twice: once at once with sync true, then through
 * TaskQueue as a LifecycleEventTask that repeats it with sync false. Seven callbacks emit only
 * when WebBridge.isTracked accepts the activity against the filter; entered and exited skip that
 * check. Event names are built at run time by the two static decoders at the end of the class.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ActivityLifecycleBridge extends ActivityCallbacks {
    /**
     * Key shared by every decodeString call. It is passed to XorCipher.expand and is also
     * multiplied by each position in the XOR loop.
     */
    private static long stringKey = -2301496079368784551L;
    /**
     * Round-key table for decodeBlocks. Each call works on a clone, so the prepareKeys calls on
     * that copy leave this array unchanged.
     */
    private static int[] blockKeys = new int[18];
    private WebBridge bridge;
    /**
     * Passed to WebBridge.isTracked with each activity to decide whether the gated callbacks emit
     * anything.
     */
    private List filter;

    ActivityLifecycleBridge(WebBridge bridge, List filter) {
        this.bridge = bridge;
        this.filter = filter;
    }

    @Override
    public final void onActivityEntered(Activity act) {
        // Sent without the isTracked check, unlike the callbacks from onActivityCreated onward.
        sendActivityEvent(decodeString("",
                -TextUtils.indexOf("", '0', 0)).intern(), act);
    }

    @Override
    public final void onActivityExited(Activity act) {
        sendActivityEvent(decodeString("",
                1 - Color.green(0)).intern(), act);
    }

    @Override
    public final void onActivityCreated(Activity act, Bundle args) {
        if (WebBridge.isTracked(act, filter)) {
            // Created and save-instance-state are the two callbacks that also pass the Bundle, so
            // receivers get the two-item list [activity, args].
            sendActivityEventWithBundle(decodeString("",
                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern(), act, args);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (WebBridge.isTracked(activity, filter)) {
            sendActivityEvent(decodeBlocks(new int[10], 16 - TextUtils.indexOf("", '0')).intern(), activity);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (WebBridge.isTracked(activity, filter)) {
            sendActivityEvent(decodeString("",
                    KeyEvent.getDeadChar(0, 0) + 1).intern(), activity);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (WebBridge.isTracked(activity, filter)) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            sendActivityEvent(decodeString("",
                    zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern(), activity);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (WebBridge.isTracked(activity, filter)) {
            sendActivityEvent(decodeString("",
                    1 - View.MeasureSpec.getSize(0)).intern(), activity);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity act, Bundle args) {
        if (WebBridge.isTracked(act, filter)) {
            sendActivityEventWithBundle(decodeBlocks(new int[14],
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27).intern(), act, args);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (WebBridge.isTracked(activity, filter)) {
            sendActivityEvent(decodeString("",
                    1 - TextUtils.indexOf("", "", 0, 0)).intern(), activity);
        }
    }

    private void sendActivityEvent(String suffix, Activity activity) {
        sendEventList(suffix, Collections.singletonList(activity));
    }

    private void sendActivityEventWithBundle(String suffix, Activity activity, Bundle args) {
        sendEventList(suffix, Arrays.asList(activity, args));
    }

    /**
     * Order matters: the sync dispatch call is made before the callback returns. The queued copy
     * runs whenever TaskQueue reaches it, and it holds the same list object.
     */
    private void sendEventList(String suffix, List<Object> data) {
        sendEvent(suffix, true, data);
        TaskQueue.enqueue(new LifecycleEventTask(this, suffix, data));
    }

    final void sendEvent(String suffix, boolean sync, List<Object> data) {
        // The full event name is a decoded prefix followed by the suffix. The third dispatchEvent
        // argument is always false from this class.
        bridge.dispatchEvent(new StringBuilder().append(decodeString("",
                1 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()).append(suffix).toString(), sync, false, data);
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String data, int offset) {
        // XorCipher.expand builds the working buffer from the key, the characters and the offset.
        // The loop below treats the first four chars of that buffer as a header.
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        // XorCipher.index and XorCipher.offset are static fields written by this loop. The lock
        // keeps two decodes on different threads from overwriting each other's counters.
        synchronized (XorCipher.lock) {
            char[] expanded = XorCipher.expand(stringKey, chars, offset);
            XorCipher.index = 4;
            while (XorCipher.index < expanded.length) {
                XorCipher.offset = XorCipher.index - 4;
                // Each char from position 4 on is XORed with one of the four header chars, chosen
                // by position mod 4, and with (position - 4) times the key, cut to 16 bits. For
                // position 6 that is header char 2 and 2 * stringKey.
                expanded[XorCipher.index] = (char) (expanded[XorCipher.index] ^ expanded[XorCipher.index % 4] ^ XorCipher.offset * stringKey);
                XorCipher.index++;
            }
            // The four header chars are dropped, so the result is four chars shorter than the
            // buffer.
            result = new String(expanded, 4, expanded.length - 4);
        }
        return result;
    }

    // Decodes an obfuscated string constant stored as 32-bit blocks.
    private static String decodeBlocks(int[] data, int length) {
        String result;
        // BlockCipher.index, left and right are static, so every block decode runs under this
        // lock.
        synchronized (BlockCipher.lock) {
            char[] block = new char[4];
            // Each int carries two 16-bit chars, so output has twice as many slots as data has
            // entries. data must have an even length, because each step also reads data[index +
            // 1].
            char[] output = new char[data.length << 1];
            int[] keys = blockKeys.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < data.length) {
                // A pair of ints is split into four chars and rejoined as the 32-bit left and
                // right halves. At index 2 this reads data[2] and data[3].
                block[0] = (char) (data[BlockCipher.index] >> 16);
                block[1] = (char) data[BlockCipher.index];
                block[2] = (char) (data[BlockCipher.index + 1] >> 16);
                block[3] = (char) data[BlockCipher.index + 1];
                BlockCipher.left = (block[0] << 16) + block[1];
                BlockCipher.right = (block[2] << 16) + block[3];
                BlockCipher.prepareKeys(keys);
                // Sixteen rounds: left is XORed with the round key, passed through feistel and
                // XORed into right, then the halves swap.
                for (int round = 0; round < 16; round++) {
                    BlockCipher.right = BlockCipher.feistel(BlockCipher.left ^= keys[round]) ^ BlockCipher.right;
                    int swap = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = swap;
                }
                // Undoing the last swap and XORing with keys[16] and keys[17] finishes the block.
                // Its four chars then go to output[index * 2] onward, so index 2 fills output[4]
                // to output[7].
                int swap = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swap;
                BlockCipher.right = swap ^ keys[16];
                BlockCipher.left ^= keys[17];
                block[0] = (char) (BlockCipher.left >>> 16);
                block[1] = (char) BlockCipher.left;
                block[2] = (char) (BlockCipher.right >>> 16);
                block[3] = (char) BlockCipher.right;
                BlockCipher.prepareKeys(keys);
                output[BlockCipher.index << 1] = block[0];
                output[(BlockCipher.index << 1) + 1] = block[1];
                output[(BlockCipher.index << 1) + 2] = block[2];
                output[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed twice data.length.
            result = new String(output, 0, length);
        }
        return result;
    }
}
