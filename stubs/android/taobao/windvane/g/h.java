// Stand-in for the hybrid web library (not served here): what a plugin call answers through; knows the calling view.
package android.taobao.windvane.g;

import android.taobao.windvane.webview.a_2;

public class h {
    private final a_2 webview;

    public h(a_2 webview) {
        this.webview = webview;
    }

    public a_2 getWebview() {
        return webview;
    }
}
