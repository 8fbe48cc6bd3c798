// Stand-in for the hybrid web library (not served here): the view client; runs the JS patches when a page finishes.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class m extends WebViewClient {
    protected Context mContext;

    public m(Context context) {
        mContext = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        android.taobao.windvane.h.a_2.getInstance().runPatches(view, url);
    }
}
