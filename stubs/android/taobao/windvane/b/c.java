// Stand-in for the hybrid web library (not served here): init parameters (a ttid, b imei, c imsi, e app key, g app tag, h app version).
package android.taobao.windvane.b;

public class c {
    public String a;
    public String b;
    public String c;
    public String e;
    public String g;
    public String h;
}
