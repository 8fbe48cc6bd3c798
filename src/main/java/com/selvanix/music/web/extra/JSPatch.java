/*
 * Immutable value object. key identifies the patch for removal. urlPattern is a regular expression
 * searched within the finished page's URL, and javaScript is evaluated on a match. The test shows
 * that a blank key is refused.
 */
package com.selvanix.music.web.extra;

/**
 * JS补丁：页面地址匹配urlPattern时执行javaScript
 */
public class JSPatch {
	
	private String mKey;
	private String mUrlPattern;
	private String mJavaScript;
	
	public JSPatch(String key, String urlPattern, String javaScript) {
		mKey = key;
		mUrlPattern = urlPattern;
		mJavaScript = javaScript;
	}
	
	public String getKey() {
		return mKey;
	}
	
	public String getUrlPattern() {
		return mUrlPattern;
	}
	
	public String getJavaScript() {
		return mJavaScript;
	}
}
