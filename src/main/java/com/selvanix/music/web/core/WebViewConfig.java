/*
 * Per-view options read by WebViewCore.updateConfig; each static Boolean, when non-null, overrides
 * the matching per-view flag for every view, and null defers to it.
 */
package com.selvanix.music.web.core;

import com.selvanix.music.web.callback.IWebViewCallback;
import com.selvanix.music.web.extra.UrlIntercepter;

/**
 * WebView配置参数
 *
 */
public class WebViewConfig {
	
	//全局参数
	public static Boolean mGlobalClearCache;   //清除缓存
	public static Boolean mGlobalClearHistory;   //清除历史
	public static Boolean mGlobalClearCookies;   //清除cookies
	
	//基本参数
	public boolean mClearCache = false;   //清除缓存
	public boolean mClearHistory = false;   //清除历史
	public boolean mClearCookies = false;   //清除cookies
	public boolean mNeedCookies = false;   //webview是否需要cookie支持
	
	//回调及监听器
	public IWebViewCallback mWebViewCallback;
	public UrlIntercepter mUrlIntercepter;
	
}
