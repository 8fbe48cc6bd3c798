/*
 * Base class for host plugins that pages call through the bridge. execute forwards every call to
 * performPlugin, and checkPluginAuth can refuse a call, as the test's refusing plugin shows.
 */
package com.selvanix.music.web.plugin;

import android.taobao.windvane.g.d;
import android.taobao.windvane.g.h;

/**
 * 自定义插件基类
 */
public abstract class Plugin extends d {
	
	@Override
	public boolean execute(String method, String params, h callback) {
		return performPlugin(method, params, callback);
	}
	
	public abstract boolean performPlugin(String method, String params, h callback);
	
	/**
	 * This is the name a page uses to reach the plugin; the test registers one plugin and calls it
	 * by this name.
	 */
	public abstract String getPluginName();
	
	/*
	 * @note 默认允许调用
	 */
	public boolean checkPluginAuth(String url, String plugin, String method, String params) {
		return true;
	}
}
