// Stand-in for the hybrid web library (not served here): the event centre; each event goes to every listener.
package android.taobao.windvane.m;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d {
    private static final d INSTANCE = new d();
    private final List<b> listeners = new CopyOnWriteArrayList<b>();

    public static d getInstance() {
        return INSTANCE;
    }

    public void addEventListener(b listener) {
        listeners.add(listener);
    }

    public void removeEventListener(b listener) {
        listeners.remove(listener);
    }

    public void onEvent(int eventId, a_2 info, Object... objects) {
        for (b listener : listeners) {
            listener.onEvent(eventId, info, objects);
        }
    }
}
