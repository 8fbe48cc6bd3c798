// Stand-in for the hybrid web library (not served here): a check that runs before each plugin call; false refuses it.
package android.taobao.windvane.g;

public interface o {
    boolean apiAuthCheck(String url, String className, String methodName, String param);
}
