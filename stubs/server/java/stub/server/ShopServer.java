/*
 * Stand-in for the shop's server: every host the app names (api.shop.example, shop.example, cart.example, ...) and the
 * install-tracking host resolve to this machine (see build/resources.sh) and reach this small server on ports 80 and
 * 443. It dispatches on the query's act/ctrl (or the path), decodes form and multipart bodies and answers from state
 * held in memory, seeded from the JSON files in stubs/server/data. Each part of the app registers its endpoints in
 * its own class (Api* beside this file).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer {
    /** One endpoint: answers a request with a Reply, a JsonElement or a String. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request refused with a message: answered as success "0". */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** The envelope of every answer. */
    public static class Reply {
        final String success;
        final String msg;
        final Object data;

        Reply(String success, String msg, Object data) {
            this.success = success;
            this.msg = msg;
            this.data = data;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final List<Runnable> RESETS = new ArrayList<>();
    private static File uploads;
    private static boolean started;
    private static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswer;
    /** The members, seeded from members.json; areas keep their own state keyed by member id. */
    public static JsonArray members;

    private ShopServer() {
    }

    public static Reply ok(Object data) {
        return new Reply("1", "操作成功", data);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply("1", msg, data);
    }

    public static Reply fail(String msg) {
        return new Reply("0", msg, "");
    }

    /** Registers an endpoint under "act.ctrl", or under "host/path" for addresses without act. */
    public static void on(String key, Route route) {
        ROUTES.put(key, route);
    }

    /** Registers how an area sets its state back to its seed. */
    public static void onReset(Runnable reset) {
        RESETS.add(reset);
        reset.run();
    }

    /** Reads a seed file of stubs/server/data anew, so every reset starts from the same data. */
    public static JsonObject seed(String name) {
        InputStream in = ShopServer.class.getResourceAsStream("/stubdata/" + name);
        if (in == null) {
            throw new IllegalStateException("no seed " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Starts the server once for this JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        register();
        String ip = System.getProperty("stubs.ip", "127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
        http.createContext("/", ShopServer::serve);
        http.start();
        char[] pass = "stubpass".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            store.load(in, pass);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ShopServer::serve);
        https.start();
        started = true;
    }

    /** Sets every area back to its seed. */
    public static synchronized void reset() {
        for (Runnable r : RESETS) {
            r.run();
        }
    }

    /** Seeds the members, then registers every area: each class Api* beside this one, through its register(). */
    private static void register() throws Exception {
        onReset(() -> members = seed("members.json").getAsJsonArray("members"));
        File dir = new File(new File(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "stub/server");
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (name.matches("Api\\w+\\.class")) {
                java.lang.reflect.Method m = Class.forName("stub.server." + name.substring(0, name.length() - 6)).getDeclaredMethod("register");
                m.setAccessible(true);
                m.invoke(null);
            }
        }
    }

    public static JsonObject member(String token) {
        for (JsonElement m : members) {
            if (m.getAsJsonObject().get("token").getAsString().equals(token)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonObject memberById(String id) {
        for (JsonElement m : members) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether no request is being answered and none was answered for the given time. */
    public static boolean quietFor(long millis) {
        return BUSY.get() == 0 && System.currentTimeMillis() - lastAnswer > millis;
    }

    private static void serve(HttpExchange ex) throws IOException {
        BUSY.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswer = System.currentTimeMillis();
            BUSY.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            if (req.path.startsWith("/uploads/")) {
                out = Files.readAllBytes(new File(uploads, req.path.substring(9)).toPath());
                type = "image/png";
            } else if (req.path.startsWith("/img/")) {
                out = placeholder(req.path);
                type = "image/png";
            } else {
                Route route = ROUTES.get(req.key());
                Object answer;
                if (route == null) {
                    System.err.println("stub server: no endpoint " + req.key());
                    answer = fail("no endpoint " + req.key());
                } else {
                    synchronized (ShopServer.class) {
                        try {
                            answer = route.handle(req);
                        } catch (Fail f) {
                            answer = fail(f.getMessage());
                        }
                    }
                }
                out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The seed's pictures: a plain square, its colour taken from the picture's name. */
    private static byte[] placeholder(String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color(0x808080 | name.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** One decoded request: query and body fields in one map, uploaded files kept with their addresses. */
    public static final class Req {
        public final String host;
        public final String path;
        public final String remote;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The address of each uploaded file, in the order sent. */
        public final List<String> files = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            remote = ex.getRemoteAddress().getAddress().getHostAddress();
            decodeForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                decodeMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String key() {
            return params.containsKey("act") ? params.get("act") + "." + params.get("ctrl") : host + path;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** A required field: an empty one refuses the request with the message given. */
        public String need(String name, String msg) {
            String v = get(name).trim();
            if (v.isEmpty()) {
                throw new Fail(msg);
            }
            return v;
        }

        /** The member whose token the request sends. */
        public JsonObject member() {
            JsonObject m = ShopServer.member(get("token"));
            if (m == null) {
                throw new Fail("请先登录");
            }
            return m;
        }

        public String memberId() {
            return member().get("id").getAsString();
        }

        private void decodeForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void decodeMultipart(byte[] body, String boundary) throws IOException {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = attr(headers, "name");
                String file = attr(headers, "filename");
                if (file != null) {
                    File saved = new File(uploads, System.nanoTime() + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_"));
                    Files.write(saved.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                    files.add("http://shop.example/uploads/" + saved.getName());
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        }
    }
}
