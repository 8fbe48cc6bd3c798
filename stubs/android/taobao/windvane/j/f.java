// Stand-in for the hybrid web library (not served here): package app config.
package android.taobao.windvane.j;

public class f {
}
