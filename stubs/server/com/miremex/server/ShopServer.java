// Stand-in for the shop's own server, which can't be had: one process on the JDK's HTTP server, state in
// memory, seeded from shop-data.json beside this file. It answers the app's form POSTs at
// http://<host>:<port>/api/<EndpointName> the way the app's parsers expect.
// Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.miremex.server.ShopServer -Dshop.port=8080
package com.miremex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ShopServer {
    public interface Handler {
        Object handle(Map<String, String> p) throws Exception;
    }

    final Map<String, Handler> routes = new HashMap<>();
    /** The whole state: the seed data, changed by the requests. */
    public final JSONObject db;
    private HttpServer http;
    private int nextId = 1000;

    public ShopServer() throws Exception {
        db = JSON.parseObject(new String(read("shop-data.json"), StandardCharsets.UTF_8));
        // the seed's placeholder pictures, one solid colour per kind; the seed names them as
        // http://{host}/api/image?id=<kind>, and {host} becomes this server's address in each answer
        for (String kind : new String[]{"product", "banner", "menu", "topic", "logo", "coupon", "head"})
            db.getJSONObject("images").put(kind, read(kind + ".png"));
        UserApi.register(this);
        InfoApi.register(this);
        ShopApi.register(this);
        ShareOrderApi.register(this);
    }

    static byte[] read(String name) throws Exception {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            if (in != null) return in.readAllBytes();
        }
        return Files.readAllBytes(Paths.get("stubs/server/com/miremex/server", name));
    }

    /** Starts on the loopback address; port 0 takes a free one. */
    public static ShopServer start(int port) throws Exception {
        ShopServer s = new ShopServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** What the app stores as its host: host:port of this server. */
    public String hostPort() { return "127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.port", 8080));
        System.out.println("shop server stand-in on http://" + s.hostPort() + "/api/");
    }

    void on(String name, Handler h) { routes.put(name, h); }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) p.putAll(form(q));
            Handler h = routes.get(name);
            Object out;
            int code = 200;
            synchronized (this) {
                out = h == null ? null : h.handle(p);
            }
            if (h == null) { code = 404; out = "no such endpoint: " + name; }
            byte[] body = out instanceof byte[] ? (byte[]) out
                    : (out instanceof String ? (String) out : JSON.toJSONString(out)).replace("{host}", hostPort()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8");
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> form(String body) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    // ---- helpers shared by the areas ----

    synchronized int newId() { return nextId++; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()); }

    static int num(Map<String, String> p, String... keys) {
        String v = str(p, keys);
        try { return v.isEmpty() ? 0 : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The first of the keys that the request has, or "". */
    static String str(Map<String, String> p, String... keys) {
        for (String k : keys) if (p.containsKey(k)) return p.get(k);
        return "";
    }

    JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) db.put(name, t = new JSONArray());
        return t;
    }

    JSONObject find(String table, String key, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    JSONArray where(String table, String key, Object value) {
        JSONArray out = new JSONArray();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) out.add(row);
        }
        return out;
    }

    /** Page pageIndex (from 1) of size pageSize; an empty page is "[]". */
    static JSONArray page(JSONArray all, int pageIndex, int pageSize) {
        JSONArray out = new JSONArray();
        if (pageSize <= 0) pageSize = 20;
        if (pageIndex <= 0) pageIndex = 1;
        for (int i = (pageIndex - 1) * pageSize; i < all.size() && i < pageIndex * pageSize; i++) out.add(all.get(i));
        return out;
    }

    /** The user whose id and app password the request carries, or null. */
    JSONObject user(Map<String, String> p) {
        JSONObject u = find("users", "iUserID", num(p, "p_iUserID", "UserID", "userID", "userid", "_userid", "iUserID", "loguserid"));
        String pwd = str(p, "p_strPwd", "pwd", "SourcePwd");
        if (u == null || (!pwd.isEmpty() && !pwd.equals(u.getString("strAPPPwd")))) return null;
        return u;
    }
}
