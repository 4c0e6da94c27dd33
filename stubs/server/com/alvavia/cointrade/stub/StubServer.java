// Stub server: stands in for every server the app calls (weather, almanac, news, BMI, phone area,
// constellation, lifestyle, the app's own server and the APK file host), which cannot be reached here.
package com.alvavia.cointrade.stub;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Listens on 127.0.0.1 as the app's HTTP and HTTPS proxy: it answers "GET http://host/path" itself
 * and, for "CONNECT host:443", speaks TLS with a keytool-made certificate for that host, then
 * reads the request inside. Each API answers the requests whose host and path start with its
 * route; answers are computed from the request and the data file read at start
 * (stubs/server/stub-data.json, or the file named by -Dstub.data or the first argument). Any other
 * host or path gets 404.
 */
public class StubServer {
    public static final String DEFAULT_DATA = "stubs/server/stub-data.json";
    static final String[] TLS_HOSTS = {"free-api.heweather.net", "downloads.example"};
    private static final String PASSWORD = "stubpass";
    private static final File TLS_DIR = new File("target/stub-tls");

    /** One API's answers; null for a path it does not serve. */
    public interface Api {
        Response answer(Request request) throws Exception;
    }

    /**
     * A request as the app sent it: whether over TLS, method, host, path, and the query and form
     * fields, decoded.
     */
    public static class Request {
        public boolean secure;
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    public static class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(JSONObject json) {
            return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound() {
            return new Response(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Map<String, Api> routes = new HashMap<>();
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;
    private SSLContext tls;

    public StubServer(File dataFile) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        routes.put("t.weather.sojson.com/api/weather/city/", new SojsonApi(data));
        routes.put("api.example/", new AppServerApi(data));
        routes.put("downloads.example/", new FileHost(data));
        routes.put("api.tianapi.com/txapi/lunar/", new LunarApi());
        routes.put("free-api.heweather.net/s6/weather/lifestyle", new HeWeatherApi(data));
        routes.put("api.tianapi.com/areanews/index", new AreaNewsApi(data));
        routes.put("api.tianapi.com/txapi/bmi/index", new BmiApi());
        routes.put("api.tianapi.com/txapi/mobilelocal/index", new MobileLocalApi(data));
        routes.put("api.tianapi.com/txapi/star/", new StarApi());
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(dataFile(args.length > 0 ? args[0] : null));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8088);
        System.out.println("stub server on 127.0.0.1:" + server.port() + "; trust store " + trustStore());
    }

    /** The data file: the given path, else -Dstub.data, else the default one. */
    public static File dataFile(String path) {
        return new File(path != null ? path : System.getProperty("stub.data", DEFAULT_DATA));
    }

    /** Starts listening (port 0: any free port) and answering on background threads. */
    public void start(int port) throws Exception {
        tls = serverTls();
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    workers.execute(() -> serve(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /**
     * Stops listening and waits for the accepting thread to end: until it does, the closed socket
     * can still accept one more connection, which would then hang.
     */
    public void stop() throws IOException, InterruptedException {
        serverSocket.close();
        workers.shutdownNow();
        workers.awaitTermination(5, TimeUnit.SECONDS);
    }

    /** Points this JVM's HTTP and HTTPS traffic at the server and trusts its certificate. */
    public void pointJvmAtServer() throws Exception {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(line[0])) {
                String host = line[1].split(":")[0];
                OutputStream out = plain.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, 443, true)) {
                    secure.setUseClientMode(false);
                    InputStream secureIn = secure.getInputStream();
                    String[] inner = readLine(secureIn).split(" ");
                    answer(inner, readHeaders(secureIn), secureIn, secure.getOutputStream(), true);
                }
            } else {
                answer(line, headers, in, plain.getOutputStream(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answer(String[] line, Map<String, String> headers, InputStream in, OutputStream out, boolean secure) throws Exception {
        Request request = new Request();
        request.secure = secure;
        request.method = line[0];
        String target = line[1];
        request.host = headers.getOrDefault("host", "").split(":")[0];
        if (target.startsWith("http://")) {
            int slash = target.indexOf('/', 7);
            request.host = target.substring(7, slash < 0 ? target.length() : slash).split(":")[0];
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int query = target.indexOf('?');
        request.path = (query < 0 ? target : target.substring(0, query)).replaceAll("/+", "/");
        if (query >= 0) {
            parseFields(target.substring(query + 1), request.params);
        }
        // The body is read only by its Content-Length header and is parsed as form fields whatever
        // its content type says, so a chunked body, which an HTTP/1.1 server must accept, is never
        // read here.
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        if (length > 0) {
            parseFields(new String(in.readNBytes(length), StandardCharsets.UTF_8), request.params);
        }
        Response response = null;
        for (Map.Entry<String, Api> route : routes.entrySet()) {
            if ((request.host + request.path).startsWith(route.getKey())) {
                response = route.getValue().answer(request);
            }
        }
        if (response == null) {
            response = Response.notFound();
        }
        // Every status other than 200 gets the reason phrase "Error", and the socket is closed
        // once serve returns, so each request needs a fresh connection; for HTTPS that also means
        // a fresh CONNECT and TLS handshake.
        String head = "HTTP/1.1 " + response.status + (response.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + response.type + "\r\nContent-Length: " + response.body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(response.body);
        out.flush();
    }

    private static void parseFields(String fields, Map<String, String> into) {
        for (String field : fields.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(field.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** One line, read as UTF-8: the app puts Chinese words into its URLs unencoded. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** The server's key and certificate (for TLS_HOSTS), made once with the JDK's keytool. */
    private static SSLContext serverTls() throws Exception {
        File keys = new File(TLS_DIR, "server.p12");
        if (!keys.exists()) {
            TLS_DIR.mkdirs();
            File cert = new File(TLS_DIR, "server.cer");
            StringBuilder names = new StringBuilder();
            for (String host : TLS_HOSTS) {
                names.append(names.length() > 0 ? "," : "").append("dns:").append(host);
            }
            keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOSTS[0], "-ext", "SAN=" + names, "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-alias", "stub", "-keystore", keys.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-storetype", "PKCS12",
                    "-keystore", trustStore().getPath(), "-storepass", PASSWORD);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys.toPath())) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static File trustStore() {
        return new File(TLS_DIR, "trust.p12").getAbsoluteFile();
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
