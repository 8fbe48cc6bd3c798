// Stand-in for the music API server (not reachable here). It checks the API key and the signature
// of the core client's requests and answers from a small catalogue and user table that it holds.
// Run: java stubs/musicapi/MusicApiServer.java PORT API_KEY API_SECRET
package musicapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MusicApiServer implements HttpHandler {
    /** song id, name, artist, whether it can still be played */
    private static final String[][] SONGS = {
        {"1", "Morning Light", "Lin Qiao", "valid"},
        {"2", "Light Rain", "Mo Yun", "valid"},
        {"3", "Old Light", "Lin Qiao", "invalid"},
        {"4", "River Song", "Mo Yun", "valid"},
    };
    /** user id, nick name, access token */
    private static final String[][] USERS = {
        {"1001", "linqiao", "at-1001-7f3a"},
        {"1002", "moyun", "at-1002-c91e"},
    };

    private final HttpServer server;
    private final String apiKey;
    private final String apiSecret;

    public MusicApiServer(int port, String apiKey, String apiSecret) throws IOException {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new MusicApiServer(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("music API stand-in on http://localhost:" + args[0] + "/api");
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String sig = params.remove("api_sig");
        int state = 400;
        String message = "";
        String data = "null";
        if (!apiKey.equals(params.get("api_key")) || sig == null || !sig.equals(sign(params))) {
            message = "bad api key or signature";
        } else if (!String.valueOf(params.get("app_version")).matches("\\d+")) {
            message = "app_version missing";
        } else if ("song.search".equals(params.get("method"))) {
            state = 0;
            data = search(String.valueOf(params.getOrDefault("key", "")).toLowerCase(), "1".equals(params.get("show_invalid")));
        } else if ("user.get".equals(params.get("method"))) {
            state = 401;
            message = "access token missing, expired or unknown";
            for (String[] user : USERS) {
                if (user[2].equals(params.get("access_token"))) {
                    state = 0;
                    message = "";
                    data = "{\"user_id\":\"" + user[0] + "\",\"nick_name\":\"" + user[1] + "\"}";
                }
            }
        } else {
            message = "unknown method";
        }
        byte[] body = ("{\"state\":" + state + ",\"message\":\"" + message + "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(state == 0 ? 200 : state, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String search(String key, boolean showInvalid) {
        StringBuilder songs = new StringBuilder();
        int total = 0;
        for (String[] song : SONGS) {
            boolean found = song[1].toLowerCase().contains(key) || song[2].toLowerCase().contains(key);
            if (found && (showInvalid || "valid".equals(song[3]))) {
                songs.append(total++ == 0 ? "" : ",").append("{\"song_id\":\"").append(song[0])
                        .append("\",\"song_name\":\"").append(song[1]).append("\",\"artist_name\":\"").append(song[2])
                        .append("\",\"valid\":").append("valid".equals(song[3])).append('}');
            }
        }
        return "{\"total\":" + total + ",\"songs\":[" + songs + "]}";
    }

    /** md5 of each key and value in key order, then the secret, as the core client signs. */
    private String sign(Map<String, String> params) {
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            signed.append(entry.getKey()).append(entry.getValue());
        }
        signed.append(apiSecret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
