// Stand-in for the hybrid web library (not served here): the WebView. A page calls a plugin through the JavaScript interface BRIDGE:
// call(pluginName, method, params).
package android.taobao.windvane.webview;

import android.content.Context;
import android.taobao.windvane.g.t;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class h extends WebView implements a_2 {
    public static final String BRIDGE = "windvane";
    private static final Set<h> live = Collections.newSetFromMap(new WeakHashMap<h, Boolean>());

    public Context context;

    public h(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context);
    }

    public h(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public h(Context context) {
        super(context);
        setUp(context);
    }

    private void setUp(Context ctx) {
        context = ctx;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE);
        synchronized (live) {
            live.add(this);
        }
    }

    public static Set<h> liveViews() {
        synchronized (live) {
            return new HashSet<h>(live);
        }
    }

    public class Bridge {
        @JavascriptInterface
        public boolean call(String pluginName, String method, String params) {
            return t.call(h.this, getCurrentUrl(), pluginName, method, params);
        }
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void clearCache() {
        clearCache(true);
    }

    @Override
    public String getCurrentUrl() {
        return getUrl();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(c.dealUrl(url));
    }
}
