// Stand-in for the hybrid web library (not served here): what an event carries: a the view, b its URL.
package android.taobao.windvane.m;

public class a_2 {
    public Object a;
    public String b;

    public a_2(Object view, String url) {
        a = view;
        b = url;
    }
}
