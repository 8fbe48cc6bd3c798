/*
 * General web plugin named xmPlugin that lets the page close its host screen or change its title.
 * performPlugin dispatches closeWebView and updateTitle and returns true only for these two, so
 * unknown names stay unhandled. Both actions take effect only when the view from
 * callback.getWebview() is an XMWebView.
 */
package com.selvanix.sdk.webview;

import android.taobao.windvane.g.h;
import android.taobao.windvane.webview.a_2;

import com.selvanix.core.b.CoreLog;
import com.selvanix.music.web.plugin.Plugin;

public class XMWebPlugin extends Plugin
{
    private static final String PLUGIN_NAME = "xmPlugin";
    private static final String METHOD_CLOSE_WEBVIEW = "closeWebView";
    private static final String METHOD_UPDATE_TITLE = "updateTitle";

    @Override
    public boolean performPlugin(String method, String params, h callback)
    {
        if (null != method) {
            if (method.equals(METHOD_CLOSE_WEBVIEW)) {
            	closeWebView(params, callback);
                return true;
            }
            if (method.equals(METHOD_UPDATE_TITLE)) {
            	updateTitle(params, callback);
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
    
    private void closeWebView(String params, h callback)
    {
        CoreLog.d("XMWebPlugin", "closeWebView");
        // Nothing happens when the callback is null or the view is not an XMWebView; otherwise
        // closing is delegated to tryClose.
        if (callback != null)
        {
            a_2 webView = callback.getWebview();
            if (webView instanceof XMWebView)
            {
                ((XMWebView) webView).tryClose();
            }
        }
    }

    private void updateTitle(String params, h callback)
    {
        CoreLog.d("XMWebPlugin", "updateTitle");
        // The params string goes unchanged to onWebResult as TITLE; in XMLoginActivity it becomes
        // the top-bar text when a title view was configured.
        a_2 webView = callback.getWebview();
        if (webView instanceof XMWebView)
        {
            ((XMWebView) webView).getXMWebBusinessCallback().onWebResult(WebBusiness.TITLE, params);
        }
    }
}
