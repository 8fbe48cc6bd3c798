/*
 * Callback contract for a login flow: account binding, successful login with expiry, and error
 * codes.
 */
package com.selvanix.sdk.account;

public interface ILoginCallback {
    
    //授权回调
    public void onBindAccount(String nick, long type);
    
    //用户登录成功
    public void onLoginSuccess(String userId, long expires);

    //登录错误回调
    public void onError(int errCode);
}
