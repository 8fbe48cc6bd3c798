/*
 * Tests WebManager and WebViewCore under Robolectric. Each test starts from a fresh init in DAILY
 * mode with trusted and third-party host patterns, plus a new activity and a WebViewCore. Its
 * callback records close, back and title events into calls, and its interceptor blocks any URL
 * containing "blocked". Page scripts are simulated by invoking the JavaScript interface that the
 * core registers, and results are read back from Robolectric's WebView shadow. The cases cover
 * library setup, plugins, domain checks, events in both directions, JS patches, cookies, cache
 * databases, URL routing and navigation.
 */
package com.selvanix.music.web.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.g.h;
import android.taobao.windvane.webview.h.Bridge;

import com.selvanix.music.web.callback.WebViewDefaultCallback;
import com.selvanix.music.web.extra.EventEntity;
import com.selvanix.music.web.extra.EventListener;
import com.selvanix.music.web.extra.JSPatch;
import com.selvanix.music.web.extra.UrlIntercepter;
import com.selvanix.music.web.extra.UrlOrigin;
import com.selvanix.music.web.plugin.Plugin;
import com.selvanix.music.web.plugin.WebBasePlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebManagerTest {

    private Activity activity;
    private WebViewCore view;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        WebInitConfig config = new WebInitConfig("ttid", "device", "key", "tag", "2.3.1", WebInitConfig.EnvironmentMode.DAILY);
        // These patterns are regular expressions matched against the URL host. The optional
        // subdomain group accepts both the bare domain and any subdomain, as
        // domainsAreMatchedByHost checks.
        config.defaultDomainPatternTrusted = "(.+\\.)?selvanix\\.com";
        config.defaultDomainPatternThirdParty = "(.+\\.)?partner\\.org";
        config.needPackageApp = true;
        config.needMonitor = true;
        // Init receives the application context of a separate throwaway activity; the activity
        // under test is built afterwards.
        WebManager.init(config, Robolectric.buildActivity(Activity.class).get().getApplicationContext());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new WebViewCore(activity);
        WebViewConfig viewConfig = new WebViewConfig();
        // Only three callbacks are overridden, and each one appends a marker so that
        // coreGoesBackClosesReloadsAndReportsTitles can check their order.
        viewConfig.mWebViewCallback = new WebViewDefaultCallback() {
            @Override
            public void onPageClose(WebViewCore webViewCore) {
                calls.add("close");
            }

            @Override
            public void onPageBack(WebViewCore webViewCore) {
                calls.add("back");
            }

            @Override
            public void onUpdateTitle(WebViewCore webViewCore, String title) {
                calls.add("title " + title);
            }
        };
        viewConfig.mUrlIntercepter = new UrlIntercepter() {
            @Override
            public boolean onIntercept(WebViewCore webViewCore, String url, UrlOrigin urlOrigin) {
                // The rule ignores the origin, so the same check blocks explicit loads and in-page
                // navigation.
                return url.contains("blocked");
            }
        };
        // Installs the callback and the interceptor on the view; a null config is refused, as a
        // later test checks.
        view.updateConfig(viewConfig);
    }

    private static boolean pageCalls(WebViewCore view, String plugin, String method, String params) {
        // Looks up the object the core registered under the bridge name and calls it the way a
        // page script would; the result says whether a plugin handled the call.
        return ((Bridge) shadowOf(view).getJavascriptInterface(android.taobao.windvane.webview.h.BRIDGE)).call(plugin, method, params);
    }

    public static class EchoPlugin extends Plugin {
        /**
         * Static so the test can read what a page call produced; the test clears it by hand
         * between checks.
         */
        static String lastCall;

        @Override
        public boolean performPlugin(String method, String params, h callback) {
            // Records the method, the params and whether the callback's getWebview is a
            // WebViewCore, which shows the call came through the core view.
            lastCall = method + " " + params + " " + (callback.getWebview() instanceof WebViewCore);
            return true;
        }

        @Override
        public String getPluginName() {
            return "echo";
        }
    }

    /**
     * Inherits performPlugin, so only its refusing checkPluginAuth keeps lastCall from being set.
     */
    public static class RefusingPlugin extends EchoPlugin {
        @Override
        public String getPluginName() {
            return "refusing";
        }

        @Override
        public boolean checkPluginAuth(String url, String plugin, String method, String params) {
            return false;
        }
    }

    @Test
    public void initHandsTheConfigToTheLibrary() {
        // After setUp's init, the library's static state is expected to hold the DAILY mode and
        // the configured key, and the flags checked below are expected to be set.
        assertEquals(android.taobao.windvane.b.a_2.DAILY, android.taobao.windvane.b_2.envMode);
        assertEquals("key", android.taobao.windvane.b_2.params.e);
        assertTrue(android.taobao.windvane.j.j.getInstance().enabled);
        assertTrue(android.taobao.windvane.i.h.initialized && android.taobao.windvane.d.a_2.initialized);
        // lastUpdate is cleared first, so the assertion shows that updateOnlineConfig itself
        // recorded the custom update type.
        android.taobao.windvane.b.h.getInstance().lastUpdate = null;
        WebManager.updateOnlineConfig();
        assertEquals(android.taobao.windvane.b.h.a_2.WVConfigUpdateFromTypeCustom, android.taobao.windvane.b.h.getInstance().lastUpdate);
    }

    @Test
    public void pluginsAreReachedFromThePageUnlessTheirAuthRefuses() {
        assertTrue(WebManager.registerPlugin(new EchoPlugin()));
        // A registered plugin is reached by its getPluginName, and the params arrive unchanged as
        // text.
        assertTrue(pageCalls(view, "echo", "ping", "{}"));
        assertEquals("ping {} true", EchoPlugin.lastCall);
        EchoPlugin.lastCall = null;
        assertTrue(WebManager.registerPlugin(new RefusingPlugin()));
        // A refusing checkPluginAuth and an unknown name both make the call return false without
        // running performPlugin, which the still-null lastCall confirms.
        assertFalse(pageCalls(view, "refusing", "ping", "{}"));
        assertFalse(pageCalls(view, "missing", "ping", "{}"));
        assertNull(EchoPlugin.lastCall);
        // Registering null is refused. Unregistering works once per name, and a second attempt
        // returns false.
        assertFalse(WebManager.registerPlugin(null));
        assertTrue(WebManager.unregisterPlugin("refusing"));
        assertFalse(WebManager.unregisterPlugin("refusing"));
        assertTrue(WebManager.unregisterPlugin("echo"));
        // Once unregistered, the plugin can no longer be reached from the page.
        assertFalse(pageCalls(view, "echo", "ping", "{}"));
    }

    @Test
    public void domainsAreMatchedByHost() {
        assertTrue(WebManager.isDomainTrustedUrl("https://m.selvanix.com/login"));
        // A trusted name that appears only in the query string does not count, because matching is
        // done against the host.
        assertFalse(WebManager.isDomainTrustedUrl("https://evil.com/?selvanix.com"));
        assertTrue(WebManager.isDomainThirdPartyUrl("http://partner.org/"));
        // The trusted and third-party checks are separate, so a trusted host does not count as
        // third-party.
        assertFalse(WebManager.isDomainThirdPartyUrl("https://m.selvanix.com/"));
    }

    @Test
    public void nativeEventsReachOneOrEveryPage() {
        WebViewCore other = new WebViewCore(activity);
        // Posting to one page evaluates script containing the event name in that view only; the
        // other view has evaluated nothing.
        WebManager.postEventToSpecifyH5(view, "played", "{\"id\":1}");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"played\""));
        assertNull(shadowOf(other).getLastEvaluatedJavascript());
        // Posting to all pages reaches every WebViewCore created so far.
        WebManager.postEventToAllH5("paused", "x");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("\"paused\""));
        assertTrue(shadowOf(other).getLastEvaluatedJavascript().contains("\"paused\""));
    }

    @Test
    public void pageEventsReachListenersUntilRemoved() {
        final List<EventEntity> specific = new ArrayList<EventEntity>();
        final List<EventEntity> all = new ArrayList<EventEntity>();
        EventListener listener = new EventListener() {
            @Override
            public void onEventReceived(EventEntity entity) {
                specific.add(entity);
            }
        };
        // A listener for a specific page hears only events from its own view, while an all-pages
        // listener hears every view.
        WebManager.addEventListenerFromSpecifyH5(view, listener);
        WebManager.addEventListenerFromAllH5(new EventListener() {
            @Override
            public void onEventReceived(EventEntity entity) {
                all.add(entity);
            }
        });
        // Loading first gives the view a URL, which the event then carries.
        view.loadUrl("https://m.selvanix.com/player");
        // fireEvent params are JSON holding the event name and a param object; the entity receives
        // param back as JSON text.
        pageCalls(view, WebBasePlugin.EVENT_PLUGIN, "fireEvent", "{\"event\":\"liked\",\"param\":{\"id\":7}}");
        // An event from an unrelated view reaches only the all-pages listener, so the counts end
        // at 1 and 2.
        pageCalls(new WebViewCore(activity), WebBasePlugin.EVENT_PLUGIN, "fireEvent", "{\"event\":\"other\"}");
        assertEquals(1, specific.size());
        EventEntity entity = specific.get(0);
        assertEquals("liked", entity.event);
        assertEquals("{\"id\":7}", entity.param);
        assertEquals("https://m.selvanix.com/player", entity.url);
        assertSame(view, entity.webview);
        assertEquals(2, all.size());
        // Removal works once; afterwards the same event no longer reaches the listener, so the
        // count stays at 1.
        assertTrue(WebManager.removeEventListenerFromH5(listener));
        assertFalse(WebManager.removeEventListenerFromH5(listener));
        pageCalls(view, WebBasePlugin.EVENT_PLUGIN, "fireEvent", "{\"event\":\"liked\"}");
        assertEquals(1, specific.size());
    }

    @Test
    public void jsPatchRunsOnlyOnMatchingPages() {
        assertTrue(WebManager.addJSPatch(new JSPatch("login", "selvanix\\.com/login", "patchLogin();")));
        // A blank key is refused, even with a pattern that matches everything.
        assertFalse(WebManager.addJSPatch(new JSPatch(" ", ".*", "x();")));
        ShadowWebView shadow = shadowOf(view);
        // Patches run when a page finishes loading; a URL that does not match leaves no evaluated
        // script.
        shadow.getWebViewClient().onPageFinished(view, "https://news.example.com/");
        assertNull(shadow.getLastEvaluatedJavascript());
        // The pattern is searched within the URL, so a query string after the path still matches,
        // and exactly the patch's script is evaluated.
        shadow.getWebViewClient().onPageFinished(view, "https://m.selvanix.com/login?x=1");
        assertEquals("patchLogin();", shadow.getLastEvaluatedJavascript());
        // Removal by key succeeds once and then returns false.
        assertTrue(WebManager.removeJSPatch("login"));
        assertFalse(WebManager.removeJSPatch("login"));
    }

    @Test
    public void cookiesAndCacheDatabases() {
        // Cookies are initialised before use. A null cookie value is refused and returns false.
        assertTrue(WebManager.initCookies(true));
        assertTrue(WebManager.setCookie("https://m.selvanix.com/", "sid=42"));
        assertFalse(WebManager.setCookie("https://m.selvanix.com/", null));
        // getCookie returns the stored name=value text, and returns null once cookies have been
        // cleared.
        assertEquals("sid=42", WebManager.getCookie("https://m.selvanix.com/"));
        assertTrue(WebManager.clearCookies());
        assertNull(WebManager.getCookie("https://m.selvanix.com/"));
        // Creates a database file under the name that clearCacheDataBase is expected to delete.
        activity.getApplicationContext().openOrCreateDatabase("webview.db", 0, null).close();
        WebManager.clearCacheDataBase();
        assertFalse(activity.getApplicationContext().getDatabasePath("webview.db").exists());
    }

    @Test
    public void urlsLoadLeaveAsIntentsOrAreIntercepted() {
        // actionLoad returns false when the interceptor blocks the URL, and true when it loads the
        // URL or hands it off.
        assertFalse(view.actionLoad("https://m.selvanix.com/blocked"));
        assertTrue(view.actionLoad("https://m.selvanix.com/a"));
        assertEquals("https://m.selvanix.com/a", shadowOf(view).getLastLoadedUrl());
        // An unsupported scheme is not loaded; it is started as an ACTION_VIEW intent carrying the
        // URL.
        assertTrue(view.actionLoad("selvanix://song/1"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("selvanix://song/1", intent.getDataString());
        // After addSupportScheme the same URL is accepted; the scheme is removed again so the
        // later checks see the default set.
        WebManager.addSupportScheme("selvanix");
        assertTrue(view.actionLoad("selvanix://song/1"));
        WebManager.removeSupportScheme("selvanix");
        // In-page navigation goes through the same interceptor. true means the client blocked or
        // handed off the URL, and false lets the WebView load it.
        BaseWebViewClient client = (BaseWebViewClient) shadowOf(view).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.selvanix.com/blocked"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://m.selvanix.com/b"));
        // A tel: URL is overridden and leaves as an intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:123"));
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void coreGoesBackClosesReloadsAndReportsTitles() {
        // A null config is rejected.
        assertFalse(view.updateConfig(null));
        ShadowWebView shadow = shadowOf(view);
        view.actionLoad("https://m.selvanix.com/a");
        assertEquals("https://m.selvanix.com/a", view.actionGetCurrentUrl());
        // actionReload asks the WebView to reload exactly once.
        view.actionReload();
        assertEquals(1, shadow.getReloadInvocations());
        // With no real document, the reported title is the page URL, which becomes the first
        // recorded call.
        shadow.getWebViewClient().onPageFinished(view, view.getUrl());
        shadow.setCanGoBack(true);
        // With history, tryGoBack reports back; without history it closes the page instead, so the
        // list gains back and then close.
        view.tryGoBack(true);
        shadow.setCanGoBack(false);
        view.tryGoBack(true);
        // tryClose reports close, producing the final entry.
        view.tryClose();
        assertEquals("[title https://m.selvanix.com/a, back, close, close]", calls.toString());
    }
}
