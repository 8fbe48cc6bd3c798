/*
 * Global mutable state shared across the core: ApiClient reads the environment and URL on every
 * request, and CredentialStore falls back to the context.
 */
package com.selvanix.core;

import android.content.Context;

/**
 * 核心SDK的全局状态
 */
public class CoreState {

    public static CoreEnvironment coreEnviroment;

    public static Context context;

    /**
     * Address of the music API that every request goes to.
     */
    public static String apiUrl = "http://localhost:8080/api";
}
