// Stand-in for the hybrid web library (not served here): an event listener.
package android.taobao.windvane.m;

public interface b {
    c onEvent(int eventId, a_2 info, Object... objects);
}
