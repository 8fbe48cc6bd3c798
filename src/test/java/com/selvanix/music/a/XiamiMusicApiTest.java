/*
 * Tests the static music API facade against an in-process MusicApiServer that is started once per
 * class with a known key and secret. Before every test, the facade is re-initialised and any
 * stored sign-in is deleted, so tests do not see each other's tokens. The AppConfig and CoreState
 * statics are shared by all tests. The cases cover uninitialised use, the show_invalid switch,
 * error states, I/O failure, raw streams, stored tokens, logging, the version number and the Gson
 * parser.
 */
package com.selvanix.music.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.selvanix.core.CoreState;
import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;
import com.selvanix.music.a.a.GsonResponseParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import musicapi.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class XiamiMusicApiTest {

    static final String USER_TOKEN = "at-1001-7f3a";

    static MusicApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the server choose a free port, which initApi reads back through getPort. The
        // key and secret match the values initApi puts into AppConfig.
        server = new MusicApiServer(0, "test-key", "test-secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What a host does before it calls the API: the app's key, secret and version, and init. */
    public static void initApi(boolean showInvalidSongs) {
        AppConfig.APP_KEY = "test-key";
        AppConfig.APP_SECRET = "test-secret";
        AppConfig.APP_VERSION = "2.3.1";
        // The URL is rebuilt on every init because the I/O failure test overwrites this shared
        // static field; without the reset, the broken URL would leak into later tests.
        CoreState.apiUrl = "http://localhost:" + server.getPort() + "/api";
        XiamiMusicApi.init(RuntimeEnvironment.getApplication(), showInvalidSongs);
    }

    @Before
    public void setUp() {
        initApi(false);
        // Clears the sign-in so that every test starts without an access token.
        XiamiMusicApi.delete();
    }

    private static Map<String, Object> search(String key) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
        return params;
    }

    @Test
    public void everyCallIsNullBeforeInit() throws Exception {
        // An environment that was never initialised returns null from all three calls instead of
        // throwing.
        MusicCoreEnvironment fresh = new MusicCoreEnvironment();
        assertNull(fresh.queryMusic("song.search", search("light")));
        assertNull(fresh.queryMusicJsonString("song.search", search("light")));
        assertNull(fresh.getResponseStream("song.search", search("light")));
    }

    @Test
    public void searchLeavesOutInvalidSongsUnlessAsked() {
        ApiResponse response = XiamiMusicApi.queryMusic("song.search", search("light"));
        assertEquals(ApiResponse.STATE_OK, response.getState());
        // With show_invalid off, the search for "light" counts 2 matches; after re-initialising
        // with true, it counts 3, which shows the flag reaches the request.
        assertEquals(2, response.getData().getAsJsonObject().get("total").getAsInt());
        initApi(true);
        assertEquals(3, XiamiMusicApi.queryMusic("song.search", search("light")).getData().getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void jsonStringIsTheDataAndErrorsReachTheCaller() throws Exception {
        String json = XiamiMusicApi.queryMusicJsonString("song.search", search("river"));
        // The returned text is the data element alone, without the state and message wrapper, as
        // the prefix check shows.
        assertTrue(json, json.startsWith("{\"total\":1,") && json.contains("River Song"));
        try {
            // An unknown method comes back as state 400, which queryMusicJsonString throws as
            // ResponseErrorException with the server's message.
            XiamiMusicApi.queryMusicJsonString("song.unknown", search("river"));
            fail();
        } catch (ResponseErrorException expected) {
            assertEquals("unknown method", expected.getMessage());
        }
        // queryMusic returns the same error state to the caller instead of throwing, even with
        // null parameters.
        assertEquals(400, XiamiMusicApi.queryMusic("song.unknown", null).getState());
    }

    @Test
    public void ioFailureIsNullFromQueryAndThrownFromJsonString() throws Exception {
        // The connection to this URL fails. queryMusic turns the IOException into null, while
        // queryMusicJsonString lets it propagate.
        CoreState.apiUrl = "http://localhost:1/api";
        assertNull(XiamiMusicApi.queryMusic("song.search", search("light")));
        try {
            XiamiMusicApi.queryMusicJsonString("song.search", search("light"));
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void responseStreamHoldsTheWholeAnswer() throws Exception {
        // The stream is the raw HTTP body, so it starts with the state wrapper rather than the
        // data; try-with-resources closes it.
        try (InputStream in = MusicCoreEnvironment.getInstance().getResponseStream("song.search", search("river"))) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.startsWith("{\"state\":0,") && answer.contains("River Song"));
        }
        // With no stored token, the stream call for user.get is expected to yield null rather than
        // a body.
        assertNull(MusicCoreEnvironment.getInstance().getResponseStream("user.get", null));
    }

    @Test
    public void storedSignInIsSentAndOutlivesInitUntilDeleted() throws Exception {
        // Before any token is stored, the user call is refused and queryMusic returns null.
        assertNull(XiamiMusicApi.queryMusic("user.get", null));
        XiamiMusicApi.storeToken("1001", "linqiao", 7200, USER_TOKEN, "rt-1001");
        // Re-initialising after storeToken must keep the stored sign-in, which is what lets the
        // next user.get succeed.
        initApi(false);
        JsonElement user = XiamiMusicApi.queryMusic("user.get", null).getData();
        assertEquals("1001", user.getAsJsonObject().get("user_id").getAsString());
        // After delete, the token is no longer accepted. queryMusicJsonString surfaces the refusal
        // as AuthExpiredException, and after a fresh init queryMusic still returns null, so
        // nothing was left in storage.
        XiamiMusicApi.delete();
        try {
            XiamiMusicApi.queryMusicJsonString("user.get", null);
            fail();
        } catch (AuthExpiredException expected) {
        }
        initApi(false);
        assertNull(XiamiMusicApi.queryMusic("user.get", null));
    }

    @Test
    public void enableLogTurnsTheCoreLogOnAndOff() {
        // The logging switch is static, so the test turns it off again and expects silence
        // afterwards.
        XiamiMusicApi.enableLog(true);
        XiamiMusicApi.queryMusic("song.search", search("light"));
        assertTrue(ShadowLog.getLogsForTag("MusicCore").size() > 0);
        // ShadowLog keeps earlier entries, so it is reset before checking that nothing new is
        // written.
        ShadowLog.reset();
        XiamiMusicApi.enableLog(false);
        XiamiMusicApi.queryMusic("song.search", search("light"));
        assertEquals(0, ShadowLog.getLogsForTag("MusicCore").size());
    }

    @Test
    public void appVersionBecomesOneNumber() {
        // The dotted version set by initApi is expected back as one numeric string.
        assertEquals("2030100", MusicCoreEnvironment.getInstance().getAppVersion());
    }

    /**
     * Field names match the JSON keys, because Gson maps fields by name.
     */
    static class Song {
        String song_id;
        String song_name;
    }

    @Test
    public void gsonParserTurnsDataIntoAClassOrAType() {
        JsonElement data = XiamiMusicApi.queryMusic("song.search", search("river")).getData();
        JsonElement first = data.getAsJsonObject().getAsJsonArray("songs").get(0);
        // Parsing into a class keeps only the matching fields, while parsing through a TypeToken
        // reads every entry into a map of strings.
        assertEquals("River Song", new GsonResponseParser<Song>(Song.class).parse(first).song_name);
        Map<String, String> song = new GsonResponseParser<Map<String, String>>(new TypeToken<Map<String, String>>() {}.getType()).parse(first);
        assertEquals("4", song.get("song_id"));
        // Handing a class-typed parser an array is expected to give null rather than throw.
        assertNull(new GsonResponseParser<Song>(Song.class).parse(data.getAsJsonObject().get("songs")));
    }
}
