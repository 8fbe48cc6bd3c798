// Stand-in for the hybrid web library (not served here): phone ids, which this stand-in has none of.
package android.taobao.windvane.q;

import android.content.Context;

public class n {
    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }
}
