// Stand-in for the hybrid web library (not served here): keeps what init is given.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.b.a_2;
import android.taobao.windvane.b.c;

public class b_2 {
    public static a_2 envMode;
    public static Context context;
    public static c params;
    public static boolean log;

    public static void setEnvMode(a_2 mode) {
        envMode = mode;
    }

    public static void init(Context ctx, String unused, c initParams) {
        context = ctx;
        params = initParams;
    }

    public static void openLog(boolean open) {
        log = open;
    }
}
