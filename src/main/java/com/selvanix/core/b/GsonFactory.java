/*
 * Hands out a fresh default Gson on each call; ApiClient.read uses it to parse every answer.
 */
package com.selvanix.core.b;

import com.google.gson.Gson;

public class GsonFactory {

    public static Gson createGson() {
        return new Gson();
    }
}
