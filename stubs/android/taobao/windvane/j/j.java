// Stand-in for the hybrid web library (not served here): package apps; keeps what init is given.
package android.taobao.windvane.j;

import android.content.Context;

public class j {
    private static final j INSTANCE = new j();
    public Context context;
    public boolean enabled;

    public static j getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, boolean enable) {
        context = ctx;
        enabled = enable;
    }
}
