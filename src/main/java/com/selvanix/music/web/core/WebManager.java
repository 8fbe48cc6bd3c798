/*
 * Holds process-wide static state for the embedded web pages: the application context and init
 * config, the plugin registries, JS patch and event-listener bookkeeping, and the URL schemes that
 * WebViewCore loads in place. The static block registers the base plugins and four default schemes
 * as soon as the class loads. init must run once before any method that reads mContext, such as
 * clearCacheDataBase and the cookie helpers. Both registerPlugin overloads write the shared
 * mPluginMap plus one side map, and the bridge check that init installs reads those maps on every
 * call. None of the maps or fields is synchronized.
 */
package com.selvanix.music.web.core;

import android.content.Context;
import android.taobao.windvane.b.a_2;
import android.taobao.windvane.b.c;
import android.taobao.windvane.b.h;
import android.taobao.windvane.b.o;
import android.taobao.windvane.b_2;
import android.taobao.windvane.g.d;
import android.taobao.windvane.g.r;
import android.taobao.windvane.g.t;
import android.taobao.windvane.j.f;
import android.taobao.windvane.j.j;
import android.taobao.windvane.j.s;
import android.taobao.windvane.m.b;
import android.taobao.windvane.q.n;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selvanix.music.web.extra.EventEntity;
import com.selvanix.music.web.extra.EventListener;
import com.selvanix.music.web.extra.JSPatch;
import com.selvanix.music.web.plugin.Plugin;
import com.selvanix.music.web.plugin.WebBasePlugin;
import com.selvanix.music.web.util.WebLog;
import com.selvanix.music.web.util.WebParamUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * WebView管理器
 *
 */
public class WebManager {
	
	/**
	 * Set only by init and null until then; the cookie helpers and clearCacheDataBase all read it.
	 */
	private static Context mContext;
	
	private static WebInitConfig mWebInitConfig;
	/**
	 * Custom plugin instances by name, kept so the bridge check can call their checkPluginAuth;
	 * every key here was also put into mPluginMap.
	 */
	private static Map<String, Plugin> mCustomPluginMap = new HashMap<String, Plugin>();
	/**
	 * Plugins registered by class; a name found here always passes the bridge check.
	 */
	private static Map<String, Class<? extends d>> mBasePluginMap = new HashMap<String, Class<? extends d>>();
	/**
	 * Every name registered through either overload; the bridge check consults the side maps only
	 * for names present here.
	 */
	private static Map<String, Class<? extends d>> mPluginMap = new HashMap<String, Class<? extends d>>();
	/**
	 * JS patches by key; adding a patch with an existing key replaces the stored one.
	 */
	private static Map<String, JSPatch> mJSPatchMap = new HashMap<String, JSPatch>();
	/**
	 * Maps each caller's listener to the wrapper handed to the event dispatcher, so removal can
	 * find that wrapper; only the newest wrapper per listener is kept here.
	 */
	private static Map<EventListener, b> mEventListenerMap = new HashMap<EventListener, b>();
	/**
	 * Prefixes that WebViewCore.actionLoad loads in place; any other URL is handed to an
	 * ACTION_VIEW intent.
	 */
	private static Set<String> mSupportSchemeMap = new HashSet<String>();
	
	static {
		// Runs once at class load, so base plugins are registered before any caller reaches this
		// class, even before init.
		WebBasePlugin.setUp();  //初始化基础插件
		addSupportScheme("http");
		addSupportScheme("https");
		addSupportScheme("ftp");
		addSupportScheme("file");
	}
	
	/*
	 * 初始化WebView
	 */
	public static void init(WebInitConfig config, Context applicationContext) {
		// A null argument throws before any static field is changed.
		if(null==config) {
			throw new NullPointerException("WebManager config must not be null !!!");
		}
		if(null==applicationContext) {
			throw new NullPointerException("WebManager applicationContext must not be null !!!");
		}
		// Stored first, because the device identifiers and b_2.init below read mContext.
		mWebInitConfig = config;
		mContext = applicationContext;
		WebLog.log("WebManager init (appKey,appTag,appVersion,ttid,deviceid,mode) = "+config.appKey+","+config.appTag+","+config.appVersion+","+config.ttid+","+config.deviceId+","+config.environmentMode);
		WebLog.log("WebManager init (needLog,needPackageApp,needDebug,needMonitor) = "+config.needLog+","+config.needPackageApp+","+config.needDebug+","+config.needMonitor);
		WebLog.log("WebManager init (defaultDomainPatternTrusted) = "+config.defaultDomainPatternTrusted);
		WebLog.log("WebManager init (defaultDomainPatternThirdParty) = "+config.defaultDomainPatternThirdParty);
		// The domain patterns are replaced only when supplied; a null keeps whatever o already
		// holds.
		if(null!=config.defaultDomainPatternTrusted) {
			o.DOMAIN_PATTERN = config.defaultDomainPatternTrusted;
		}
		if(null!=config.defaultDomainPatternThirdParty) {
			o.THIRD_PARTY_DOMAIN_PATTERN = config.defaultDomainPatternThirdParty;
		}
		// Any other environmentMode value, including null, leaves the env mode untouched.
		if(config.environmentMode==WebInitConfig.EnvironmentMode.DAILY) {
			b_2.setEnvMode(a_2.DAILY);
		} else if(config.environmentMode==WebInitConfig.EnvironmentMode.PRE) {
			b_2.setEnvMode(a_2.PRE);
		} else if(config.environmentMode==WebInitConfig.EnvironmentMode.ONLINE) {
			b_2.setEnvMode(a_2.ONLINE);
		}
		// Device identifiers and config values are collected in one object and passed together to
		// b_2.init.
		c initParams = new c();
		initParams.b = n.getImei(mContext);
		initParams.c = n.getImsi(mContext);
		initParams.e = config.appKey;
		initParams.a = config.ttid;
		initParams.g = config.appTag;
		initParams.h = config.appVersion;
		b_2.init(mContext, null, initParams);
		// Called for each bridge call. The result starts true and only a custom plugin can make it
		// false: a name missing from mPluginMap, or present in mBasePluginMap, passes unchanged.
		// For example, a name registered through registerPlugin(Plugin) returns whatever that
		// plugin's checkPluginAuth returns.
		r.registerJsbridgePreprocessor(new android.taobao.windvane.g.o() {
			@Override
			public boolean apiAuthCheck(String url, String className, String methodName, String param) {
				boolean result = true;
				if(null!=className && mPluginMap.containsKey(className)) {
					if(mBasePluginMap.containsKey(className)) {
						result = true;
					} else if(mCustomPluginMap.containsKey(className)) {
						result = mCustomPluginMap.get(className).checkPluginAuth(url,className,methodName,param);
					}
				}
				WebLog.log("WebManager apiAuthCheck result,url,pluginName,methodName,params = "+result+","+url+","+className+","+methodName+","+param);
				return result;
			}
		});
		// Returns every URL unchanged, so no scheme rewriting happens at this hook.
		android.taobao.windvane.webview.c.registerWVURLintercepter(new android.taobao.windvane.webview.d() {
			@Override
			public String dealUrlScheme(String url) {
				return url;
			}
		});
		// The one needLog flag drives both logging switches.
		b_2.openLog(config.needLog);
		WebLog.setOpenLog(config.needLog);
		// When needPackageApp is set, the package-app config is registered and the singleton is
		// initialized with the context. It then runs the same config update that
		// updateOnlineConfig performs.
		if(config.needPackageApp) {
			s.registerWvPackageAppConfig(new f());
			j.getInstance().init(mContext, true);
			h.getInstance().updateConfig(h.a_2.WVConfigUpdateFromTypeCustom);
		}
		// The debug and monitor hooks start only when their flags are set, and nothing in this
		// class stops them later.
		if(config.needDebug) {
			android.taobao.windvane.d.a_2.init();
		}
		if(config.needMonitor) {
			android.taobao.windvane.i.h.init();
		}
	}
	
	/*
	 * 更新在线参数
	 */
	public static void updateOnlineConfig() {
		WebLog.log("WebManager updateConfig");
		// Uses the same update type as the package-app branch of init; it does not check that init
		// has run.
		h.getInstance().updateConfig(h.a_2.WVConfigUpdateFromTypeCustom);
	}
	
	/*
	 * 注册插件(自定义插件)
	 */
	public static boolean registerPlugin(Plugin plugin) {
		// A null plugin returns false and leaves every map unchanged.
		if(null==plugin) {
			return false;
		}
		// The key is the plugin's self-reported name, and its runtime class is what gets
		// registered.
		String name = plugin.getPluginName();
		if(registerPluginInner(name,plugin.getClass())) {
			// Added to the custom map only after the shared registration succeeds, so a blank name
			// leaves both maps untouched.
			mCustomPluginMap.put(name,plugin);
			return true;
		}
		return false;
	}
	
	/*
	 * 注册插件(常规插件)
	 */
	public static boolean registerPlugin(String pluginName, Class<? extends d> clazz) {
		// If the same name is also in mCustomPluginMap, the bridge check tests the base map first
		// and returns true without asking the custom plugin.
		if(registerPluginInner(pluginName,clazz)) {
			mBasePluginMap.put(pluginName,clazz);
			return true;
		}
		return false;
	}
	
	/*
	 * 注册的基本逻辑
	 */
	private static boolean registerPluginInner(String pluginName, Class<? extends d> clazz) {
		// Rejects a null class and a null, empty or whitespace-only name; for example "  " trims
		// to "" and returns false. A duplicate name overwrites the class in mPluginMap and is
		// passed to t.registerPlugin again.
		if(null!=pluginName && !pluginName.trim().equals("") && null!=clazz) {
			mPluginMap.put(pluginName,clazz);
			WebLog.log("WebManager registerPlugin (name,clazz) = "+pluginName+","+clazz);
			t.registerPlugin(pluginName,clazz);
			return true;
		}
		return false;
	}
	
	/*
	 * 注销插件
	 */
	public static boolean unregisterPlugin(String pluginName) {
		// Only the mPluginMap entry decides the return value; the side maps are cleaned either
		// way.
		boolean success = false;
		if(null!=pluginName) {
			if(mPluginMap.containsKey(pluginName)) {
				mPluginMap.remove(pluginName);
				t.unregisterPlugin(pluginName);
				success = true;
				WebLog.log("WebManager unregisterPlugin (pluginName) = "+pluginName);
			}
			if(mCustomPluginMap.containsKey(pluginName)) {
				mCustomPluginMap.remove(pluginName);
			}
			if(mBasePluginMap.containsKey(pluginName)) {
				mBasePluginMap.remove(pluginName);
			}
		}
		return success;
	}
	
	/*
	 * 判断域名是否被信任
	 */
	public static boolean isDomainTrustedUrl(String url) {
		// The result depends on the patterns init may have copied from the config.
		return o.isTrustedUrl(url);
	}
	
	/*
	 * 判断域名是否为第三方域名
	 */
	public static boolean isDomainThirdPartyUrl(String url) {
		return o.isThirdPartyUrl(url);
	}
	
	/*
	 * 向特定H5发送事件
	 */
	public static void postEventToSpecifyH5(WebViewCore webview, String eventName, String eventParam) {
		WebLog.log("WebManager postEventToSpecifyH5 (webView,eventName,eventParam) = "+webview+","+eventName+","+eventParam);
		// Reaches only the given page; postEventToAllH5 uses the overload without a webview.
		android.taobao.windvane.n.a_2.postNotificationToJS(webview, eventName, eventParam);
	}
	
	/*
	 * 向全部H5发送事件
	 */
	public static void postEventToAllH5(String eventName, String eventParam) {
		WebLog.log("WebManager postEventToAllH5 (eventName,eventParam) = "+eventName+","+eventParam);
		android.taobao.windvane.n.a_2.postNotificationToJS(eventName,eventParam);
	}
	
	/*
	 * 添加特定H5的事件回调监听器
	 * @note webview为null时接收所有H5的事件
	 */
	public static boolean addEventListenerFromSpecifyH5(final WebViewCore webview, final EventListener eventListener) {
		// Wraps the caller's listener in a dispatcher listener; a null listener returns false and
		// registers nothing.
		if(null!=eventListener) {
			b listener = new b() {
				@Override
				public android.taobao.windvane.m.c onEvent(int eventId,android.taobao.windvane.m.a_2 info,Object...objects) {
					// Only event id 3005 is handled; every other event passes through and gets
					// null.
					if(eventId == 3005) {
						// With a null webview every page matches, which is how
						// addEventListenerFromAllH5 works; otherwise the sender must be this exact
						// instance.
						boolean isMatch = null == webview || webview == info.a;
						if(isMatch) {
							// The first extra argument must be a String, or the event is dropped
							// without notice.
							if(null != objects && objects.length > 0 && null != objects[0] && objects[0] instanceof String) {
								String param = (String)objects[0];
								String event_name = null;
								String event_param = null;
								String url = info.b;
								// Shadows the captured webview with the sender, so the entity
								// names the page that actually sent the event even in the
								// all-pages case.
								WebViewCore webview = (WebViewCore)info.a;
								// Reads the "event" key and the "param" object, and a non-null
								// param object is stored as its toString(). When p is null, event
								// and param stay null while data still holds the raw string.
								JSONObject p = WebParamUtil.parseParamStrToJsonIgnoreException(param);
								if(null != p) {
									WebParamUtil.ParamBuilder builder = new WebParamUtil.ParamBuilder(p);
									event_name = builder.getParamString("event", null);
									JSONObject paramJson = builder.getParamJsonObject("param", null);
									if(null != paramJson) {
										event_param = paramJson.toString();
									}
								}
								EventEntity entity = new EventEntity();
								entity.data = param;
								entity.event = event_name;
								entity.param = event_param;
								entity.url = url;
								entity.webview = webview;
								eventListener.onEventReceived(entity);
							}
						}
					}
					// Returns null for every event, handled or not.
					return null;
				}
			};
			// Stored before registering so removal can look it up; adding the same listener twice
			// keeps only the newer wrapper in this map.
			mEventListenerMap.put(eventListener,listener);
			android.taobao.windvane.m.d.getInstance().addEventListener(listener);
			WebLog.log("WebManager addEventListenerFromSpecifyH5 success (webview,eventListener) = "+webview+","+eventListener);
			return true;
		}
		WebLog.log("WebManager addEventListenerFromSpecifyH5 failure");
		return false;
	}
	
	/*
	 * 添加所有H5的事件回调监听器
	 */
	public static boolean addEventListenerFromAllH5(final EventListener eventListener) {
		return addEventListenerFromSpecifyH5(null,eventListener);	
	}
	
	/*
	 * 移除事件回调监听器
	 */
	public static boolean removeEventListenerFromH5(final EventListener eventListener) {
		// Null or unknown listeners return false; a known one leaves the map and its wrapper
		// leaves the dispatcher.
		if(null!=eventListener && mEventListenerMap.containsKey(eventListener)) {
			b listener = mEventListenerMap.get(eventListener);
			mEventListenerMap.remove(eventListener);
			android.taobao.windvane.m.d.getInstance().removeEventListener(listener);
			WebLog.log("WebManager removeEventListenerFromH5 success (eventListener) = "+eventListener);
			return true;
		}
		WebLog.log("WebManager removeEventListenerFromH5 failure");
		return false;
	}
	
	/*
	 * 添加JS补丁
	 */
	public static boolean addJSPatch(JSPatch jsPatch) {
		// Only the key must be non-blank; urlPattern and javaScript are passed on as they are,
		// even when null.
		if(null!=jsPatch) {
			String name = jsPatch.getKey();
			String urlPattern = jsPatch.getUrlPattern();
			String javaScript = jsPatch.getJavaScript();
			if(null!=name && !name.trim().equals("")) {
				// Re-adding an existing key replaces the stored patch and calls addRuleWithPattern
				// again with the new values.
				mJSPatchMap.put(name,jsPatch);
				android.taobao.windvane.h.a_2.getInstance().addRuleWithPattern(name, urlPattern, javaScript);
				WebLog.log("WebManager addJSPatch success (jsPatch key) = "+jsPatch.getKey());
				return true;
			}
		}
		WebLog.log("WebManager addJSPatch failure");
		return false;
	}
	
	/*
	 * 移除JS补丁
	 */
	public static boolean removeJSPatch(String name) {
		// Only keys added through addJSPatch can be removed here; any other key returns false
		// without calling removeRuleWithKey.
		if(null!=name && mJSPatchMap.containsKey(name)) {
			mJSPatchMap.remove(name);
			android.taobao.windvane.h.a_2.getInstance().removeRuleWithKey(name);
			WebLog.log("WebManager removeJSPatch success (jsPatch key) = "+name);
			return true;
		}
		WebLog.log("WebManager removeJSPatch failure");
		return false;
	}
	
	/*
	 * 清除缓存数据库
	 */
	public static void clearCacheDataBase() {
		WebLog.log("WebManager clearCacheDataBase try");
		try {
			// Deletes two fixed database names through the app context. Any exception, including
			// one from calling this before init, is caught and logged, and nothing is returned.
			mContext.deleteDatabase("webview.db");
			mContext.deleteDatabase("webviewCache.db");
			WebLog.log("WebManager clearCacheDataBase success");
		} catch (Exception e) {
			e.printStackTrace();
			WebLog.log("WebManager clearCacheDataBase failure");
		}
	}
	
	/*
	 * 初始化webview所需的cookie
	 */
	public static boolean initCookies(boolean needCookies) {
		WebLog.log("WebManager initCookies try (acceptCookie) = "+needCookies);
		try {
			// Every cookie helper calls createInstance with the stored context before touching
			// CookieManager.
			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(needCookies);
			// The change is synced right after it is made; setCookie below writes without a sync.
			CookieSyncManager.getInstance().sync();
			WebLog.log("WebManager initCookies success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		WebLog.log("WebManager initCookies failure");
		return false;
	}
	
	/*
	 * 清除所有cookie数据
	 */
	public static boolean clearCookies() {
		WebLog.log("WebManager clearCookies try");
		try {
			CookieSyncManager.createInstance(mContext);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
			WebLog.log("WebManager clearCookies success");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		WebLog.log("WebManager clearCookies failure");
		return false;
	}
	
	/*
	 * 设置cookie
	 */
	public static boolean setCookie(String url, String value) {
		WebLog.log("WebManager setCookie try (url) = "+url);
		// Both url and value must be non-null; unlike initCookies and clearCookies, no sync
		// follows the write.
		if(null!=url && null!=value) {
			try {
				CookieSyncManager.createInstance(mContext);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setCookie(url, value);
				WebLog.log("WebManager setCookie success");
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		WebLog.log("WebManager setCookie failure");
		return false;
	}
	
	/*
	 * 获取cookie
	 */
	public static String getCookie(String url) {
		WebLog.log("WebManager getCookie try (url) = "+url);
		if(null!=url) {
			try {
				CookieSyncManager.createInstance(mContext);
				CookieManager cookieManager = CookieManager.getInstance();
				// CookieManager returns null when the URL has no cookies, so a null result does
				// not always mean failure.
				String cookie = cookieManager.getCookie(url);
				WebLog.log("WebManager getCookie success");
				return cookie;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		WebLog.log("WebManager getCookie failure");
		return null;
	}
	
	/*
	 * 增加支持的URL协议头
	 */
	public static boolean addSupportScheme(String scheme) {
		// The set ignores duplicates, so adding a scheme that is already present still returns
		// true.
		if(null!=scheme) {
			WebLog.log("WebManager addSupportScheme (scheme) = "+scheme);
			mSupportSchemeMap.add(scheme);
			return true;
		}
		return false;
	}
	
	/*
	 * 移除支持的URL协议头
	 */
	public static boolean removeSupportScheme(String scheme) {
		if(null!=scheme) {
			WebLog.log("WebManager removeSupportScheme (scheme) = "+scheme);
			// Returns true for any non-null scheme, even one that was never added.
			mSupportSchemeMap.remove(scheme);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the live set, so a caller that changes it also changes what actionLoad loads in
	 * place.
	 */
	public static Set<String> getSupportScheme() {
		return mSupportSchemeMap;
	}
	
	/**
	 * Null until init runs.
	 */
	public static WebInitConfig getWebInitConfig() {
		return mWebInitConfig;
	}
	
}
