// Stand-in for the maker's servers (config, scripts, share texts, ad and gift-box pages, ...),
// which cannot be reached here. The app reaches it through the JVM hosts file stubs/server/hosts
// (-Djdk.net.hosts.file), which maps the maker's host names to 127.0.0.1.
//
// Run from the project root (defaults: ports 80 and 443):
//   javac -d target/stand-in stubs/server/*.java && java -cp target/stand-in StandInServer [port] [tls-port]
//
// It tells hosts apart by the Host header. A host listed in ANSWERS gets its reply computed by
// that Answer (from the data files beside it); any other request, or one its Answer leaves
// (null), is answered from the data files, data/<host>/<path> (a path ending in "/" reads its
// index.html). Every request it receives is appended to target/stand-in-received.log as
// "METHOD host uri" and, for a body, a "body:" line; one on the TLS port is also listed, as its
// "METHOD host uri" line, in target/stand-in-received-tls.log.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final File BASE = new File(System.getProperty("standin.base", "stubs/server"));
    static final File DATA = new File(BASE, "data");
    static final File LOG = new File("target/stand-in-received.log");
    static final File TLS_LOG = new File("target/stand-in-received-tls.log");
    // Self-signed certificate for the https hosts; the tests trust it through javax.net.ssl.trustStore.
    static final File KEYSTORE = new File("target/stand-in.p12");

    /** A computed reply for one host: the reply body, or null to answer from the data files. */
    interface Answer {
        byte[] answer(String method, String path, Map<String, String> query, byte[] body) throws IOException;
    }

    static final Map<String, Answer> ANSWERS = new HashMap<>();
    // The request line's URI as sent (path and raw query), for answers that check what the app signed.
    static final ThreadLocal<String> RAW_URI = new ThreadLocal<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        LOG.getParentFile().mkdirs();
        ANSWERS.put("update.appvendor.example", new MoreAnswers.Update());
        ANSWERS.put("notice.appvendor.example", new MoreAnswers.Notice());
        ANSWERS.put("feedback.app-vendor.example", new MoreAnswers.Feedback());
        ANSWERS.put("notice.example", new MessageAnswers());
        ANSWERS.put(ShareAnswers.HOST, new ShareAnswers());
        ANSWERS.put("util.citylocate.example", new BackgroundAnswers.CityLocate());
        ANSWERS.put("errors.example", new BackgroundAnswers.ErrorReports());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", StandInServer::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StandInServer::handle);
        https.start();
        System.out.println("stand-in server on 127.0.0.1:" + port + " and :" + tlsPort);
    }

    static SSLContext sslContext() throws Exception {
        if (!KEYSTORE.exists()) {
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=stand-in", "-ext", "SAN=" + sanList(), "-keystore", KEYSTORE.getPath(),
                    "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // Every host the hosts file names, so one certificate serves them all.
    static String sanList() throws IOException {
        StringBuilder sb = new StringBuilder("IP:127.0.0.1");
        for (String line : Files.readAllLines(new File(BASE, "hosts").toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && !line.startsWith("#")) sb.append(",DNS:").append(parts[1]);
        }
        return sb.toString();
    }

    static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        record(ex.getRequestMethod() + " " + host + " " + ex.getRequestURI()
                + (body.length > 0 ? "\nbody: " + new String(body, StandardCharsets.UTF_8) : ""));
        if (ex instanceof HttpsExchange) {
            record(TLS_LOG, ex.getRequestMethod() + " " + host + " " + ex.getRequestURI());
        }
        if ("feedback.app-vendor.example".equals(host)) {
            // The HTML5 feedback page (applet.example) posts here and reads the reply.
            ex.getResponseHeaders().set("Access-Control-Allow-Origin", "https://applet.example");
        }
        Answer computed = ANSWERS.get(host);
        RAW_URI.set(ex.getRequestURI().toString());
        byte[] reply = computed == null ? null
                : computed.answer(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body);
        if (reply != null) {
            send(ex, 200, reply.length > 0 && (reply[0] == '{' || reply[0] == '[') ? contentType(".json") : contentType(""), reply);
            return;
        }
        File file = new File(new File(DATA, host), path.endsWith("/") ? path + "index.html" : path);
        if (!file.getCanonicalPath().startsWith(DATA.getCanonicalPath()) || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static String contentType(String name) {
        if (name.endsWith(".html") || name.endsWith(".htm")) return "text/html; charset=utf-8";
        if (name.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".zip")) return "application/zip";
        return "text/plain; charset=utf-8";
    }

    static void record(String line) throws IOException {
        record(LOG, line);
    }

    static synchronized void record(File log, String line) throws IOException {
        try (FileWriter w = new FileWriter(log, StandardCharsets.UTF_8, true)) {
            w.write(line + "\n");
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
