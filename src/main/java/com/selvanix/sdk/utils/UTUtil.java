/*
 * Static wrapper around UTAnalytics. init configures the shared analytics instance for the
 * application. The track methods each build one custom hit event with named properties and send it
 * through the tracker keyed by MTOP_APPKEY. init must run before any track call, because the
 * trackers depend on the context and request authentication it sets.
 */
package com.selvanix.sdk.utils;

import android.app.Application;
import android.util.Log;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.core.sign.UTBaseRequestAuthentication;
import com.selvanix.sdk.entities.TrackSong;

public class UTUtil
{

    public static final String MTOP_APPKEY = "YOUR_MTOP_APPKEY";
    public static final String MTOP_APPSECRET = "YOUR_MTOP_APPSECRET";
    
    public static void init(Application application)
    {
        UTAnalytics.getInstance().turnOffCrashHandler(); // 关闭ut的crash捕获
        UTAnalytics.getInstance().turnOnDebug();
        UTAnalytics.getInstance().setContext(application);
        UTAnalytics.getInstance().setAppApplicationInstance(application);
        UTAnalytics.getInstance().setChannel("10001940");
        // Requests are signed with this key and secret pair, and the same key names the tracker in
        // every track method below.
        UTAnalytics.getInstance().setRequestAuthentication(new UTBaseRequestAuthentication(MTOP_APPKEY,MTOP_APPSECRET)) ;
        UTAnalytics.getInstance().setAppVersion("2.2.0");
    }
    
    public static void trackPlay(TrackSong trackSong, String playMusicType, long duration)
    {
        // A null song is logged and dropped, so no playmusic event is sent.
        if(trackSong == null){
            Log.e("xiamisdk","trackPlay: song is null");
            return ;
        }
        // The playback duration is attached as the event's duration, alongside the song id, name
        // and artist.
        UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("playmusic");
        customHitBuilder.setDurationOnEvent(duration);
        customHitBuilder.setProperty("Play_ID", trackSong.getSongId());
        customHitBuilder.setProperty("play_songname", trackSong.getSongName());
        customHitBuilder.setProperty("play_artist", trackSong.getArtistName());
        // PlayType is derived from isLocal(): "Local" or "Online"; PlayMusicType is passed through
        // unchanged.
        if(trackSong.isLocal()){
            customHitBuilder.setProperty("PlayType", "Local");
        }else{
            customHitBuilder.setProperty("PlayType", "Online");
        }      
        customHitBuilder.setProperty("PlayMusicType", playMusicType);
        UTAnalytics.getInstance().getTracker(MTOP_APPKEY).send(customHitBuilder.build());
    }
    
    public static void trackUser(String userId)
    {
        // Sends one trackuser event carrying the user id exactly as given.
        UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("trackuser");
        customHitBuilder.setProperty("UserID", userId); 
        UTAnalytics.getInstance().getTracker(MTOP_APPKEY).send(customHitBuilder.build());
    }
    
    public static void trackDownload(String downloadId, String musicType)
    {
        // Sends one downloadmusic event with the download id and music type as properties.
        UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("downloadmusic");
        customHitBuilder.setProperty("Download_ID", downloadId);
        customHitBuilder.setProperty("DownloadMuiscType", musicType);
        UTAnalytics.getInstance().getTracker(MTOP_APPKEY).send(customHitBuilder.build()); 
    }
}
