/*
 * Runs the host-side setup end to end. It sets the app's key, secret, version and API URL,
 * initialises the API facade and the web layer, performs one search, then opens the login activity
 * with a token and prints the address its page loaded. The static values are assigned before
 * either init, the same order the API tests' initApi helper follows.
 */
package com.selvanix.example;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selvanix.core.CoreState;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.music.a.AppConfig;
import com.selvanix.music.a.XiamiMusicApi;
import com.selvanix.music.web.core.WebInitConfig;
import com.selvanix.music.web.core.WebManager;
import com.selvanix.sdk.account.XMLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/**
 * The README's example: what a host app does, with Robolectric as its Android host and the
 * stand-in music API server on this machine's port 8080.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.APP_KEY = "example-key";
        AppConfig.APP_SECRET = "example-secret";
        AppConfig.APP_VERSION = "2.3.1";
        // The API URL is a static field read on each request, which lets the example point it at a
        // server on this machine.
        CoreState.apiUrl = "http://localhost:8080/api";
        XiamiMusicApi.init(app, false);
        WebManager.init(new WebInitConfig("ttid", "device", AppConfig.APP_KEY, "example", AppConfig.APP_VERSION,
                WebInitConfig.EnvironmentMode.ONLINE), app);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", "light");
        ApiResponse response = XiamiMusicApi.queryMusic("song.search", params);
        // A null answer means the request failed, for example when nothing listens at the URL; the
        // message names the URL that was tried.
        assertNotNull("no answer from " + CoreState.apiUrl, response);
        System.out.println("song.search light: " + response.getData());

        // The token travels to the activity as an intent extra; the example only prints the page
        // the activity loads.
        Intent intent = new Intent(app, XMLoginActivity.class).putExtra(XMLoginActivity.TOKEN, "example-token");
        XMLoginActivity login = Robolectric.buildActivity(XMLoginActivity.class, intent).setup().get();
        ViewGroup content = login.findViewById(android.R.id.content);
        // Reaches the WebView as the first child of the content view's first child, so this line
        // depends on the login layout nesting it exactly that way.
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Robolectric's shadow records the last URL given to the WebView instead of fetching it.
        System.out.println("login page: " + Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
