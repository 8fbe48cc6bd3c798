/*
 * Mutable static key, secret, version and prefix strings shared across the application.
 */
package com.selvanix.music.a;

/**
 * 应用级配置
 */
public class AppConfig {
    public static String APP_KEY;

    public static String APP_SECRET;
    
    public static String APP_VERSION;

    public static String APP_PREFIX = "BMAMBA";
}
