// Stand-in for the hybrid web library (not served here): a listener's answer to an event.
package android.taobao.windvane.m;

public class c {
}
