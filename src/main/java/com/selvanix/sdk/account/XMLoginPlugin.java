/*
 * Web plugin named xmLoginPlugin that exposes a single method, getToken, to the login page.
 * performPlugin returns true only for getToken, leaving other method names unhandled. getToken
 * forwards the page's raw params string to the XMWebView's business callback as ACCESSTOKEN, where
 * XMLoginActivity parses and stores it.
 */
package com.selvanix.sdk.account;

import android.taobao.windvane.g.h;
import android.taobao.windvane.webview.a_2;

import com.selvanix.core.b.CoreLog;
import com.selvanix.music.web.plugin.Plugin;
import com.selvanix.sdk.webview.WebBusiness;
import com.selvanix.sdk.webview.XMWebView;

public class XMLoginPlugin extends Plugin
{
    private static final String PLUGIN_NAME = "xmLoginPlugin";
    private static final String METHOD_GET_TOKEN = "getToken";

    @Override
    public boolean performPlugin(String method, String params, h callback)
    {
        if (null != method) {
            if (method.equals(METHOD_GET_TOKEN)) {
            	getToken(params, callback);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getPluginName()
    {
        return PLUGIN_NAME;
    }

    @Override
    public boolean checkPluginAuth(String url, String plugin, String method, String params)
    {
        return super.checkPluginAuth(url, plugin, method, params);
    }
    
    private void getToken(String params,h callback)
    {
        CoreLog.d("XMLoginPlugin", "getToken");
        if (callback != null)
        {
            a_2 webView = callback.getWebview();
            // Only an XMWebView carries a business callback, so any other view type, or a null
            // callback, is silently ignored.
            if (webView instanceof XMWebView)
            {
                ((XMWebView) webView).getXMWebBusinessCallback().onWebResult(WebBusiness.ACCESSTOKEN, params);
            }
        }
    }
}
