// Stand-in for the analytics library (not served here): sends a hit by logging it.
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {
    private final String trackId;

    UTTracker(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Only logs the hit; the analytics library uploads it.
     */
    public void send(Map<String, String> hit) {
        Log.i("UT", trackId + " " + hit);
    }
}
