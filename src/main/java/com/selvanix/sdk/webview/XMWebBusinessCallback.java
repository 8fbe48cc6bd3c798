/*
 * Receives each page result tagged with its WebBusiness kind, such as a title or an access token.
 */
package com.selvanix.sdk.webview;

/**
 * What the page hands to native code through the plugins.
 */
public interface XMWebBusinessCallback
{
    void onWebResult(WebBusiness businessType, String msg);
}
