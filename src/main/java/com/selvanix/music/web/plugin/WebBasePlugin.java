/*
 * setUp registers the class named below with WebManager under EVENT_PLUGIN, which is the name the
 * tests use for page fireEvent calls.
 */
package com.selvanix.music.web.plugin;

import com.selvanix.music.web.core.WebManager;

/**
 * 基础插件
 */
public class WebBasePlugin {
	
	/*
	 * 页面向Native发送事件的插件
	 */
	public static final String EVENT_PLUGIN = "EventPlugin";
	
	public static void setUp() {
		WebManager.registerPlugin(EVENT_PLUGIN, android.taobao.windvane.m.e.class);
	}
}
