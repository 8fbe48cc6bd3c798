/*
 * Chrome client that takes its tag and context from the WebViewCore at construction and logs each
 * progress and title event with that tag, after the superclass has handled it.
 */
package com.selvanix.music.web.core;

import android.content.Context;
import android.taobao.windvane.webview.g;
import android.webkit.WebView;

import com.selvanix.music.web.util.WebLog;

public class BaseWebChromeClient extends g {

    private WebViewCore mWebViewCore;
    private Context mContext;
    private String mTag;

    public BaseWebChromeClient(WebViewCore webViewCore) {
        super();
        mWebViewCore = webViewCore;
        // The core must be non-null here; its tag and context are read once, so later changes on
        // the core are not seen.
        mTag = mWebViewCore.getWebViewTag();
        mContext = mWebViewCore.getContext();
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        WebLog.log(mTag + "WebViewCore onProgressChanged (progress) = " + newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        WebLog.log(mTag + "WebViewCore onReceivedTitle (title) = " + title);
    }
}
