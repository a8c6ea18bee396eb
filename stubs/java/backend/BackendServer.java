// Stand-in for the app's backend: a plain JDK HTTP server speaking the app's api-param / api-result protocol over in-memory state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BackendServer {

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** The IM service's server side, through which the backend tells a chat room the id of a new room message. */
    public interface RoomPush {
        void notice(String roomId, String eventId);
    }

    /** An answer with a code other than 200; status is the HTTP status it travels with. */
    static class ApiError extends RuntimeException {
        final int code, status;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** One call: its decoded parameters and the user its ticket belongs to (0 when none). */
    static class Req {
        final JSONObject p;
        final State s;
        final long uid;
        final String base;  // http://host:port of this call

        Req(JSONObject p, State s, String base) {
            this.p = p;
            this.s = s;
            this.base = base;
            Long u = s.tickets.get(p.getString("ticket"));
            this.uid = u == null ? 0 : u;
        }

        String str(String k) {
            String v = p.getString(k);
            return v == null || v.equals("null") ? null : v;
        }

        long lng(String k, long def) {
            String v = str(k);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad parameter " + k);
            }
        }

        int num(String k, int def) {
            return (int) lng(k, def);
        }

        /** A list parameter: a form array ("k[]" pairs) or a comma-separated value. */
        java.util.List<String> list(String k) {
            Object v = p.get(k);
            java.util.List<String> out = new java.util.ArrayList<>();
            if (v instanceof java.util.List) for (Object o : (java.util.List<?>) v) out.add(String.valueOf(o).trim());
            else if (v != null) for (String part : String.valueOf(v).split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
            return out;
        }

        boolean bool(String k) {
            return "true".equals(str(k)) || "1".equals(str(k));
        }

        /** The caller's uid from the ticket; a call without a valid ticket is refused. */
        long me() {
            if (uid == 0) throw new ApiError(401, "ticket invalid, please log in again");
            return uid;
        }
    }

    static final String DES_KEY = "YOUR_DES_KEY_PLACEHOLDER";
    static final String SIGN_SECRET = "YOUR_SECRET_KEY";

    State state;
    final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    BackendServer() {
        UserRoutes.register(this);
        RoomRoutes.register(this);
        WalletRoutes.register(this);
        ShopRoutes.register(this);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    public static BackendServer start(int port) throws Exception {
        BackendServer server = new BackendServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.state = new State("http://127.0.0.1:" + server.getPort());
        server.http.createContext("/", server::serve);
        server.http.setExecutor(server.state.clock = Executors.newScheduledThreadPool(4));
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Hands the room notices on to the IM service; without one, room messages are only kept for room/getImMsg. */
    public void setRoomPush(RoomPush push) {
        synchronized (state) {
            state.roomPush = push;
        }
    }

    /** For tests only: the billing stand-in never pays an order by itself. */
    public void markPaid(String orderId) {
        synchronized (state) {
            state.pay(orderId);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getPort());
    }

    private void serve(HttpExchange ex) {
        int status = 200;
        JSONObject answer = new JSONObject(true);
        try {
            String path = ex.getRequestURI().getRawPath();
            int file = path.indexOf("/file/");
            Object data;
            if (file >= 0 && !path.endsWith("/file/upload")) {
                sendFile(ex, path.substring(file + 6));
                return;
            } else if (file >= 0) {
                data = upload(ex, "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, file + 6));
            } else {
                Handler h = route(path);
                if (h == null) throw new ApiError(404, "no such api", 404);
                JSONObject params = params(ex);
                synchronized (state) {
                    data = h.handle(new Req(params, state, "http://" + ex.getRequestHeaders().getFirst("Host")));
                }
            }
            answer.put("code", 200);
            answer.put("message", "success");
            if (data != null) answer.put("data", data);
        } catch (ApiError e) {
            status = e.status;
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        try {
            JSONObject wrapped = new JSONObject();
            wrapped.put("api-result", encrypt(JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)));
            byte[] body = wrapped.toJSONString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            ex.close();
        }
    }

    /** Upload route of the file core: the body (or a multipart body's first part) is kept and its URL answered. */
    private Object upload(HttpExchange ex, String base) throws Exception {
        Map<String, String> query = new HashMap<>();
        decodePairs(ex.getRequestURI().getRawQuery(), query);
        synchronized (state) {
            if (!state.uploadTokens.contains(query.get("token"))) throw new ApiError(401, "upload token invalid");
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String text = new String(body, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4, end = text.indexOf("\r\n" + boundary, start);
            if (start < 4 || end < 0) throw new ApiError(400, "bad multipart body");
            body = java.util.Arrays.copyOfRange(body, start, end);
        }
        String key = java.util.UUID.randomUUID().toString().replace("-", "");
        synchronized (state) {
            state.files.put(key, body);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("key", key);
        answer.put("url", base + key);
        return answer;
    }

    private void sendFile(HttpExchange ex, String key) throws Exception {
        byte[] body;
        synchronized (state) {
            body = state.files.get(key);
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /** The app's base URL may carry a path of its own, so leading segments are dropped until a route matches. */
    private Handler route(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        while (true) {
            Handler h = routes.get(p);
            if (h != null || !p.contains("/")) return h;
            p = p.substring(p.indexOf('/') + 1);
        }
    }

    /** Query and form pairs; an api-param among them is checked against api-sign and its JSON merged in. */
    private static JSONObject params(HttpExchange ex) throws Exception {
        Map<String, String> raw = new HashMap<>();
        decodePairs(ex.getRequestURI().getRawQuery(), raw);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            decodePairs(buf.toString("UTF-8"), raw);
        }
        JSONObject params = new JSONObject();
        params.putAll(raw);
        String enc = raw.get("api-param");
        if (enc != null) {
            String sign = md5("api-param=" + enc + "&secretKey=" + SIGN_SECRET);
            if (!sign.equals(ex.getRequestHeaders().getFirst("api-sign"))) throw new ApiError(403, "api-sign mismatch", 403);
            params.putAll(JSON.parseObject(decrypt(enc)));
            params.remove("api-param");
        }
        return params;
    }

    private static void decodePairs(String s, Map<String, String> into) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
        return c;
    }

    static String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
