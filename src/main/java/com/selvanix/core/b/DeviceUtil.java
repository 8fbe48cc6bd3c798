/*
 * Reads ANDROID_ID from Settings.Secure. The context must be non-null, and the never-null result
 * can go straight to ApiClient.setDeviceId.
 */
package com.selvanix.core.b;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    /**
     * The device's ANDROID_ID, or "" where it has none.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
