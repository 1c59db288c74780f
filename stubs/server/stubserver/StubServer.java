package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import app.net.Servers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the servers that the app calls (the video list, feedback, the reward API, the ad config and the other
 * version's endpoints): one JDK HttpServer on 127.0.0.1 at a free port, keeping its state in memory. {@link #start()}
 * points the app's server setting ({@link Servers}) at it. Each area adds its endpoints with {@link #route} from its
 * own class, installed in {@link #start()}.
 */
public class StubServer {

    /** Answers one request: a String is sent as JSON text, a byte[] as a file, null as 404. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public String method;
        public String path;
        public String contentType;
        public byte[] body;
        /** Query and form parameters together. */
        public final Map<String, String> params = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server with every area's endpoints and points the app's server setting at it. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        System.setProperty(Servers.BASE, server.baseUrl());
        RewardApi.install(server);
        VideoApi.install(server);
        LibraryApi.install(server);
        CompanyApi.install(server);
        CompanyUserApi.install(server);
        CompanyWelfareApi.install(server);
        FeedbackApi.install(server);
        return server;
    }

    /** Waits (under Robolectric) for the server's answers, running the main looper that they are posted to. */
    public static void await(BooleanSupplier done) {
        await(Duration.ZERO, done);
    }

    /** The same, moving the main looper's clock on by {@code tick} at each look (for the app's timers). */
    public static void await(Duration tick, BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(tick);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler that answers path now (for a test to hold its answer back). */
    public Handler handler(String path) {
        return routes.get(path);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty(Servers.BASE);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        request.body = readAll(exchange.getRequestBody());
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        if (request.contentType != null && request.contentType.startsWith("application/x-www-form-urlencoded")) {
            parse(request.bodyText(), request.params);
        }
        Handler handler = routes.get(request.path);
        Object answer;
        int status = 200;
        try {
            answer = handler == null ? null : handler.handle(request);
        } catch (Exception e) {
            answer = "{\"error\":\"" + e + "\"}";
            status = 500;
        }
        if (answer == null) {
            status = 404;
            answer = "";
        }
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer instanceof byte[] ? "application/octet-stream"
                        : answer.toString().startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
