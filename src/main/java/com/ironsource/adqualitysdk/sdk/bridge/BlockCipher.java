// Stand-in, not a decoder: the helper of ActivityLifecycleBridge.decodeBlocks, with the lock and
// counters that it uses; prepareKeys changes nothing and feistel returns its argument.
package com.ironsource.adqualitysdk.sdk.bridge;

final class BlockCipher {
    /**
     * These are static, so the lock and counters are shared by every caller in the process.
     */
    static final Object lock = new Object();
    static int index;
    static int left;
    static int right;

    static void prepareKeys(int[] keys) {
    }

    static int feistel(int value) {
        return value;
    }
}
