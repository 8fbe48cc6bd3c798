/*
 * Supplies the key, secret and app version that ApiClient signs into every request it builds.
 */
package com.selvanix.core;

/**
 * 核心SDK所需的业务环境
 */
public interface CoreEnvironment {

    String getAPIKey();

    String getAPISecret();

    String getAppVersion();
}
