/*
 * Stand-in for the program's API servers: the content/configuration API (tv-api.example and the URLs its
 * configuration hands out), the sign-in and account endpoints, the store offers, the game's configuration and the
 * analytics endpoints. The real servers can't be had here; this one computes its answers from the small data set in
 * stubs/server/data (a catalogue, channels with a guide, store plans, one account) and keeps favourites, PINs,
 * bookmarks and tokens in memory. The endpoint list is in README.md ("Stand-ins").
 *
 * One port serves everything, routed by path only. The same port is also an HTTP proxy that answers CONNECT by
 * serving the requested *.example host's HTTPS itself (certificate in data/tls), so the program's own clients reach
 * it through the JVM's standard settings, with no address in the code changed: see useAsProxy().
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiStandIn {
    static final String TLS_PASSWORD = "standin";

    private final Path dataDir;
    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "api-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    final Content content;
    final Accounts accounts;

    private ApiStandIn(int port, Path dataDir) throws Exception {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        front = new ServerSocket(port, 50, loopback);
        accounts = new Accounts(this, dataDir);
        content = new Content(this, dataDir);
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

    /** Starts the server on the port (0 = any free port) with the data set in stubs/server/data (or -Dstandin.data). */
    public static ApiStandIn start(int port) throws Exception {
        String dir = System.getProperty("standin.data", System.getenv().getOrDefault("STANDIN_DATA", "stubs/server/data"));
        return new ApiStandIn(port, Paths.get(dir));
    }

    public int port() {
        return front.getLocalPort();
    }

    /** This server's own address, as the configuration hands it out: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * The setting that points the program at this server: the JVM's standard proxy properties (every HTTP client of
     * the program follows them) and a trust store holding this server's certificate. Requests to 127.0.0.1 stay
     * direct (http.nonProxyHosts). Returns this server.
     */
    public ApiStandIn useAsProxy() {
        for (String key : proxySettings().keySet()) System.setProperty(key, proxySettings().get(key));
        return this;
    }

    /** The same setting as -D flags for a JVM started from the command line. */
    public Map<String, String> proxySettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("https.proxyHost", "127.0.0.1");
        settings.put("https.proxyPort", String.valueOf(port()));
        settings.put("http.proxyHost", "127.0.0.1");
        settings.put("http.proxyPort", String.valueOf(port()));
        settings.put("javax.net.ssl.trustStore", dataDir.resolve("tls/standin-truststore.p12").toAbsolutePath().toString());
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
        String env = System.getenv().getOrDefault("STANDIN_PORT", "8090");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", Integer.parseInt(env));
        ApiStandIn server = start(port);
        StringBuilder flags = new StringBuilder();
        server.proxySettings().forEach((key, value) -> flags.append(" -D").append(key).append('=').append(value));
        System.out.println("API stand-in listening on " + server.baseUrl());
        System.out.println("Point a JVM at it with:" + flags);
        System.out.println("Account: " + server.accounts.describe());
        Thread.currentThread().join();
    }

    // ---- requests and answers -----------------------------------------------------------------------------

    static final class Request {
        final String method;
        final String host;
        final List<String> segments;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final String body;

        Request(String method, String host, String rawPath, String rawQuery, Map<String, String> headers, String body) {
            this.method = method;
            this.host = host;
            this.body = body;
            this.headers.putAll(headers);
            List<String> parts = new ArrayList<>();
            for (String part : rawPath.split("/")) if (!part.isEmpty()) parts.add(URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8));
            this.segments = parts;
            if (rawQuery != null) for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!query.containsKey(key)) query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            if (body != null && !body.isEmpty() && header("Content-Type").startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        String header(String name) {
            for (Map.Entry<String, String> entry : headers.entrySet()) if (entry.getKey().equalsIgnoreCase(name)) return entry.getValue();
            return "";
        }

        /** Segment i, or null. */
        String seg(int i) {
            return i >= 0 && i < segments.size() ? segments.get(i) : null;
        }

        boolean is(String method, int size, String... leading) {
            if (!this.method.equals(method) || (size >= 0 && segments.size() != size) || segments.size() < leading.length) return false;
            for (int i = 0; i < leading.length; i++) if (leading[i] != null && !leading[i].equals(segments.get(i))) return false;
            return true;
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

        /** The body as JSON, or form fields as an object. */
        Map<String, Object> jsonBody() {
            if (body == null || body.isBlank()) return new LinkedHashMap<>(query);
            if (body.trim().startsWith("{")) return Json.object(Json.parse(body));
            return new LinkedHashMap<>(query);
        }

        /** A query or form value: '+' is a space. */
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

        static Response error(int status, String error, String description) {
            return json(status, Json.obj("error", error, "error_description", description));
        }

        static Response empty() {
            return new Response(204, null, new byte[0]);
        }

        static Response text(int status, String contentType, String text) {
            return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        Response with(String header, String value) {
            headers.put(header, value);
            return this;
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((key, values) -> headers.put(key, String.join(",", values)));
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Request request = new Request(exchange.getRequestMethod(), host == null ? "" : host.replaceAll(":\\d+$", ""),
                uri.getRawPath() == null ? "" : uri.getRawPath(), uri.getRawQuery(), headers, body);
            response = accounts.route(request);
            if (response == null) response = content.route(request);
            if (response == null) response = Response.error(404, "not_found", "No stand-in answer for " + request.method + " /" + request.path());
        } catch (RuntimeException e) {
            response = Response.error(500, "server_error", String.valueOf(e));
        }
        if (response.contentType != null) exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach((key, value) -> exchange.getResponseHeaders().set(key, value));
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
            String firstLine = head.toString(StandardCharsets.ISO_8859_1).split("\r\n", 2)[0];
            boolean connect = firstLine.startsWith("CONNECT ");
            if (!connect && head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT).contains("\r\nupgrade: websocket")) {
                bookmarkSocket(c, in, head.toString(StandardCharsets.ISO_8859_1));
                return;
            }
            // The CONNECT target named in the first line is never read, so every host, not only
            // *.example ones, is tunnelled to this server's HTTPS side with its one certificate; a
            // plain-HTTP request is likewise sent unchanged to the local HTTP side, whatever host
            // it names. A standard HTTP proxy instead connects to the host and port the request
            // names.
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

    /**
     * The bookmarks socket (bookmarks_socket_url + "/save?uid=...&token=..."): a WebSocket whose text frames are the
     * user's resume points, {"position": seconds, "updatedAt", "clientId", "productId"}, kept as the user's bookmarks.
     */
    private void bookmarkSocket(Socket c, InputStream in, String head) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String target = head.split(" ", 3)[1];
        String rawQuery = URI.create(target).getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String userId = accounts.userOfToken(query.get("token"));
        OutputStream out = c.getOutputStream();
        if (userId == null || !userId.equals(query.get("uid"))) {
            out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            return;
        }
        String key = "";
        for (String line : head.split("\r\n")) {
            if (line.regionMatches(true, 0, "Sec-WebSocket-Key:", 0, 18)) key = line.substring(18).trim();
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        // The handshake answer carries no Sec-WebSocket-Protocol or Sec-WebSocket-Extensions
        // header, so any subprotocol or extension the client offers is left unaccepted, which
        // under RFC 6455 means none is in use.
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
            + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        DataInputStream frames = new DataInputStream(in);
        while (true) {
            int first = frames.read();
            if (first < 0) return;
            int second = frames.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) length = frames.readUnsignedShort();
            else if (length == 127) length = frames.readLong();
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) frames.readFully(mask);
            byte[] payload = new byte[(int) length];
            frames.readFully(payload);
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            int opcode = first & 0x0f;
            if (opcode == 8) {
                out.write(new byte[] {(byte) 0x88, 0});
                out.flush();
                return;
            }
            // Frames with other opcodes are read and dropped. A ping (9) gets no pong, and a text
            // message split over continuation frames (0) is neither joined nor stored; under RFC
            // 6455 an endpoint answers pings and reassembles fragmented messages.
            if (opcode == 1) {
                Map<String, Object> progress = Json.object(Json.parse(new String(payload, StandardCharsets.UTF_8)));
                accounts.putBookmark(userId, String.valueOf(progress.get("productId")), ((Number) progress.get("position")).longValue());
            }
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
        try (FileInputStream in = new FileInputStream(dataDir.resolve("tls/standin-keystore.p12").toFile())) {
            keys.load(in, TLS_PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, TLS_PASSWORD.toCharArray());
        // The first provider's TLS: in-process under Robolectric that is Conscrypt, with which the JDK's own TLS
        // classes can't start.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // Started before Robolectric adds Conscrypt (the start's runner), this is the JDK's TLS: its tables are set up
        // now, with the JDK's own security providers, which a provider added later can't break.
        context.createSSLEngine();
        return context;
    }

    static List<Object> list(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
