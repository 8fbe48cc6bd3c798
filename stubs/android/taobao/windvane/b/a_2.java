// Stand-in for the hybrid web library (not served here): the environment modes.
package android.taobao.windvane.b;

public enum a_2 {
    DAILY, PRE, ONLINE
}
