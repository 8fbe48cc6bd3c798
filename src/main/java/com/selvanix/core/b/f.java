package com.selvanix.core.b;

import com.google.gson.Gson;

public class f {

    public static Gson createGson() {
        return new Gson();
    }
}
