// Stand-in for the hybrid web library (not served here): the base of a plugin that pages call by name.
package android.taobao.windvane.g;

public abstract class d {
    public abstract boolean execute(String action, String params, h callback);
}
