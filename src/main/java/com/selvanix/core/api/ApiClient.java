/*
 * Sends form-encoded POST requests to CoreState.apiUrl and decodes the JSON answer. request
 * builds, sorts and signs the parameter map and writes the body. read parses the body with Gson
 * into an ApiResponse and turns state 401 into AuthExpiredException. The three public methods
 * differ in how much of the answer they check. The access token is read from CredentialStore once,
 * at construction, and afterwards changes only through updateOAuth or clearCredential.
 * CoreState.coreEnviroment must be set before any request.
 */
package com.selvanix.core.api;

import com.selvanix.core.CoreEnvironment;
import com.selvanix.core.CoreState;
import com.selvanix.core.a.CredentialStore;
import com.selvanix.core.b.CoreLog;
import com.selvanix.core.b.GsonFactory;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 音乐API的客户端：每次调用是一次签名的HTTP请求
 */
public class ApiClient {

    /**
     * Sent as show_invalid, "1" or "0", with every request.
     */
    private boolean showInvalideSongs;
    /**
     * Starts as an empty string, so device_id is always sent; a null here would make
     * URLEncoder.encode throw in request.
     */
    private String deviceId = "";
    /**
     * Runs once at construction, so a token stored later is only used after updateOAuth. It is
     * null when CoreState.context is null or nothing is stored.
     */
    private String accessToken = CredentialStore.getInstance().getAccessToken();

    public void setShowInvalideSongs(boolean showInvalideSongs) {
        this.showInvalideSongs = showInvalideSongs;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void updateOAuth(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Only forgets the token held by this client; the credential in CredentialStore remains.
     */
    public void clearCredential() {
        accessToken = null;
    }

    /**
     * An error state other than an expired sign-in comes back in the ApiResponse.
     */
    public ApiResponse getResponse(String method, Map<String, Object> parameters) throws IOException, AuthExpiredException {
        // NoSuchAlgorithmException from MessageDigest is wrapped, so callers of this method handle
        // only IOException and AuthExpiredException.
        try {
            return read(request(method, parameters));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the answer's data as JSON text.
     */
    public String getResponseJsonString(String method, Map<String, Object> parameters) throws NoSuchAlgorithmException, IOException, AuthExpiredException, ResponseErrorException {
        // Unlike getResponse, any state other than 0 becomes a ResponseErrorException carrying the
        // server's message; state 401 has already been thrown by read.
        ApiResponse response = read(request(method, parameters));
        if (response.getState() != ApiResponse.STATE_OK) {
            throw new ResponseErrorException(response.getMessage());
        }
        // String.valueOf gives the data element's JSON text, or the text "null" when the answer
        // had no data field.
        return String.valueOf(response.getData());
    }

    /**
     * Returns the whole answer, unread; only an expired sign-in is checked, by its HTTP status.
     */
    public InputStream getResponseWithInputStream(String method, Map<String, Object> parameters) throws IOException, AuthExpiredException {
        try {
            HttpURLConnection connection = request(method, parameters);
            // The 401 check uses the HTTP status here because the body is never parsed, so a 200
            // answer whose JSON state is 401 passes through.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new AuthExpiredException(connection.getResponseMessage());
            }
            // The caller owns the returned stream and must close it; this method never disconnects
            // the connection.
            return body(connection);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private ApiResponse read(HttpURLConnection connection) throws IOException, AuthExpiredException {
        ApiResponse response;
        // The body is always decoded as UTF-8, and try-with-resources closes the stream once Gson
        // has consumed it.
        try (Reader reader = new InputStreamReader(body(connection), "UTF-8")) {
            response = GsonFactory.createGson().fromJson(reader, ApiResponse.class);
        }
        CoreLog.d("api", "state " + response.getState() + " " + response.getMessage());
        // Only 401 throws; STATE_ERROR and every other state are returned for the caller to
        // inspect.
        if (response.getState() == ApiResponse.STATE_AUTH_EXPIRED) {
            throw new AuthExpiredException(response.getMessage());
        }
        return response;
    }

    private static InputStream body(HttpURLConnection connection) throws IOException {
        // getResponseCode sends the request. For statuses 400 and above, getInputStream would
        // throw, so the error stream is read instead and the server's JSON error body can still be
        // parsed.
        return connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
    }

    /**
     * Posts the method, the caller's parameters and the client's own, all signed with
     * md5(each key and value in key order, then the API secret).
     */
    private HttpURLConnection request(String method, Map<String, Object> parameters) throws NoSuchAlgorithmException, IOException {
        CoreEnvironment environment = CoreState.coreEnviroment;
        // TreeMap sorts keys, fixing the order of both the signature string and the form, e.g.
        // api_key, app_version, device_id, key, method, show_invalid.
        Map<String, String> params = new TreeMap<String, String>();
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                // Values are stringified, so a null parameter value is sent and signed as the text
                // "null".
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The client's own keys go in after the caller's, so a caller-supplied method or api_key
        // is overwritten.
        params.put("method", method);
        params.put("api_key", environment.getAPIKey());
        params.put("app_version", environment.getAppVersion());
        params.put("device_id", deviceId);
        params.put("show_invalid", showInvalideSongs ? "1" : "0");
        // An absent or empty token is left out entirely rather than sent blank, so it is not part
        // of the signature either.
        if (accessToken != null && !accessToken.isEmpty()) {
            params.put("access_token", accessToken);
        }
        StringBuilder signed = new StringBuilder();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The signature covers raw keys and values joined with no separators, while the form
            // carries URL-encoded pairs. For example, {key=light, method=song.search} contributes
            // "keylightmethodsong.search" before the secret.
            signed.append(entry.getKey()).append(entry.getValue());
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
        }
        // The secret is appended last and is never sent itself.
        signed.append(environment.getAPISecret());
        StringBuilder sig = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, giving a 32-character signature; %02x
        // prints a negative byte as its unsigned value, e.g. -1 as "ff".
        for (byte x : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes("UTF-8"))) {
            sig.append(String.format("%02x", x));
        }
        // This absorbs the trailing '&' left by the loop; api_sig itself is not part of the signed
        // string.
        form.append("api_sig=").append(sig);
        CoreLog.d("api", "request " + method);
        // The URL is read on each request, so changing CoreState.apiUrl affects the next call of
        // every client.
        HttpURLConnection connection = (HttpURLConnection) new URL(CoreState.apiUrl).openConnection();
        // setDoOutput switches HttpURLConnection from GET to POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return connection;
    }
}
