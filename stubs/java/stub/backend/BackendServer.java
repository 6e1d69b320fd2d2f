/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server (JDK
 * com.sun.net.httpserver plus Gson) that answers the app's Retrofit interfaces core/FP.java and
 * core/HXRestApi.java, keeps what one call saves for the next in memory (BackendState), and
 * receives and serves uploaded pictures in place of Qiniu.
 *
 * Start it:
 *   java -cp <classes>:gson.jar stub.backend.BackendServer [port [host]]   (8089, 127.0.0.1)
 *   BackendServer server = BackendServer.start(0);   // in-process, ephemeral port
 *   server.baseUrl()   -> "http://127.0.0.1:PORT/", a replacement for AppConfig.BASE_API
 *   server.mediaUrl()  -> "http://127.0.0.1:PORT/media/", a replacement for FeiPuApp.qiniu
 *   BackendServer.lastSmsCode("13800000002")  // the code sendValid/sendValid2 printed
 *   server.stop();
 * The system property stub.backend.autoApprove=true (or server.state().setAutoApproveStores)
 * opens new shops at once instead of leaving them under review.
 *
 * HTTP interface:
 * - FP endpoints: POST (form, application/x-www-form-urlencoded, UTF-8) or GET with a query, at
 *   /<action> such as /usersAction!Logins, and the same under /LouXiaAppSysytem/<action>. Answers
 *   are JSON (application/json; charset=UTF-8) in the shapes of the app's data/ classes; see
 *   BackendState for codes. An action the app does not call answers 404.
 * - Qiniu upload receiver:
 *     POST /qiniu/upload?token=<upload token>[&key=<key>]
 *     body: the file's raw bytes; Content-Type optional (kept and sent back when serving).
 *     token: one issued by usersAction!getUpToken or getUpToken3 (data of QiNiuTokenData); it may
 *     instead come in the header "Authorization: UpToken <token>". Unknown or missing: 401.
 *     key: optional, URL-encoded; without it the key is the SHA-1 hex of the bytes.
 *     answer 200: {"key":"<key>","hash":"<sha1 hex>"}; errors: {"error":"..."} with 400/401.
 * - GET /media/<key> (also under /LouXiaAppSysytem/media/): the stored bytes, or 404. A query
 *   such as ?imageView2/3/w/90/h/90 is ignored. The seed's picture keys (seed/*.png) are drawn
 *   as plain coloured squares on first request.
 * - Hyphenate REST (HXRestApi):
 *     POST /{org}/{app}/token, JSON body {grant_type, client_id, client_secret} ->
 *       {"access_token","expires_in","application"}
 *     POST /{org}/{app}/chatgroups/{group}/users, header "Authorization: Bearer <token>", body
 *       {"usernames":[...]} -> {"action":"post","application","applicationName","organization",
 *       "uri","timestamp","duration","data":{"newmembers":[...],"groupid","action":"add_member"}};
 *       a token this server did not issue: 401.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    /** The app's BASE_API path; FP endpoints are served under it as well as at the root. */
    public static final String APP_PATH = "/LouXiaAppSysytem";

    /** Last code sent to each phone by any server in this JVM. */
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendState state = new BackendState();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Map<String, String> mediaTypes = new ConcurrentHashMap<>();
    private final Set<String> hxTokens = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Map<String, Set<String>> hxGroups = new ConcurrentHashMap<>();
    private final String host;

    private BackendServer(String host, int port) throws IOException {
        this.host = host;
        state.loadDefaultSeed();
        state.setAutoApproveStores(Boolean.getBoolean("stub.backend.autoApprove"));
        state.smsListener = new BackendState.SmsListener() {
            @Override
            public void sent(String phone, String code) {
                LAST_CODES.put(phone, code);
            }
        };
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) {
        return start("127.0.0.1", port);
    }

    public static BackendServer start(String host, int port) {
        try {
            return new BackendServer(host, port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not listen on " + host + ":" + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        BackendServer server = start(host, port);
        System.out.println("[backend] stand-in listening at " + server.baseUrl()
                + " (pictures at " + server.mediaUrl() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://HOST:PORT/", ending in '/', for AppConfig.BASE_API. */
    public String baseUrl() {
        return "http://" + host + ":" + port() + "/";
    }

    /** "http://HOST:PORT/media/", for FeiPuApp.qiniu. */
    public String mediaUrl() {
        return baseUrl() + "media/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public BackendState state() {
        return state;
    }

    /** The code last sent to this phone by any server in this JVM, or null. */
    public static String lastSmsCode(String phone) {
        return LAST_CODES.get(phone);
    }

    /** The code this server last sent to the phone and not yet used up, or null. */
    public String smsCode(String phone) {
        return state.smsCode(phone);
    }

    /** Stores a picture as an upload would, e.g. to prepare a test. */
    public void putMedia(String key, byte[] bytes) {
        media.put(key, bytes);
    }

    /** The stored bytes under key, or null. */
    public byte[] media(String key) {
        return media.get(key);
    }

    /** Members added to a chat group through the Hyphenate REST call. */
    public Set<String> hxGroupMembers(String groupId) {
        Set<String> s = hxGroups.get(groupId);
        return s == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(s);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(APP_PATH + "/")) path = path.substring(APP_PATH.length());
            String method = ex.getRequestMethod().toUpperCase();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/qiniu/upload")) {
                upload(ex, body);
            } else if (path.startsWith("/media/")) {
                serveMedia(ex, path.substring("/media/".length()));
            } else {
                String[] seg = path.substring(1).split("/");
                if (seg.length == 3 && "token".equals(seg[2]) && "POST".equals(method)) {
                    hxToken(ex, seg[0], seg[1]);
                } else if (seg.length == 5 && "chatgroups".equals(seg[2]) && "users".equals(seg[4]) && "POST".equals(method)) {
                    hxAddUsers(ex, seg[0], seg[1], seg[3], body);
                } else if (seg.length == 1 && !seg[0].isEmpty()) {
                    fp(ex, seg[0], body);
                } else {
                    json(ex, 404, error("unknown path " + path));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void fp(HttpExchange ex, String action, byte[] body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Object answer;
        try {
            answer = state.call(action, params, baseUrl());
        } catch (IllegalArgumentException e) {
            answer = BackendState.fail("参数错误");
        }
        if (answer == null) {
            json(ex, 404, BackendState.answer("404", "unknown endpoint " + action));
        } else if (answer instanceof String) {
            send(ex, 200, "text/plain; charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else if (answer == BackendState.JsonNullAnswer.INSTANCE) {
            send(ex, 200, "application/json; charset=UTF-8", "null".getBytes(StandardCharsets.UTF_8));
        } else {
            String text;
            synchronized (state) {
                text = gson.toJson(answer);
            }
            send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
            json(ex, 400, error("POST the file's bytes"));
            return;
        }
        Map<String, String> q = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), q);
        String token = q.get("token");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null && auth != null && auth.startsWith("UpToken ")) token = auth.substring(8).trim();
        if (!state.isUploadToken(token)) {
            json(ex, 401, error("invalid upload token"));
            return;
        }
        if (body.length == 0) {
            json(ex, 400, error("empty file"));
            return;
        }
        String hash = sha1(body);
        String key = q.get("key");
        if (key == null || key.isEmpty()) key = hash;
        media.put(key, body);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && !type.startsWith("application/octet-stream") && !type.startsWith("application/x-www-form-urlencoded")) {
            mediaTypes.put(key, type);
        } else {
            mediaTypes.remove(key);
        }
        System.out.println("[backend] stored upload " + key + " (" + body.length + " bytes)");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key", key);
        m.put("hash", hash);
        json(ex, 200, m);
    }

    private void serveMedia(HttpExchange ex, String key) throws IOException {
        byte[] bytes = media.get(key);
        if (bytes == null && key.startsWith("seed/") && key.endsWith(".png")) {
            bytes = placeholder(key);
            media.put(key, bytes);
        }
        if (bytes == null) {
            json(ex, 404, error("no such file " + key));
            return;
        }
        String type = mediaTypes.get(key);
        send(ex, 200, type != null ? type : guessType(bytes), bytes);
    }

    private void hxToken(HttpExchange ex, String org, String app) throws IOException {
        String token = "stub-hx-" + UUID.randomUUID();
        hxTokens.add(token);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", token);
        m.put("expires_in", 5184000L);
        m.put("application", UUID.nameUUIDFromBytes((org + "#" + app).getBytes(StandardCharsets.UTF_8)).toString());
        json(ex, 200, m);
    }

    private void hxAddUsers(HttpExchange ex, String org, String app, String group, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth;
        if (token == null || !hxTokens.contains(token)) {
            json(ex, 401, error("auth_bad_access_token"));
            return;
        }
        List<String> names = new ArrayList<>();
        JsonElement e = null;
        try {
            e = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
        } catch (RuntimeException ignored) {
            // reported below as a bad body
        }
        if (e != null && e.isJsonObject() && e.getAsJsonObject().has("usernames")
                && e.getAsJsonObject().get("usernames").isJsonArray()) {
            JsonArray a = e.getAsJsonObject().getAsJsonArray("usernames");
            for (JsonElement n : a) names.add(n.getAsString());
        }
        if (names.isEmpty()) {
            json(ex, 400, error("usernames required"));
            return;
        }
        Set<String> members = hxGroups.get(group);
        if (members == null) {
            members = Collections.synchronizedSet(new LinkedHashSet<String>());
            hxGroups.put(group, members);
        }
        members.addAll(names);
        JsonObject data = new JsonObject();
        JsonArray added = new JsonArray();
        for (String n : names) added.add(new com.google.gson.JsonPrimitive(n));
        data.add("newmembers", added);
        data.addProperty("groupid", group);
        data.addProperty("action", "add_member");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("action", "post");
        m.put("application", UUID.nameUUIDFromBytes((org + "#" + app).getBytes(StandardCharsets.UTF_8)).toString());
        m.put("applicationName", app);
        m.put("organization", org);
        m.put("uri", baseUrl() + org + "/" + app + "/chatgroups/" + group + "/users");
        m.put("timestamp", String.valueOf(System.currentTimeMillis()));
        m.put("duration", 0);
        m.put("data", data);
        json(ex, 200, m);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", message);
        return m;
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the pairs of an a=b&c=d text; a later value of the same name wins. */
    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 96x96 PNG in a colour taken from the key, standing for a seed picture. */
    private static byte[] placeholder(String key) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (key.hashCode() & 0xbfbfbf);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                boolean border = x < 4 || y < 4 || x > 91 || y > 91;
                img.setRGB(x, y, border ? 0xffffff : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String guessType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "image/webp";
        return "application/octet-stream";
    }
}
