/*
 * Declares sixteen hooks through which web-view calls are handed on, each taking a JSON payload, a
 * target, an anchor and, in the WithExtra variants, one extra object. Eight accept untyped Object
 * targets and anchors; the other eight take a WebView target and a View anchor. BridgeTest checks
 * that one implementation passes the plain calls on as data, target, null, anchor.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

abstract class WebViewEventBase {
    /**
     * The untyped group; in every hook the anchor is the last parameter, after the extra where
     * there is one.
     */
    public abstract void sendToView(JSONObject data, Object target, Object anchor);
    public abstract void sendToViewWithExtra(JSONObject data, Object target, Object extra, Object anchor);
    public abstract void postToView(JSONObject data, Object target, Object anchor);
    public abstract void notifyView(JSONObject data, Object target, Object anchor);
    public abstract void notifyViewWithExtra(JSONObject data, Object target, Object extra, Object anchor);
    public abstract void reportView(JSONObject data, Object target, Object anchor);
    public abstract void submitView(JSONObject data, Object target, Object anchor);
    public abstract void submitViewWithExtra(JSONObject data, Object target, Object extra, Object anchor);
    public abstract void notifyWebView(JSONObject data, WebView target, View anchor);
    public abstract void reportWebView(JSONObject data, WebView target, View anchor);
    public abstract void submitWebViewWithExtra(JSONObject data, WebView target, Object extra, View anchor);
    public abstract void sendWebViewWithExtra(JSONObject data, WebView target, Object extra, View anchor);
    public abstract void postWebView(JSONObject data, WebView target, View anchor);
    public abstract void sendWebView(JSONObject data, WebView target, View anchor);
    public abstract void notifyWebViewWithExtra(JSONObject data, WebView target, Object extra, View anchor);
    public abstract void submitWebView(JSONObject data, WebView target, View anchor);
}
