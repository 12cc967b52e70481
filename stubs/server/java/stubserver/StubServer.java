// Stand-in for the app's backend: JDK HttpServer + fastjson; routes and state are in State.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final HttpServer server;
    private final ExecutorService pool;
    private State state;

    private StubServer(HttpServer server, ExecutorService pool, State state) {
        this.server = server;
        this.pool = pool;
        this.state = state;
    }

    /** Starts on the loopback interface; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool();
            StubServer stub = new StubServer(s, pool, new State());
            s.createContext("/", stub::handle);
            s.setExecutor(pool);
            s.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stubserver] http://127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI(); // "//files/x" parses as an authority
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getRawPath()).replaceAll("/{2,}", "/");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            State.Req r = new State.Req();
            r.body = body;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            r.type = type == null ? "" : type;
            if (r.type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8), r.q);
            parse(uri.getRawQuery(), r.q);
            if (path.equals("/dev/reset")) state = new State(); // back to the seed, for tests
            Object out;
            synchronized (state) {
                out = path.startsWith("/page/") ? state.page(path.substring("/page/".length()), r) : state.handle(path, r);
            }
            if (out == null || out == State.NOT_FOUND) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String text = out instanceof String ? (String) out : JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
            text = text.replace("\"/files/", "\"" + base + "/files/").replace(",/files/", "," + base + "/files/")
                    .replace("\"/page/", "\"" + base + "/page/");
            send(ex, 200, path.startsWith("/page/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8",
                    text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    /** Seed media from the class path (stubserver/files/...), uploads from the server's temp folder. */
    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] data = null;
        if (!rel.contains("..")) {
            if (rel.startsWith("upload/")) {
                File f = new File(state.dir, rel);
                if (f.isFile()) data = readAll(new FileInputStream(f));
            } else {
                InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + rel);
                if (in != null) data = readAll(in);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = rel.substring(rel.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("mp3") ? "audio/mpeg" : ext.equals("mp4") ? "video/mp4" : ext.equals("m3u8") ? "application/vnd.apple.mpegurl"
                : ext.equals("ts") ? "video/mp2t" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] p = range.substring(6).split("-", -1);
            int len = data.length;
            int from = p[0].isEmpty() ? Math.max(0, len - Integer.parseInt(p[1])) : Integer.parseInt(p[0]);
            int to = p[0].isEmpty() || p[1].isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(p[1]));
            if (from < len && from <= to) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
                byte[] part = new byte[to - from + 1];
                System.arraycopy(data, from, part, 0, part.length);
                sendMedia(ex, 206, type, part);
                return;
            }
        }
        sendMedia(ex, 200, type, data);
    }

    /** mp3 and mp4 go out at a slow mobile network's pace (1 KB/s), so a download runs long enough to be paused. */
    private static void sendMedia(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        if (!type.equals("audio/mpeg") && !type.equals("video/mp4") || "HEAD".equals(ex.getRequestMethod())) {
            send(ex, code, type, data);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = 0; i < data.length; i += 1024) {
                out.write(data, i, Math.min(1024, data.length - i));
                out.flush();
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // the client stopped reading (a paused download)
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
        ex.sendResponseHeaders(code, head ? -1 : data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    /** Form decoding that keeps a stray '%' as it is; the first value of a name wins. */
    static void parse(String query, Map<String, String> into) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!into.containsKey(k)) into.put(k, v);
        }
    }

    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && hex(s, i + 1) >= 0 && hex(s, i + 2) >= 0) {
                flush(plain, b);
                b.write(hex(s, i + 1) * 16 + hex(s, i + 2));
                i += 2;
            } else {
                plain.append(c == '+' ? ' ' : c);
            }
        }
        flush(plain, b);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(String s, int i) {
        return i < s.length() ? Character.digit(s.charAt(i), 16) : -1;
    }

    private static void flush(StringBuilder plain, ByteArrayOutputStream b) {
        byte[] x = plain.toString().getBytes(StandardCharsets.UTF_8);
        b.write(x, 0, x.length);
        plain.setLength(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    /** Reads to the end without closing (zip entries). */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
