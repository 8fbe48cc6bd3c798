/*
 * Robolectric tests of XMLoginActivity. Each test builds the activity through start(), which puts
 * a token and an optional XMLoginConfig in the intent. The test then finds the XMWebView as the
 * first child of either the activity's own root or the host layout's container. pageCalls acts as
 * a page's script by calling the web view's JavaScript bridge directly. The token test also needs
 * XiamiMusicApiTest's local server and stops it afterwards. The analytics test reads its hits back
 * from the log.
 */
package com.selvanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.taobao.windvane.webview.h;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.core.api.ApiResponse;
import com.selvanix.music.a.AppConfig;
import com.selvanix.music.a.XiamiMusicApi;
import com.selvanix.music.a.XiamiMusicApiTest;
import com.selvanix.sdk.account.XMLoginActivity;
import com.selvanix.sdk.entities.TrackSong;
import com.selvanix.sdk.entities.XMLoginConfig;
import com.selvanix.sdk.utils.UTUtil;
import com.selvanix.sdk.webview.XMWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XMLoginActivityTest {

    /**
     * Sets the app key before the activity is built, because the login URL carries it as api_key.
     * setup() drives the activity through create, start and resume, so the page has already been
     * loaded when it returns. A null config selects the activity's own layout.
     */
    private static ActivityController<XMLoginActivity> start(XMLoginConfig config) {
        AppConfig.APP_KEY = "test-key";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMLoginActivity.class)
                .putExtra(XMLoginActivity.TOKEN, "tk1").putExtra(XMLoginActivity.CONFIG, config);
        return Robolectric.buildActivity(XMLoginActivity.class, intent).setup();
    }

    /**
     * The tests look up the web view's parent, the back button and the title through these three
     * ids.
     */
    private static XMLoginConfig hostLayout() {
        return new XMLoginConfig(R.layout.host_login, R.id.container, R.id.back, R.id.title);
    }

    /**
     * Assumes the web view is the parent's first child; any other view there fails the cast.
     */
    private static XMWebView webView(ViewGroup parent) {
        return (XMWebView) parent.getChildAt(0);
    }

    /**
     * Calls the object registered under h.BRIDGE, as a page would. The stub bridge returns false
     * when a preprocessor refuses the call or no plugin has that name; otherwise it returns the
     * plugin's answer.
     */
    private static boolean pageCalls(XMWebView view, String plugin, String method, String params) {
        return ((h.Bridge) shadowOf(view).getJavascriptInterface(h.BRIDGE)).call(plugin, method, params);
    }

    @Test
    public void loginPageLoadsWithKeyAndTokenInEitherLayout() {
        // The stub WebView passes each URL through any registered interceptor before loading, so
        // this expects the interceptor to leave the URL unchanged.
        String expected = PackageInfo.LOGIN_URL + "?api_key=test-key&token=tk1";
        XMLoginActivity plain = start(null).get();
        // Without a config, the web view sits inside the first child of the content root.
        ViewGroup content = plain.findViewById(android.R.id.content);
        assertEquals(expected, shadowOf(webView((ViewGroup) content.getChildAt(0))).getLastLoadedUrl());
        XMLoginActivity hosted = start(hostLayout()).get();
        assertEquals(expected, shadowOf(webView((ViewGroup) hosted.findViewById(R.id.container))).getLastLoadedUrl());
    }

    @Test
    public void backButtonGoesBackThenCloses() {
        XMLoginActivity activity = start(hostLayout()).get();
        XMWebView view = webView((ViewGroup) activity.findViewById(R.id.container));
        // With history, the back button must go back once and keep the activity open; without
        // history, it must finish the activity.
        shadowOf(view).setCanGoBack(true);
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(view).setCanGoBack(false);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagePluginsSetTheTitleAndClose() {
        XMLoginActivity activity = start(hostLayout()).get();
        XMWebView view = webView((ViewGroup) activity.findViewById(R.id.container));
        assertTrue(pageCalls(view, "xmPlugin", "updateTitle", "Sign in"));
        assertEquals("Sign in", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // An unknown method on a known plugin answers false and does not throw.
        assertFalse(pageCalls(view, "xmPlugin", "unknown", ""));
        assertTrue(pageCalls(view, "xmPlugin", "closeWebView", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenFromThePageIsStoredAndSent() throws Exception {
        XiamiMusicApiTest.startServer();
        XiamiMusicApiTest.initApi(false);
        try {
            XMLoginActivity activity = start(null).get();
            XMWebView view = webView((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            // The server maps this access token to user 1002, so the query below passes only if
            // the activity hands the page's token to XiamiMusicApi.
            assertTrue(pageCalls(view, "xmLoginPlugin", "getToken",
                    "{\"user_id\":\"1002\",\"open_id\":\"moyun\",\"access_token\":\"at-1002-c91e\",\"access_expires\":7200,\"refresh_token\":\"rt\"}"));
            ApiResponse user = XiamiMusicApi.queryMusic("user.get", null);
            assertEquals("1002", user.getData().getAsJsonObject().get("user_id").getAsString());
        } finally {
            // Runs even when an assertion fails, so the server is always stopped.
            XiamiMusicApi.delete();
            XiamiMusicApiTest.stopServer();
        }
    }

    @Test
    public void analyticsLogEachHit() {
        UTUtil.init(RuntimeEnvironment.getApplication());
        UTUtil.trackPlay(new TrackSong("4", "River Song", "Mo Yun", false), "radio", 30);
        UTUtil.trackUser("1001");
        UTUtil.trackDownload("4", "mp3");
        UTUtil.trackPlay(null, "radio", 0);
        StringBuilder logs = new StringBuilder();
        // The stub tracker logs each hit map in insertion order, with event first, so the joined
        // log is searched for the expected map text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.append(item.msg).append('\n');
        }
        // The TrackSong's false flag must come out as PlayType=Online. The whole log is the
        // failure message.
        assertTrue(logs.toString(), logs.toString().contains("{event=playmusic, duration=30, Play_ID=4, play_songname=River Song, play_artist=Mo Yun, PlayType=Online, PlayMusicType=radio}"));
        assertTrue(logs.toString().contains("{event=trackuser, UserID=1001}"));
        assertTrue(logs.toString().contains("{event=downloadmusic, Download_ID=4, DownloadMuiscType=mp3}"));
        // A null song must be logged, not thrown.
        assertTrue(logs.toString().contains("trackPlay: song is null"));
    }
}
