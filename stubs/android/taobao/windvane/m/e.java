// Stand-in for the hybrid web library (not served here): the plugin through which a page fires an event to native code (3005).
package android.taobao.windvane.m;

import android.taobao.windvane.g.h;
import android.taobao.windvane.webview.a_2;

public class e extends android.taobao.windvane.g.d {
    public static final int PAGE_EVENT = 3005;

    @Override
    public boolean execute(String action, String params, h callback) {
        if (!"fireEvent".equals(action)) {
            return false;
        }
        a_2 view = callback.getWebview();
        d.getInstance().onEvent(PAGE_EVENT, new android.taobao.windvane.m.a_2(view, view.getCurrentUrl()), params);
        return true;
    }
}
