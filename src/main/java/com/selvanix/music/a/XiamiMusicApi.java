/*
 * Static entry points for the library, each delegating to the MusicCoreEnvironment singleton or to
 * CoreLog. init must be called first, since it stores the context in CoreState and builds the
 * environment's client; before that, queries return null and token calls are ignored.
 */
package com.selvanix.music.a;

import android.content.Context;

import com.selvanix.core.CoreState;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.b.CoreLog;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 虾米MusicApi类库对外提供的接口
 */
public class XiamiMusicApi {

    /**
     * 初始化API接口
     */
    public static void init(Context context, boolean showInvalidSongs){
        CoreState.context = context;
        MusicCoreEnvironment.getInstance().init(context, showInvalidSongs);
    }

    /**
     * 查询虾米音乐数据的API接口
     */
    public static ApiResponse queryMusic(String method, Map<String, Object> parameters){
        return MusicCoreEnvironment.getInstance().queryMusic(method,parameters);
    }

    /**
     * Unlike queryMusic, failures are thrown to the caller instead of being printed and returned
     * as null.
     */
    public static String queryMusicJsonString(String method, Map<String, Object> parameters) throws NoSuchAlgorithmException, IOException,AuthExpiredException, ResponseErrorException{
        return MusicCoreEnvironment.getInstance().queryMusicJsonString(method,parameters);
    }

    /**
     * 授权后调用，保存TOKEN和认证信息
     */
    public static void storeToken(String uid,String authCode, long expiresIn,String accessToken,String refreshToken){
        MusicCoreEnvironment.getInstance().storeToken(uid, authCode, expiresIn, accessToken, refreshToken);
    }

    /**
     * 清除缓存中TOKEN和认证信息
     */
    public static void delete(){
        MusicCoreEnvironment.getInstance().delete();
    }

    /**
     * 开启或者关闭核心SDK中的Log
     */
    public static void enableLog(boolean enabled){
        CoreLog.enableLog(enabled);
    }

}
