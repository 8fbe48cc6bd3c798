// Stand-in for the hybrid web library (not served here): the chrome client; the platform's behaviour as it is.
package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

public class g extends WebChromeClient {
}
