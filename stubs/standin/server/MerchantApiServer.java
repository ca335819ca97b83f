// Stand-in for the merchant API server that the app talks to, which can't be had here: a small
// HTTP server on 127.0.0.1 (an ephemeral port) whose state lives in memory, loaded at start from a
// JSON seed file. Every answer uses the app's envelope {"result":{"status","message"},"data"} and
// is computed from the request and the state. Each area of the API registers its endpoints here.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MerchantApiServer {

    /** The default seed, relative to the project's folder. */
    public static final String DEFAULT_SEED = "stubs/standin/server/seed.json";

    /** One endpoint: computes the data of the answer, or throws {@link ApiError}. */
    public interface Handler {
        JsonElement handle(Call call) throws ApiError;
    }

    /** An answer with another status than 200. */
    public static final class ApiError extends Exception {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its path variables, its params (query, form and JSON body merged), its body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> vars = new HashMap<>();
        public final JsonObject params = new JsonObject();
        public JsonElement body = JsonNull.INSTANCE;
        public byte[] raw;
        public String token;
        public com.sun.net.httpserver.Headers headers;
        /** A reply other than the envelope (a page, a file), with its content type. */
        public byte[] reply;
        public String replyType;
        /** The merchant of the session, for endpoints that need one. */
        public JsonObject merchant;

        Call(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String require(String name, String message) throws ApiError {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(500, message);
            }
            return v;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean session;
        final Handler handler;

        Route(String method, String pattern, boolean session, Handler handler) {
            this.method = method;
            this.parts = pattern.replaceAll("^/+", "").split("/");
            this.session = session;
            this.handler = handler;
        }

        boolean match(Call call, String[] path) {
            if (!method.equals(call.method) || path.length != parts.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    call.vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public final JsonObject db;
    public final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, String> tokens = new HashMap<>();
    /** Every request served, as "METHOD /path", in order. */
    public final List<String> log = java.util.Collections.synchronizedList(new ArrayList<>());
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    private MerchantApiServer(JsonObject db) throws IOException {
        this.db = db;
        resolveDates(db);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        SessionApi.register(this);
        HomeApi.register(this);
        OrderApi.register(this);
        ShopApi.register(this);
        GoodsApi.register(this);
        AccountApi.register(this);
        DiscountApi.register(this);
        WithdrawApi.register(this);
    }

    /** Starts a server on the given seed file (the default one when null). */
    public static MerchantApiServer start(String seedFile) throws IOException {
        Path seed = Paths.get(seedFile == null ? DEFAULT_SEED : seedFile);
        JsonObject db;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        MerchantApiServer server = new MerchantApiServer(db);
        server.http.start();
        System.out.println("[stand-in server] " + server.baseUrl() + " seed " + seed);
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint; {var} parts of the pattern match one path segment each. */
    public void on(String method, String pattern, boolean session, Handler handler) {
        routes.add(new Route(method, pattern, session, handler));
    }

    /** Makes a fresh session token for the merchant. */
    public String newToken(String merchantId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, merchantId);
        return token;
    }

    /** Ends every session, as when the tokens expire. */
    public void expireSessions() {
        tokens.clear();
    }

    public JsonObject merchantById(String merchantId) {
        for (JsonElement e : db.getAsJsonArray("merchants")) {
            if (merchantId.equals(e.getAsJsonObject().get("merchantId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject schoolById(String schoolId) {
        for (JsonElement e : db.getAsJsonArray("schools")) {
            if (e.getAsJsonObject().get("schoolId").getAsString().equals(schoolId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored orders of the merchant, in seed order. */
    public List<JsonObject> ordersOf(String merchantId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            if (merchantId.equals(str(e.getAsJsonObject(), "merchantId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** A field as text; null when it is missing or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("\\{(today|month)([+-]\\d+)?}");

    /**
     * Seed texts may give dates relative to the start, so that "today" and "this month" have
     * rows: {today}, {today-3}, {today+1} become yyyy-MM-dd, {month}, {month-1} become yyyy-MM.
     */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(en -> en.setValue(resolveDates(en.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{")) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
                m.appendReplacement(sb, m.group(1).equals("today")
                        ? LocalDate.now().plusDays(n).toString() : YearMonth.now().plusMonths(n).toString());
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Call call = new Call(ex.getRequestMethod(), path);
        log.add(call.method + " " + path);
        call.token = ex.getRequestHeaders().getFirst("token");
        call.headers = ex.getRequestHeaders();
        parseForm(ex.getRequestURI().getRawQuery(), call.params);
        call.raw = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(call.raw, StandardCharsets.UTF_8);
        if (type.contains("json") && !text.trim().isEmpty()) {
            call.body = JsonParser.parseString(text);
            if (call.body.isJsonObject()) {
                call.body.getAsJsonObject().entrySet().forEach(en -> call.params.add(en.getKey(), en.getValue()));
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(text, call.params);
        }
        int status = 200;
        String message = "";
        JsonElement data = JsonNull.INSTANCE;
        Route route = null;
        String[] parts = path.replaceAll("^/+", "").split("/");
        for (Route r : routes) {
            if (r.match(call, parts)) {
                route = r;
                break;
            }
            call.vars.clear();
        }
        try {
            if (route == null) {
                throw new ApiError(404, "接口不存在: " + call.method + " " + path);
            }
            if (route.session) {
                String merchantId = call.token == null ? null : tokens.get(call.token);
                if (merchantId == null) {
                    throw new ApiError(401, "登录已过期,请重新登录");
                }
                call.merchant = merchantById(merchantId);
            }
            JsonElement result = route.handler.handle(call);
            data = result == null ? JsonNull.INSTANCE : result;
        } catch (ApiError e) {
            status = e.status;
            message = e.getMessage();
        } catch (RuntimeException e) {
            status = 500;
            message = "服务器错误: " + e;
        }
        if (status == 200 && call.reply != null) {
            ex.getResponseHeaders().set("Content-Type", call.replyType);
            ex.sendResponseHeaders(200, call.reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(call.reply);
            }
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        envelope.add("data", data);
        System.out.println("[stand-in server] " + call.method + " " + path + " -> " + status + " " + message);
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String query, JsonObject into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.addProperty(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
