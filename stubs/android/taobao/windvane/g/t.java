// Stand-in for the hybrid web library (not served here): the bridge's plugins by name, and a page's call on one.
package android.taobao.windvane.g;

import android.taobao.windvane.webview.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class t {
    private static final Map<String, Class<? extends d>> plugins = new ConcurrentHashMap<String, Class<? extends d>>();

    public static void registerPlugin(String name, Class<? extends d> clazz) {
        plugins.put(name, clazz);
    }

    public static void unregisterPlugin(String name) {
        plugins.remove(name);
    }

    /** Runs every preprocessor, then a new instance of the plugin; false when refused or unknown. */
    public static boolean call(a_2 webview, String url, String name, String method, String params) {
        for (o preprocessor : r.preprocessors) {
            if (!preprocessor.apiAuthCheck(url, name, method, params)) {
                return false;
            }
        }
        Class<? extends d> clazz = plugins.get(name);
        try {
            return clazz != null && clazz.getDeclaredConstructor().newInstance().execute(method, params, new h(webview));
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
