// Stand-in for the hybrid web library (not served here): what the bridge knows of a view.
package android.taobao.windvane.webview;

public interface a_2 {
    String getCurrentUrl();
}
