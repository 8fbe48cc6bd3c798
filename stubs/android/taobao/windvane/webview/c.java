// Stand-in for the hybrid web library (not served here): holds the URL interceptor that each load passes through.
package android.taobao.windvane.webview;

public class c {
    private static d intercepter;

    public static void registerWVURLintercepter(d urlIntercepter) {
        intercepter = urlIntercepter;
    }

    static String dealUrl(String url) {
        return intercepter == null ? url : intercepter.dealUrlScheme(url);
    }
}
