/*
 * Web view client that decides how each navigated URL is handled and forwards finished-page titles
 * to the host. A URL first goes to the core's dispatchUrlIntercept, and a true result cancels the
 * load. Otherwise a URL starting with a scheme listed by WebManager loads in the view, and any
 * other URL is handed to the system as a VIEW intent.
 */
package com.selvanix.music.web.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.taobao.windvane.webview.m;
import android.webkit.WebView;

import com.selvanix.music.web.extra.UrlOrigin;
import com.selvanix.music.web.util.WebLog;

public class BaseWebViewClient extends m {

    private WebViewCore mWebViewCore;
    private Context mContext;
    private String mTag;

    public BaseWebViewClient(WebViewCore webViewCore) {
        super(webViewCore.getContext());
        mWebViewCore = webViewCore;
        mTag = mWebViewCore.getWebViewTag();
        mContext = mWebViewCore.getContext();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebLog.log(mWebViewCore.getWebViewTag() + "WebViewCore shouldOverrideUrlLoading (url) = " + url);
        // A null URL skips all checks and falls through to return false, so the view handles it
        // itself.
        if (null != url) {
            if (mWebViewCore.dispatchUrlIntercept(url, UrlOrigin.SHOULD_OVERRIDE_URL_LOADIND)) {
                WebLog.log(mTag + "WebViewCore shouldOverrideUrlLoading Url拦截处理:拦截");
                return true;
            } else {
                WebLog.log(mTag + "WebViewCore shouldOverrideUrlLoading Url拦截处理:通过");
            }
            //判断是否已经支持当前scheme，如已支持，则继续加载
            boolean isSupport = false;
            for (String scheme : WebManager.getSupportScheme()) {
                if (url.startsWith(scheme)) {
                    isSupport = true;
                    break;
                }
            }
            if (isSupport) {
                WebLog.log(mTag + "WebViewCore shouldOverrideUrlLoading Url通过,继续加载");
                return false;
            }
            try {
                WebLog.log(mTag + "WebViewCore shouldOverrideUrlLoading Intent解析:准备");
                Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mContext.startActivity(intentUrl);
                WebLog.log(mTag + "WebViewCore shouldOverrideUrlLoading Intent解析:成功");
            } catch (Exception e) {
                e.printStackTrace();
                WebLog.log(mTag + "WebViewCore shouldOverrideUrlLoading Intent解析:失败");
            }
            // True is returned whether or not an activity accepted the intent, so the view never
            // loads an unlisted scheme itself.
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        WebLog.log(mTag + "WebViewCore onPageStarted (url) = " + url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        String title = webView.getTitle();
        WebLog.log(mTag + "WebViewCore onPageFinished (url,title) = " + url + "," + title);
        WebViewConfig webViewConfig = mWebViewCore.getWebViewConfig();
        // Either the config or its callback may be absent; then the title is simply dropped.
        if (null != webViewConfig && null != webViewConfig.mWebViewCallback) {
            webViewConfig.mWebViewCallback.onUpdateTitle(mWebViewCore, title);
        }
    }
}
