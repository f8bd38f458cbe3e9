/*
 * A Runnable base declaring no members; subclasses supply run.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

abstract class EventTask implements Runnable {
}
