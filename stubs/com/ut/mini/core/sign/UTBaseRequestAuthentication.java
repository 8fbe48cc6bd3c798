// Stand-in for the analytics library (not served here): the app key and secret that hits are signed with.
package com.ut.mini.core.sign;

public class UTBaseRequestAuthentication {
    public final String appKey;
    public final String appSecret;

    public UTBaseRequestAuthentication(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }
}
