// Stand-in for the app's backend server (https://backend.example/api/... and the other hosts the app names),
// which can't be had here. It serves HTTPS on 127.0.0.1:443 (the JVM's hosts file maps the names to this machine,
// its trust store holds this server's self-signed certificate; both are made by build/android.sh) and does the
// real work: accounts, login codes and JWT tokens, and what each route creates, lists, changes and deletes,
// kept in memory for as long as the process runs.
//
// Envelope, as api/Api.java parses it: {"code":20000,"message":...,"data":...} on success; 20001 with a message
// for a refused request; 50014 when a route needs a token and it is missing, forged or expired.
// JSON naming rule: every key is the snake_case of the app's entity field (userId -> user_id), as the
// entities' @SerializedName say; request params are read under the names the app sends.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    public static final int OK = 20000;
    public static final int REFUSED = 20001;
    public static final int TOKEN_EXPIRED = 50014;

    static final Gson GSON = new Gson();

    private static BackendServer running;

    /** Routes under /api/, by route name ("login/login"). */
    final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Answers outside /api/ (uploaded files, images, H5 pages, the AI host), by "host/path prefix". */
    final Map<String, Raw> raw = new LinkedHashMap<>();

    final Accounts accounts = new Accounts();
    final Path dataDir;
    private HttpsServer server;

    /** A route's answer: what goes into "data" and "message". */
    public static class Reply {
        final Object data;
        final String message;

        public Reply(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    /** A request the route refuses: answered with code 20001 and this message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    public interface Route {
        Object handle(Request request) throws IOException;
    }

    /** An answer outside the envelope: writes its own response (a file, a page, a stream). */
    public interface Raw {
        void handle(Request request) throws IOException;
    }

    BackendServer(Path dataDir) {
        this.dataDir = dataDir;
        LoginRoutes.register(this);
        PageRoutes.register(this);
        UserRoutes.register(this);
        FriendRoutes.register(this);
        HomeRoutes.register(this);
        PublicRoutes.register(this);
        ArticleRoutes.register(this);
        DoctorRoutes.register(this);
        ServiceRoutes.register(this);
        FollowUpRoutes.register(this);
        RatingRoutes.register(this);
        WorkRoutes.register(this);
        ConsultRoutes.register(this);
        VitalRoutes.register(this);
        WatchRoutes.register(this);
        NutritionRoutes.register(this);
        RecordRoutes.register(this);
        MmptRoutes.register(this);
        AiRoutes.register(this);
        WebRoutes.register(this);
    }

    /** Starts the server once per process (tests and the start command share it); later calls return it. */
    public static synchronized BackendServer start() throws Exception {
        if (running == null) {
            BackendServer s = new BackendServer(Path.of(System.getProperty("backend.data", "stubs/server/data")));
            s.listen(Integer.getInteger("backend.port", 443));
            running = s;
        }
        return running;
    }

    public static BackendServer get() {
        return running;
    }

    public Accounts accounts() {
        return accounts;
    }

    void listen(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/stubs/server.jks"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("[backend] listening on https://127.0.0.1:" + port);
    }

    void route(String name, Route route) {
        routes.put(name, route);
    }

    /** An answer for paths starting with prefix on host (prefix "" for any path). */
    void raw(String host, String prefix, Raw handler) {
        raw.put(host + "/" + prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Request request = Request.read(ex, accounts);
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/") && routes.containsKey(path.substring(5))) {
                answer(ex, request, routes.get(path.substring(5)));
                return;
            }
            String where = request.host() + path;
            for (Map.Entry<String, Raw> e : raw.entrySet()) {
                if (where.startsWith(e.getKey())) {
                    e.getValue().handle(request);
                    return;
                }
            }
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answer(HttpExchange ex, Request request, Route route) throws IOException {
        JsonObject body = new JsonObject();
        try {
            Object result = route.handle(request);
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(result, "");
            body.addProperty("code", OK);
            body.addProperty("message", reply.message == null ? "" : reply.message);
            if (reply.data != null) {
                body.add("data", reply.data instanceof JsonElement ? (JsonElement) reply.data : GSON.toJsonTree(reply.data));
            }
        } catch (Refused r) {
            body.addProperty("code", REFUSED);
            body.addProperty("message", r.getMessage());
        } catch (Accounts.NoToken t) {
            body.addProperty("code", TOKEN_EXPIRED);
            body.addProperty("message", "登錄已過期，請重新登錄");
        }
        send(ex, 200, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads a JSON data file of stubs/server/data. */
    JsonElement data(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(file)));
    }

    /** The records of a data file that holds a JSON array (each a fresh copy). */
    List<JsonObject> records(String file) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data(file).getAsJsonArray()) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** One request: its route, the query and JSON body params merged, the caller's account and uploads. */
    public static class Request {
        public final HttpExchange exchange;
        public final JsonObject params = new JsonObject();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        private final String token;
        private final Accounts accounts;

        Request(HttpExchange exchange, Accounts accounts) {
            this.exchange = exchange;
            this.accounts = accounts;
            this.token = exchange.getRequestHeaders().getFirst("authorization");
        }

        static Request read(HttpExchange ex, Accounts accounts) throws IOException {
            Request r = new Request(ex, accounts);
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    // eq == 0: a value under the empty key, as ContractServicePayActivity sends its sid.
                    if (eq >= 0) {
                        // Api appends values unencoded; decode what a client did encode.
                        String v = pair.substring(eq + 1);
                        try {
                            v = URLDecoder.decode(v, "UTF-8");
                        } catch (IllegalArgumentException ignored) {
                        }
                        r.params.addProperty(pair.substring(0, eq), v);
                    }
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, r);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                // A form of the H5 pages.
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        r.params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        r.params.add(e.getKey(), e.getValue());
                    }
                }
            }
            return r;
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }

        public String path() {
            return exchange.getRequestURI().getPath();
        }

        /** The host the client asked for (the Host header without its port). */
        public String host() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                return "";
            }
            int colon = host.lastIndexOf(':');
            return (colon > 0 ? host.substring(0, colon) : host).toLowerCase();
        }

        /** The raw token of the request (the authorization header, or a token= query param for H5 pages). */
        String token() {
            return token != null && !token.isEmpty() ? token : has("token") ? str("token") : null;
        }

        /**
         * The family member the token acts for: refused while the account has no own profile yet or when the
         * member was deleted since.
         */
        public int member() {
            Accounts.Session s = session();
            if (s.uid == 0) {
                throw new Refused("請先完善個人資料");
            }
            if (s.account.member(s.uid) == null) {
                throw new Refused("該成員不存在，請重新選擇");
            }
            return s.uid;
        }

        /** The account and member the token names; answers 50014 when there is no valid token. */
        public Accounts.Session session() {
            return accounts.session(token());
        }

        /** The session when a valid token came, else null (routes that work either way). */
        public Accounts.Session sessionOrNull() {
            try {
                return accounts.session(token());
            } catch (Accounts.NoToken e) {
                return null;
            }
        }

        public boolean has(String key) {
            JsonElement e = params.get(key);
            return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
        }

        /** A param as text, or "" when absent. */
        public String str(String key) {
            JsonElement e = params.get(key);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A required param as text: refused with "缺少參數" when absent or empty. */
        public String need(String key) {
            if (!has(key)) {
                throw new Refused("缺少參數：" + key);
            }
            return str(key);
        }

        public int integer(String key, int fallback) {
            try {
                return has(key) ? (int) Double.parseDouble(str(key)) : fallback;
            } catch (NumberFormatException e) {
                throw new Refused("參數格式錯誤：" + key);
            }
        }

        public double number(String key, double fallback) {
            try {
                return has(key) ? Double.parseDouble(str(key)) : fallback;
            } catch (NumberFormatException e) {
                throw new Refused("參數格式錯誤：" + key);
            }
        }

        /** A required number: refused when absent or not a number. */
        public double needNumber(String key) {
            need(key);
            return number(key, 0);
        }

        public boolean bool(String key) {
            return has(key) && ("true".equals(str(key)) || "1".equals(str(key)));
        }
    }
}
