// Stand-in for the SDK maker's ad server: serves /ad from a slots JSON file, logs /report, serves /files.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FFAdServerStub {
    private final HttpServer server;
    private final Map<String, String> slots = new HashMap<>();
    private final List<String> reports = new ArrayList<>();

    private FFAdServerStub(int port, File slotsJson, File filesDir) throws IOException {
        String s = Files.readString(slotsJson.toPath());
        // "appId/adId": [items] pairs, the array kept as raw text
        for (int i = s.indexOf('{') + 1, k; (k = s.indexOf('"', i)) >= 0; ) {
            int ke = end(s, k), v = s.indexOf('[', ke);
            i = end(s, v);
            slots.put(s.substring(k + 1, ke - 1), s.substring(v, i));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad", ex -> {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String items = slots.get(q.get("appId") + "/" + q.get("adId"));
            send(ex, 200, "application/json; charset=utf-8", (items == null
                    ? "{\"code\":1,\"msg\":\"no ad for this slot\"}" : "{\"code\":0,\"data\":" + items + "}")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/report", ex -> {
            String q = ex.getRequestURI().getRawQuery();
            System.out.println("report " + q);
            synchronized (reports) {
                reports.add(q);
            }
            send(ex, 200, "application/json", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", ex -> {
            String name = new File(ex.getRequestURI().getPath()).getName();
            File f = new File(filesDir, name);
            if (f.isFile()) {
                send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name),
                        "application/octet-stream"), Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public static FFAdServerStub start(int port, File slotsJson, File filesDir) {
        try {
            return new FFAdServerStub(port, slotsJson, filesDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    // index just past the string or bracketed value starting at i
    private static int end(String s, int i) {
        int depth = 0;
        boolean str = false;
        for (; ; i++) {
            char c = s.charAt(i);
            if (str) {
                if (c == '\\') i++;
                else if (c == '"') {
                    str = false;
                    if (depth == 0) return i + 1;
                }
            } else if (c == '"') str = true;
            else if (c == '[' || c == '{') depth++;
            else if ((c == ']' || c == '}') && --depth == 0) return i + 1;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18734;
        start(port, new File(args.length > 1 ? args[1] : "stubs/server/slots.json"),
                new File(args.length > 2 ? args[2] : "stubs/server/files"));
        System.out.println("FFAdServerStub on http://127.0.0.1:" + port + "/");
    }
}
