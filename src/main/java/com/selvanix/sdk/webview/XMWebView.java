/*
 * WebViewCore subclass that only adds a slot for an XMWebBusinessCallback, so plugins can reach
 * the hosting screen through the web view they receive. The slot starts null and must be filled
 * with the setter before plugins call the getter.
 */
package com.selvanix.sdk.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.selvanix.music.web.core.WebViewCore;

public class XMWebView extends WebViewCore
{
    private XMWebBusinessCallback mXMWebBusinessCallback;

    public XMWebView(Context context, AttributeSet attributeset, int defStyle)
    {
        super(context, attributeset, defStyle);
    }
    
    public XMWebView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public XMWebView(Context context)
    {
        super(context);
    }

    public void setXMWebBusinessCallback(XMWebBusinessCallback xmwebbusinesscallback)
    {
        mXMWebBusinessCallback = xmwebbusinesscallback;
    }

    public XMWebBusinessCallback getXMWebBusinessCallback()
    {
        return mXMWebBusinessCallback;
    }
}
