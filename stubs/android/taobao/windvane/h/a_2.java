// Stand-in for the hybrid web library (not served here): JS patch rules by key; a rule whose pattern is found in a page's URL runs its script there.
package android.taobao.windvane.h;

import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Map<String, String[]> rules = new ConcurrentHashMap<String, String[]>();

    public static a_2 getInstance() {
        return INSTANCE;
    }

    public void addRuleWithPattern(String key, String urlPattern, String javaScript) {
        rules.put(key, new String[] {urlPattern, javaScript});
    }

    public void removeRuleWithKey(String key) {
        rules.remove(key);
    }

    public void runPatches(WebView webview, String url) {
        for (String[] rule : rules.values()) {
            if (url != null && Pattern.compile(rule[0]).matcher(url).find()) {
                webview.evaluateJavascript(rule[1], null);
            }
        }
    }
}
