// Stand-in, not a decoder: the helper of ActivityLifecycleBridge.decodeString, with the lock and
// counters that it uses; expand gives an empty array four longer than the data, so nothing is decoded.
package com.ironsource.adqualitysdk.sdk.bridge;

final class XorCipher {
    /**
     * Static lock and counters, shared by every caller in the process.
     */
    static final Object lock = new Object();
    static int index;
    static int offset;

    /**
     * The offset parameter shadows the static field; the result is always data.length plus four
     * chars.
     */
    static char[] expand(long key, char[] data, int offset) {
        return new char[data.length + 4];
    }
}
