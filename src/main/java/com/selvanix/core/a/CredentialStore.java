/*
 * Keeps one signed-in credential set in a private SharedPreferences file. ApiClient reads the
 * access token from it when a client is constructed, and delete wipes the whole file. store always
 * goes through CoreState.context, so that context must be set before store is called.
 */
package com.selvanix.core.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvanix.core.CoreState;

/**
 * 授权信息的存储，保存在b_2.context的SharedPreferences中
 */
public class CredentialStore {

    private static final CredentialStore INSTANCE = new CredentialStore();

    private static final String PREFS = "music_core_credential";

    public static CredentialStore getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument falls back to CoreState.context; if both are null, the call throws.
     */
    private SharedPreferences prefs(Context context) {
        return (context != null ? context : CoreState.context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void store(String accessToken, String refreshToken, String uid, String authCode, long expiresIn) {
        // commit writes synchronously, so a new ApiClient created right after this call already
        // sees the token.
        prefs(null).edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .putString("uid", uid)
                .putString("auth_code", authCode)
                .putLong("expires_in", expiresIn)
                .commit();
    }

    public String getAccessToken() {
        return CoreState.context == null ? null : prefs(null).getString("access_token", null);
    }

    /**
     * Clears the stored sign-in of uid, or whichever is stored when uid is empty; a null context
     * means CoreState.context.
     */
    public void delete(String uid, Context context) {
        SharedPreferences prefs = prefs(context);
        // An empty uid wipes unconditionally. Otherwise the wipe happens only on a match: after
        // storing uid "1002", delete("1001") leaves everything in place. clear removes every key,
        // not just the token.
        if (TextUtils.isEmpty(uid) || uid.equals(prefs.getString("uid", null))) {
            prefs.edit().clear().commit();
        }
    }
}
