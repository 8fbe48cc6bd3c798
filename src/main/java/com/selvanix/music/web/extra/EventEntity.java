/*
 * Plain holder for one page event; the test shows event, param, url and webview filled in from a
 * fireEvent call.
 */
package com.selvanix.music.web.extra;

import com.selvanix.music.web.core.WebViewCore;

/**
 * H5发送的事件
 */
public class EventEntity {
	public String data;   //原始参数
	public String event;
	public String param;
	public String url;
	public WebViewCore webview;
}
