/*
 * Singleton that registers itself as the core environment and wraps an ApiClient for music queries
 * and credential handling. init must run first: it publishes this instance to CoreState, builds
 * the client and sets the invalid-song flag and device ID. Until then every query returns null and
 * the token methods do nothing. The object and stream queries print IO and auth-expiry failures
 * and return null, while the JSON-string query lets its exceptions reach the caller. Key, secret
 * and version come from AppConfig statics, with the version turned into a cached integer string.
 */
package com.selvanix.music.a;

import android.content.Context;
import android.text.TextUtils;

import com.selvanix.core.CoreEnvironment;
import com.selvanix.core.CoreState;
import com.selvanix.core.a.CredentialStore;
import com.selvanix.core.api.ApiClient;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.b.CoreLog;
import com.selvanix.core.b.DeviceUtil;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 虾米业务环境实现类
 */
public class MusicCoreEnvironment implements CoreEnvironment {

    /**
     * Created at class load, so getInstance always returns this same object.
     */
    private static final MusicCoreEnvironment INSTANCE = new MusicCoreEnvironment();

    public static MusicCoreEnvironment getInstance(){
        return INSTANCE;
    }

    /**
     * Null until init runs; the query and token methods return early while it is null.
     */
    private ApiClient apiClient;

    private String cachedAppVersion;

    public void init(Context context,boolean showInvalidSongs){
        CoreState.coreEnviroment = this;
        apiClient = new ApiClient();
        apiClient.setShowInvalideSongs(showInvalidSongs);
        apiClient.setDeviceId(DeviceUtil.getDeviceID(context));
    }

    public ApiResponse queryMusic(String method, Map<String, Object> parameters){
        if(apiClient == null){
            return null;
        }else{
            try {
                return apiClient.getResponse(method,parameters);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (AuthExpiredException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public String queryMusicJsonString(String method, Map<String, Object> parameters) throws NoSuchAlgorithmException, IOException,AuthExpiredException, ResponseErrorException {
        if(apiClient == null){
            return null;
        }else{
            return apiClient.getResponseJsonString(method,parameters);
        }
    }

    public InputStream getResponseStream(String method, Map<String, Object> parameters){
        if(apiClient == null){
            return null;
        }else{
            try {
                return apiClient.getResponseWithInputStream(method,parameters);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (AuthExpiredException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 授权后调用，保存TOKEN和认证信息
     */
    public void storeToken(String uid, String authCode, long expiresIn, String accessToken, String refreshToken){
        if(apiClient == null){
            return;
        }else{
            // Credentials are persisted before the client's token is replaced, so the store holds
            // the same access token the client then sends.
            CredentialStore.getInstance().store(accessToken, refreshToken, uid, authCode, expiresIn);
            apiClient.updateOAuth(accessToken);
        }
    }

    /**
     * 清除缓存中TOKEN和认证信息
     */
    public void delete(){
        if(apiClient == null){
            return;
        }else{
            try{
                CredentialStore.getInstance().delete("",null);
                apiClient.clearCredential();
            }catch(Exception e){
                CoreLog.e(e.getMessage());
            }
        }
    }

    @Override
    public String getAPIKey() {
        return AppConfig.APP_KEY;
    }

    @Override
    public String getAPISecret() {
        return AppConfig.APP_SECRET;
    }

    @Override
    public String getAppVersion() {
        // Computed on the first call only; later calls return the cached string.
        if(TextUtils.isEmpty(cachedAppVersion)) {
            int intVersion = 0;
            String [] appVersionParts = AppConfig.APP_VERSION.split("\\.");
            // Each dot-separated part is weighted by ten to the power j, with j starting at 6 and
            // falling by 2, so "1.2.3" gives 1000000 + 20000 + 300 = 1020300.
            for(int i=0,j=6 ; i<appVersionParts.length ; i++, j=j-2) {
                int base=1;
                for(int k=1;k<=j;k++) {
                    base=base*10;
                }
                intVersion=intVersion+Integer.valueOf(appVersionParts[i])*base;
            }
            cachedAppVersion = String.valueOf(intVersion);
        }
        return  cachedAppVersion;
    }
}
