// Stand-in for the hybrid web library (not served here): online config; keeps the last update asked for.
package android.taobao.windvane.b;

public class h {
    private static final h INSTANCE = new h();
    public a_2 lastUpdate;

    public enum a_2 {
        WVConfigUpdateFromTypeCustom
    }

    public static h getInstance() {
        return INSTANCE;
    }

    public void updateConfig(a_2 from) {
        lastUpdate = from;
    }
}
