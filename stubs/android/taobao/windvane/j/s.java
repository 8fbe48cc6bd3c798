// Stand-in for the hybrid web library (not served here): keeps the package app config.
package android.taobao.windvane.j;

public class s {
    public static f config;

    public static void registerWvPackageAppConfig(f packageAppConfig) {
        config = packageAppConfig;
    }
}
