/*
 * Kinds of result a page reports to native code through XMWebBusinessCallback.
 */
package com.selvanix.sdk.webview;

public enum WebBusiness
{
    TITLE, ACCESSTOKEN
}
