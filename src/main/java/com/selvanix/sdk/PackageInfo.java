/*
 * A mutable static, so a host may change the login page address before the login screen opens.
 */
package com.selvanix.sdk;

public class PackageInfo
{
    /**
     * The login page; XMLoginActivity adds api_key and token to it.
     */
    public static String LOGIN_URL = "https://login.music.example.com/oauth/";
}
