/*
 * Web view subclass that applies fixed settings when built, accepts only the project's own client
 * classes, and routes page actions through a per-view WebViewConfig. updateConfig stores the
 * config and, through WebManager, clears cache, history or cookies and sets cookie acceptance.
 * dispatchUrlIntercept, tryGoBack, tryClose and actionLoad then read that config for the
 * intercepter and callbacks, and skip them while it is null. actionLoad uses WebManager's scheme
 * set to choose between loading in place and handing the URL to another app.
 */
package com.selvanix.music.web.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.taobao.windvane.webview.h;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.selvanix.music.web.extra.UrlOrigin;
import com.selvanix.music.web.util.WebLog;

/**
 * WebView核心
 *
 */
public class WebViewCore extends h {
	
	private Context mContext;
	/**
	 * Built from hashCode at construction and put in front of log lines to tell instances apart.
	 */
	private String mTag = hashCode()+" ";   //用来打印日志
	private WebViewConfig mWebViewConfig;
	private BaseWebViewClient mBaseWebViewClient;
	private BaseWebChromeClient mBaseWebChromeClient;
	
	public WebViewCore(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		init(context);
	}
	
	public WebViewCore(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	
	public WebViewCore(Context context) {
		super(context);
		init(context);
	}
	
	/*
	 * 初始化
	 */
	private void init(Context context) {
		// All three constructors end here, so every instance gets the same clients and settings.
		WebLog.log(mTag+"WebViewCore init (user-agent) = "+getUserAgentString());
		mContext = context;
		setBackgroundColor(Color.TRANSPARENT);
		// These calls go through the final overrides below, which keep a reference to each client.
		setWebViewClient(new BaseWebViewClient(this));
		setWebChromeClient(new BaseWebChromeClient(this));
		WebSettings settings = getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadWithOverviewMode(true);
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		setWillNotCacheDrawing(false);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setAppCacheEnabled(false);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
	}
	
	public String getWebViewTag() {
		return mTag;
	}
	
	/*
	 * 派发Url拦截事件
	 */
	boolean dispatchUrlIntercept(String url,UrlOrigin urlOrigin) {
		// Without a config or an intercepter nothing is intercepted; a true return stops
		// actionLoad before anything is loaded.
		if(null!=mWebViewConfig && null!=mWebViewConfig.mUrlIntercepter) {
			return mWebViewConfig.mUrlIntercepter.onIntercept(this,url,urlOrigin);
		}
		return false;
	}
	
	@Override
	public boolean canGoBack() {
		return super.canGoBack();
	}
	
	@Override
	public void goBack() {
		super.goBack();
	}
	
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}
	
	@Override
	public void clearCache(boolean includeDiskFiles) {
		super.clearCache(includeDiskFiles);
	}
	
	@Override
	public void clearCache() {
		super.clearCache();
	}
	
	@Override
	public void clearHistory() {
		super.clearHistory();
	}
	
	@Override
	public final void setWebViewClient(WebViewClient client) {
		// A null or foreign client is ignored without notice, and the method is final, so
		// subclasses cannot skip this type check.
		if(null!=client && client instanceof BaseWebViewClient) {
			WebLog.log("WebViewCore setWebViewClient = "+client);
			mBaseWebViewClient = (BaseWebViewClient)client;
			super.setWebViewClient(client);
		}
	}
	
	@Override
	public final void setWebChromeClient(WebChromeClient client) {
		if(null!=client && client instanceof BaseWebChromeClient) {
			WebLog.log("WebViewCore setWebChromeClient = "+client);
			mBaseWebChromeClient = (BaseWebChromeClient)client;
			super.setWebChromeClient(client);
		}
	}
	
	public boolean updateConfig(WebViewConfig config) {
		if(null==config) {
			WebLog.log(mTag+"WebViewCore updateConfig WebViewConfig must not be null !!!");
			return false;
		}
		mWebViewConfig = config;
		// For cache, history and cookies, a non-null global flag decides alone: TRUE clears, FALSE
		// skips even if the per-view flag is true. Only a null global falls back to the config's
		// flag; for example, global cache FALSE with mClearCache true clears nothing.
		Boolean clear_cache = WebViewConfig.mGlobalClearCache;
		Boolean clear_history = WebViewConfig.mGlobalClearHistory;
		Boolean clear_cookies = WebViewConfig.mGlobalClearCookies;
		if(null!=clear_cache) {
			if(clear_cache) {
				WebLog.log("WebViewCore updateConfig clear cache (global)");
				clearCache(true);
			}
		} else if(null!=mWebViewConfig && mWebViewConfig.mClearCache) {
			WebLog.log("WebViewCore updateConfig clear cache (param)");
			clearCache(true);
		}
		if(null!=clear_history) {
			if(clear_history) {
				WebLog.log("WebViewCore updateConfig clear history (global)");
				clearHistory();
			}
		} else if(null!=mWebViewConfig && mWebViewConfig.mClearHistory) {
			WebLog.log("WebViewCore updateConfig clear history (param)");
			clearHistory();
		}
		if(null!=clear_cookies) {
			if(clear_cookies) {
				WebLog.log("WebViewCore updateConfig clear cookies (global)");
				// Cookies are cleared through WebManager in the shared CookieManager store, so
				// every web view in the process loses them, not just this one.
				WebManager.clearCookies();
			}
		} else if(null!=mWebViewConfig && mWebViewConfig.mClearCookies) {
			WebLog.log("WebViewCore updateConfig clear cookies (param)");
			WebManager.clearCookies();
		}
		// Always true here because config was checked non-null, so cookie acceptance is set again
		// on every update.
		if(null!=mWebViewConfig) {
			WebLog.log("WebViewCore updateConfig need cookies = "+mWebViewConfig.mNeedCookies);
			WebManager.initCookies(mWebViewConfig.mNeedCookies);
		}
		return true;
	}
	
	/*
	 * @note 获取WebViewConfig
	 */
	public WebViewConfig getWebViewConfig() {
		return mWebViewConfig;
	}
	
	/*
	 * 尝试返回
	 * @note 如果没有历史会触发Page关闭
	 */
	public void tryGoBack(boolean isMotherBtn) {
		WebLog.log(mTag+"WebViewCore tryGoBack (considerClose) = "+isMotherBtn);
		// With history it goes back and reports onPageBack. If goBack or that callback throws, a
		// close is reported only when isMotherBtn is true. With no history a close is always
		// reported.
		if(canGoBack()) {
			try {
				WebLog.log(mTag+"WebViewCore tryGoBack(页面回退)");
				goBack();
				if(null!=mWebViewConfig && null!=mWebViewConfig.mWebViewCallback) {
					mWebViewConfig.mWebViewCallback.onPageBack(this);
				}
			} catch (Exception e) {
				if(isMotherBtn) {
					WebLog.log(mTag+"WebViewCore tryGoBack(页面退出:异常)");
					if(null!=mWebViewConfig && null!=mWebViewConfig.mWebViewCallback) {
						mWebViewConfig.mWebViewCallback.onPageClose(this);
					}
				}
			}
		} else {
			WebLog.log(mTag+"WebViewCore tryGoBack(页面退出:正常)");
			if(null!=mWebViewConfig && null!=mWebViewConfig.mWebViewCallback) {
				mWebViewConfig.mWebViewCallback.onPageClose(this);
			}
		}
	}
	
	/*
	 * 尝试关闭页面
	 */
	public void tryClose() {
		WebLog.log(mTag+"WebViewCore tryClose");
		if(null!=mWebViewConfig && null!=mWebViewConfig.mWebViewCallback) {
			mWebViewConfig.mWebViewCallback.onPageClose(this);
		}
	}
	
	/*
	 * 加载地址
	 */
	public boolean actionLoad(String url) {
		// The intercepter sees the URL first, then the scheme prefix test, then an ACTION_VIEW
		// intent. For example, "tel:123" matches no default prefix and goes to the intent; if that
		// throws, the exception is caught and false is returned.
		WebLog.log(mTag+"WebViewCore actionLoad (url) = "+url);
		if(null!=url) {
			if(dispatchUrlIntercept(url,UrlOrigin.LOAD_URL)) {
				WebLog.log(mTag+"WebViewCore actionLoad Url拦截处理:拦截");
				return false;
			}
			WebLog.log(mTag+"WebViewCore actionLoad Url拦截处理:通过");
			for(String scheme : WebManager.getSupportScheme()) {
				if(url.startsWith(scheme)) {
					WebLog.log(mTag+"WebViewCore actionLoad Url通过,继续加载");
					loadUrl(url);
					return true;
				}
			}
			try {
				WebLog.log(mTag+"WebViewCore actionLoad Intent解析:准备");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);
				WebLog.log(mTag+"WebViewCore actionLoad Intent解析:成功");
				return true;
			} catch(Exception e) {
				e.printStackTrace();
				WebLog.log(mTag+"WebViewCore actionLoad Intent解析:失败");
			}
		}
		WebLog.log(mTag+"WebViewCore actionLoad 地址无效");
		return false;
	}
	
	/*
	 * 重新加载当前页面
	 */
	public void actionReload() {
		WebLog.log(mTag+"WebViewCore actionReload");
		super.reload();
	}
	
	/*
	 * 获取当前路径
	 */
	public String actionGetCurrentUrl() {
		// Returns whatever the superclass reports, logging it first.
		String url = super.getCurrentUrl();
		WebLog.log(mTag+"WebViewCore actionGetCurrentUrl (url) = "+url);
		return url;
	}
	
}
