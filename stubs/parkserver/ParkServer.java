/*
 * Stand-in for the app's parking server, which can't be had: a small HTTP server on a loopback
 * port that answers `GET /system/data?method=NAME&...` from in-memory state (see Store), serves
 * `/fs/image` and takes the multipart upload to `/fs/upClient`. Every answer is a JSON object in
 * the shape of com.synedex.ecarnetwork.bean.ResBase: `state` 1 on success, else 0 with `message`
 * and `resultcode`. A method it does not know answers an error.
 */
package parkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ParkServer {

    /** Answers one `method`: returns the fields of the answer beside `state` and `message`. */
    public interface Method {
        Map<String, Object> call(Call call) throws Failure;
    }

    /** A refused request: `state` 0 with this code and message. */
    public static final class Failure extends Exception {
        public final String code;
        /** More fields of the refused answer, or null. */
        public Map<String, Object> fields;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Result code of an answer to a member method whose session is missing or stale. */
    public static final String CODE_SESSION_EXPIRED = "1002";
    public static final String CODE_BAD_PARAM = "10001";
    public static final String CODE_UNKNOWN_METHOD = "10004";
    public static final String CODE_REFUSED = "20001";

    /** One request: its query and the store, with helpers to read parameters and the session. */
    public static final class Call {
        public final Map<String, String> query;
        public final Store store;

        Call(Map<String, String> query, Store store) {
            this.query = query;
            this.store = store;
        }

        public String get(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        public String need(String name) throws Failure {
            String value = query.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Failure(CODE_BAD_PARAM, "缺少参数" + name);
            }
            return value.trim();
        }

        public int getInt(String name, int defaultValue) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public double getDouble(String name, double defaultValue) {
            try {
                return Double.parseDouble(get(name).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The signed-in user of this request, or null. */
        public Store.User user() {
            return store.userBySession(get("u"), get("t"), get("v"));
        }

        /** The signed-in user; a missing or stale session answers session-expired. */
        public Store.User member() throws Failure {
            Store.User user = user();
            if (user == null) {
                throw new Failure(CODE_SESSION_EXPIRED, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    private final Map<String, Method> methods = new HashMap<>();
    private final Gson gson = new GsonBuilder().create();
    public final Store store = new Store();
    private HttpServer http;

    private ParkServer() {
        Methods.registerAll(this);
    }

    public void register(String name, Method method) {
        methods.put(name, method);
    }

    /** Starts a server on a free loopback port. */
    public static ParkServer start() throws IOException {
        return start(0);
    }

    public static ParkServer start(int port) throws IOException {
        ParkServer server = new ParkServer();
        server.listen(port);
        server.store.baseUrl = server.url();
        return server;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/system/data", this::onData);
        http.createContext("/fs/image", this::onImage);
        http.createContext("/fs/upClient", this::onUpload);
        http.createContext("/page/", this::onPage);
        http.start();
    }

    /** Stops answering, as a lost connection would (its port refuses), until resume; state stays. */
    public void pause() {
        http.stop(0);
    }

    public void resume() {
        try {
            listen(URI.create(store.baseUrl).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address the app takes through the `epark.server` property. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers one method call as the app's data endpoint would; used by onData. */
    public String answer(Map<String, String> query) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Method method = methods.get(query.get("method") == null ? "" : query.get("method"));
        try {
            if (method == null) {
                throw new Failure(CODE_UNKNOWN_METHOD, "未知的接口" + query.get("method"));
            }
            Map<String, Object> fields;
            synchronized (store) {
                fields = method.call(new Call(query, store));
            }
            answer.put("state", 1);
            answer.put("message", "成功");
            if (fields != null) {
                answer.putAll(fields);
            }
        } catch (Failure failure) {
            answer.put("state", 0);
            answer.put("resultcode", failure.code);
            answer.put("message", failure.getMessage());
            if (failure.fields != null) {
                answer.putAll(failure.fields);
            }
        }
        return gson.toJson(answer);
    }

    private void onData(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        send(exchange, "application/json;charset=utf-8", answer(query).getBytes(StandardCharsets.UTF_8));
    }

    private void onImage(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] image = store.image(query.get("fileName"));
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", image);
    }

    /** Serves the pages the answers link to (agreements, promotions, articles) as HTML. */
    private void onPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String page;
        synchronized (store) {
            page = store.area(ContentMethods.Content.class).page(name);
        }
        if (page == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes a multipart upload. The avatar (method upLoadImgForApp) needs the session and is kept
     * as the user's "<u>.png", which the app's avatar address asks for; a photo (upLoadPhoto) or an
     * app package (upLoadApp) is kept under the fileName it names, else each file part under its
     * own name.
     */
    private void onUpload(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, Object> answer = new LinkedHashMap<>();
        String method = query.get("method") == null ? "" : query.get("method");
        String fileName = null;
        int at = type == null ? -1 : type.indexOf("boundary=");
        synchronized (store) {
            Store.User user = new Call(query, store).user();
            if ("upLoadImgForApp".equals(method) && user == null) {
                answer.put("state", 0);
                answer.put("resultcode", CODE_SESSION_EXPIRED);
                answer.put("message", "登录已失效，请重新登录");
                send(exchange, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (at >= 0) {
                String boundary = "--" + type.substring(at + 9).replace("\"", "");
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                    int headEnd = part.indexOf("\r\n\r\n");
                    int nameAt = part.indexOf("filename=\"");
                    if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                        continue;
                    }
                    fileName = part.substring(nameAt + 10, part.indexOf('"', nameAt + 10));
                    if ("upLoadImgForApp".equals(method)) {
                        fileName = user.id + ".png";
                    } else if (query.get("fileName") != null && !query.get("fileName").isEmpty()) {
                        fileName = query.get("fileName");
                    }
                    String content = part.substring(headEnd + 4, part.length() - 2);
                    store.putImage(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
                    if ("upLoadPhoto".equals(method) && query.get("refid") != null) {
                        store.putImage("order_" + query.get("refid") + ".png",
                                content.getBytes(StandardCharsets.ISO_8859_1));
                    }
                }
            }
        }
        if (fileName == null) {
            answer.put("state", 0);
            answer.put("resultcode", CODE_BAD_PARAM);
            answer.put("message", "没有上传文件");
        } else {
            answer.put("state", 1);
            answer.put("message", "成功");
            answer.put("fileName", fileName);
            answer.put("method", method);
        }
        send(exchange, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }
}
