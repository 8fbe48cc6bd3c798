// Stand-in for the hybrid web library (not served here): the preprocessors of the bridge.
package android.taobao.windvane.g;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class r {
    static final List<o> preprocessors = new CopyOnWriteArrayList<o>();

    public static void registerJsbridgePreprocessor(o preprocessor) {
        preprocessors.add(preprocessor);
    }
}
