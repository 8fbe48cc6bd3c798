// Stand-in for the hybrid web library (not served here): rewrites a URL before it loads.
package android.taobao.windvane.webview;

public interface d {
    String dealUrlScheme(String url);
}
