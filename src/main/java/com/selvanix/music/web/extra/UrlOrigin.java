/*
 * Tells an interceptor whether the URL came from in-page navigation or from an explicit load.
 */
package com.selvanix.music.web.extra;

/**
 * Url的来源
 */
public enum UrlOrigin {
	SHOULD_OVERRIDE_URL_LOADIND, LOAD_URL
}
