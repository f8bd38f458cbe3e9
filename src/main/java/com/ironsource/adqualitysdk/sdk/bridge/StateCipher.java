// Stand-in, not a decoder: the lock and counters that WebViewCallDispatcher.decode uses.
package com.ironsource.adqualitysdk.sdk.bridge;

final class StateCipher {
    /**
     * These are static, so one lock and state are shared process-wide.
     */
    static final Object lock = new Object();
    static int index;
    static char current;
}
