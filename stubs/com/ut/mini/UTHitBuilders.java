// Stand-in for the analytics library (not served here): builds a hit as its event and properties.
package com.ut.mini;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTCustomHitBuilder {
        private final Map<String, String> hit = new LinkedHashMap<String, String>();

        public UTCustomHitBuilder(String eventLabel) {
            hit.put("event", eventLabel);
        }

        public UTCustomHitBuilder setDurationOnEvent(long duration) {
            hit.put("duration", String.valueOf(duration));
            return this;
        }

        public UTCustomHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(hit);
        }
    }
}
