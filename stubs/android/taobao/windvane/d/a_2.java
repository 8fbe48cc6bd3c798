// Stand-in for the hybrid web library (not served here): debug tools; only records that init ran.
package android.taobao.windvane.d;

public class a_2 {
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
