// Stand-in for the hybrid web library (not served here): native to page events, as a DOM event with the param as its detail.
package android.taobao.windvane.n;

import android.taobao.windvane.webview.h;

import org.json.JSONObject;

public class a_2 {
    public static void postNotificationToJS(h webview, String eventName, String eventParam) {
        webview.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ",{detail:" + JSONObject.quote(eventParam) + "}));", null);
    }

    public static void postNotificationToJS(String eventName, String eventParam) {
        for (h webview : h.liveViews()) {
            postNotificationToJS(webview, eventName, eventParam);
        }
    }
}
