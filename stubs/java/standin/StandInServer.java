/*
 * Stand-in for the app's REST server (and its IP-information service), for running and testing
 * the app on this machine, where the real server can't be had. It keeps users, tokens, balances
 * and histories in memory, loaded from stubs/standin-data.json (system property
 * topup.standin.data), and computes every answer from that state; the endpoints are in Api.
 * Listens on 127.0.0.1 only. Run alone: java -cp <classes>:<android-all jar> standin.StandInServer
 * (port from system property topup.standin.port, default 8080).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /** One HTTP request, its body already parsed (JSON or form) into a JSONObject of values. */
    record Request(String method, String path, Map<String, String> query, JSONObject body, String bearer,
                   String remoteAddress) {
    }

    /** One answer: status, content type and bytes. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(int status, JSONObject answer) {
            return new Reply(status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataFile;
    private Api api; // and the State it serves: guarded by this

    private StandInServer(HttpServer http, ExecutorService pool, Path dataFile) {
        this.http = http;
        this.pool = pool;
        this.dataFile = dataFile;
    }

    /** Loads the data file and starts listening on 127.0.0.1:port (0 = a free port). */
    public static StandInServer start(int port) {
        Path dataFile = Path.of(System.getProperty("topup.standin.data", "stubs/standin-data.json"));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(8, task -> {
                Thread thread = new Thread(task, "standin-http");
                thread.setDaemon(true);
                return thread;
            });
            StandInServer server = new StandInServer(http, pool, dataFile);
            try {
                server.reset();
            } catch (RuntimeException e) {
                server.stop();
                throw e;
            }
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the data file's state: its users, balances and histories; all tokens are dropped. */
    public synchronized void reset() {
        api = new Api(State.load(dataFile), baseUrl());
    }

    public static void main(String[] args) {
        StandInServer server = start(Integer.getInteger("topup.standin.port", 8080));
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = respond(read(exchange));
        } catch (JSONException | IllegalArgumentException e) {
            reply = Reply.json(400, Api.obj("success", false, "message", "Malformed request: " + e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private synchronized Reply respond(Request request) {
        try {
            return api.answer(request);
        } catch (JSONException | RuntimeException e) {
            return Reply.json(500, Api.obj("success", false, "message", "Server error: " + e));
        }
    }

    private static Request read(HttpExchange exchange) throws IOException, JSONException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        JSONObject body = new JSONObject();
        if (type.contains("json") || (!type.contains("form-urlencoded") && text.startsWith("{"))) {
            if (!text.isEmpty()) {
                body = new JSONObject(text);
            }
        } else {
            for (Map.Entry<String, String> field : form(text).entrySet()) {
                body.put(field.getKey(), field.getValue());
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        String path = exchange.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return new Request(exchange.getRequestMethod().toUpperCase(), path, form(exchange.getRequestURI().getRawQuery()),
                body, bearer, exchange.getRemoteAddress().getAddress().getHostAddress());
    }

    /** Decodes "a=1&b=x+y" (UTF-8). */
    private static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
