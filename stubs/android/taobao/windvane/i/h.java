// Stand-in for the hybrid web library (not served here): monitor; only records that init ran.
package android.taobao.windvane.i;

public class h {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
