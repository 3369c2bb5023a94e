/*
 * Stand-in for the API servers of the second program (com/syrabex/create): its configuration service
 * (contentful/entries on api.streaming.example, the app's default address), and the streaming back end whose address
 * that configuration hands out (sign-in, catalogue, guide, time, tokens). The real servers can't be had here; this one
 * computes its answers from the small data set in stubs/create-server/data (the app configuration, a catalogue of
 * items, a guide) and hands out its own address as the back end's. Kept apart from the main program's stand-in
 * (stubs/server). The endpoint list is in Api.java and README.md ("Start of the second program").
 *
 * One port serves everything. The same port is also an HTTP proxy that answers CONNECT by serving the requested host's
 * HTTPS itself (certificate for api.streaming.example in data/tls), so the program reaches it through the JVM's
 * standard proxy settings, with no address in the code changed: see useAsProxy(). It also serves the TV app's web app
 * (tv-app.example, com/syrabex/createtv): see TvApp.java.
 */
package stubs.createserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CreateStandIn {
    static final String TLS_PASSWORD = "standin";

    private final Path dataDir;
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "create-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    final Api api;
    private final TvApp tvApp;

    private CreateStandIn(int port, Path dataDir) throws Exception {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        front = new ServerSocket(port, 50, loopback);
        api = new Api(this, dataDir);
        tvApp = new TvApp(dataDir);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(dataDir)));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::exchange);
            server.setExecutor(threads);
            server.start();
        }
        threads.execute(this::acceptLoop);
    }

    /** Starts the server on the port (0 = any free port) with stubs/create-server/data (or -Dcreate.standin.data). */
    public static CreateStandIn start(int port) throws Exception {
        String dir = System.getProperty("create.standin.data", "stubs/create-server/data");
        return new CreateStandIn(port, Paths.get(dir));
    }

    public int port() {
        return front.getLocalPort();
    }

    /** This server's own address, as the configuration hands it out: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Points the program at this server: the JVM's standard proxy properties (the program's OkHttp clients follow
     * them) and a trust store holding this server's certificate. Requests to 127.0.0.1 stay direct. Returns this.
     */
    public CreateStandIn useAsProxy() {
        proxySettings().forEach(System::setProperty);
        return this;
    }

    /** The same setting as -D flags for a JVM started from the command line. */
    public Map<String, String> proxySettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("https.proxyHost", "127.0.0.1");
        settings.put("https.proxyPort", String.valueOf(port()));
        settings.put("http.proxyHost", "127.0.0.1");
        settings.put("http.proxyPort", String.valueOf(port()));
        settings.put("javax.net.ssl.trustStore", dataDir.resolve("tls/create-truststore.p12").toAbsolutePath().toString());
        settings.put("javax.net.ssl.trustStorePassword", TLS_PASSWORD);
        settings.put("javax.net.ssl.trustStoreType", "PKCS12");
        return settings;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        https.stop(0);
        threads.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("create.standin.port", 8091);
        CreateStandIn server = start(port);
        StringBuilder flags = new StringBuilder();
        server.proxySettings().forEach((key, value) -> flags.append(" -D").append(key).append('=').append(value));
        System.out.println("Second program's API stand-in listening on " + server.baseUrl());
        System.out.println("Point a JVM at it with:" + flags);
        Thread.currentThread().join();
    }

    // ---- requests and answers -----------------------------------------------------------------------------

    static final class Request {
        final String method;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers;
        final String body;

        Request(String method, String rawPath, String rawQuery, Map<String, String> headers, String body) {
            this.method = method;
            this.headers = headers;
            this.body = body;
            for (String part : rawPath.split("/")) if (!part.isEmpty()) segments.add(decode(part));
            addPairs(rawQuery);
            if (body != null && header("Content-Type").startsWith("application/x-www-form-urlencoded")) addPairs(body);
        }

        private void addPairs(String pairs) {
            if (pairs == null) return;
            for (String pair : pairs.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                query.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        String header(String name) {
            for (Map.Entry<String, String> entry : headers.entrySet()) if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
            return "";
        }

        String seg(int i) {
            return i < segments.size() ? segments.get(i) : null;
        }

        String path() {
            return String.join("/", segments);
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(query.getOrDefault(name, ""));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response json(Object value) {
            return json(200, value);
        }

        static Response json(int status, Object value) {
            return new Response(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        /** A redirect (302) to the location, which may be a link of the app's own scheme. */
        static Response redirect(String location) {
            Response response = new Response(302, null, new byte[0]);
            response.headers.put("Location", location);
            return response;
        }

        static Response error(int status, String message) {
            return json(status, Json.obj("errorCode", status, "message", message));
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        // -Dcreate.standin.offline=true (read per request; the start sets it while the device is offline): the request
        // gets no answer, its connection is closed, as a device without a network gets none.
        if (Boolean.getBoolean("create.standin.offline")) {
            System.out.println("[create-stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> no answer (the device is offline)");
            exchange.close();
            return;
        }
        Response response;
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((key, values) -> headers.put(key, String.join(",", values)));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), uri.getRawPath() == null ? "" : uri.getRawPath(),
                uri.getRawQuery(), headers, body);
            // The TV app's web app has a host of its own; everything else is the API.
            boolean tv = request.header("Host").replaceFirst(":\\d+$", "").equals(TvApp.HOST);
            response = tv ? tvApp.route(request) : api.route(request);
            if (response == null) response = Response.error(404, "No stand-in answer for " + request.method + " /" + request.path());
        } catch (RuntimeException e) {
            response = Response.error(500, String.valueOf(e));
        }
        System.out.println("[create-stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + response.status);
        if (response.contentType != null) exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        boolean noBody = response.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
        if (!noBody) try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
        exchange.close();
    }

    // ---- the proxy front: CONNECT goes to the HTTPS side, everything else to the HTTP side -------------------

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                threads.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4) {
                int b = in.read();
                if (b < 0 || head.size() > 65536) return;
                head.write(b);
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            boolean connect = head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            int target = connect ? https.getAddress().getPort() : http.getAddress().getPort();
            try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), target)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    c.getOutputStream().flush();
                } else {
                    upstream.getOutputStream().write(head.toByteArray());
                }
                threads.execute(() -> copy(in, upstream));
                copy(upstream.getInputStream(), c);
            }
        } catch (IOException ignored) {
        }
    }

    private static void copy(InputStream from, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = from.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext tlsContext(Path dataDir) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dataDir.resolve("tls/create-keystore.p12").toFile())) {
            keys.load(in, TLS_PASSWORD.toCharArray());
        }
        // The JDK's own provider, which the client's side uses too, also where a test environment put another first.
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        factory.init(keys, TLS_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        // Sets up the JDK's TLS tables now, with the JDK's own security providers: a provider that a test
        // environment installs later (Robolectric's) cannot describe all the key-exchange curves they probe.
        context.createSSLEngine();
        return context;
    }
}
