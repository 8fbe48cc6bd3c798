/*
 * Lets the host veto a URL; the test's interceptor blocks both explicit loads and in-page
 * navigation.
 */
package com.selvanix.music.web.extra;

import com.selvanix.music.web.core.WebViewCore;

/**
 * Url拦截器，返回true时拦截
 */
public interface UrlIntercepter {
	
	boolean onIntercept(WebViewCore webViewCore, String url, UrlOrigin urlOrigin);
}
