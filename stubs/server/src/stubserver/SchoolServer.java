/*
 * Stand-in for the school's ERP web service (the "restserviceimpl.svc" service the app calls), for
 * tests and local runs only; it is not the real service and has none of its logic. It answers from
 * the school's records kept as files in a data folder (stubs/server/data). JDK only.
 *
 * Run alone (Java 17, no build step):
 *   java stubs/server/src/stubserver/SchoolServer.java <port> <data folder> [<server.p12>]
 * With the key store (src/test/resources/stand-in/server.p12) it also answers on 127.0.0.1:80 and
 * :443 (TLS): the app's fixed outside host names are pointed there by a hosts file (see README).
 * In tests: SchoolServer.start(0, dataDir) ... port(), requests(), stop().
 *
 * How the reply is chosen:
 * - A path ".../restserviceimpl.svc/<Method>/<arg1>/<arg2>..." (GET or POST; doubled slashes and
 *   spaces around the method name are ignored) is answered from the record data/<Method>, the
 *   method name matched ignoring case. The request's values are its path arguments, then, for a
 *   body in the app's form "v1/v2/...|<hash>", the part before the first "|" split on "/" and
 *   trimmed. A JSON body adds no values, but its fields may choose a record (Key=Value below).
 *   - data/<Method> is a file: that file answers, whatever the values.
 *   - data/<Method> is a folder: look in it for an entry named like the next value (ignoring case),
 *     or named "Key=Value" where the JSON body has that field with that value. A file answers; a
 *     folder is searched the same way with the following value. Where nothing deeper answers, the
 *     folder's file "default" answers.
 *   A record's name may end in ".json" or ".txt"; that ending is not part of the name matched.
 *   No record: 404 with an empty body.
 * - Any other path is a file under the data folder (each part of the path matched ignoring case,
 *   the query ignored): the logo images/Logo.png, photos, attachments, and the pages of the fixed
 *   outside hosts. 404 if there is none.
 * Every request is kept (method, host, path, body, and the method name and values read from it),
 * so a test can read what the app sent.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {

    /** Password of the key store given to listenOnFixedHosts (made by keytool, test use only). */
    public static final String STORE_PASSWORD = "changeit";

    private static final String SERVICE = "restserviceimpl.svc";

    /** One request as received. name and values are empty for a file request. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String body;
        public final String name;
        public final List<String> values;

        Request(String method, String host, String path, String body, String name, List<String> values) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return method + " " + host + path + (body.isEmpty() ? "" : " body=" + body);
        }
    }

    private final File dataDir;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "school-server");
        thread.setDaemon(true);
        return thread;
    });
    private boolean log;

    private SchoolServer(Path dataDir) {
        this.dataDir = dataDir.toFile();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port) answering from dataDir. */
    public static SchoolServer start(int port, Path dataDir) throws IOException {
        SchoolServer server = new SchoolServer(dataDir);
        server.listen(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        return server;
    }

    /**
     * Also answers on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, with the key pair in keyStore, a
     * PKCS12 file with password STORE_PASSWORD), where the hosts file sends the fixed outside host
     * names. Needs root (ports below 1024).
     */
    public SchoolServer listenOnFixedHosts(Path keyStore) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(keyStore)));
        listen(https);
        listen(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
        return this;
    }

    /** The port given to start (the one chosen when it was 0). */
    public int port() {
        return servers.get(0).getAddress().getPort();
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received for one service method (name matched ignoring case). */
    public List<Request> requests(String name) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests()) {
            if (request.name.equalsIgnoreCase(name)) {
                found.add(request);
            }
        }
        return found;
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    private void listen(HttpServer server) {
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        servers.add(server);
    }

    /*
     * The JDK's own TLS server fails to start inside Robolectric, where Conscrypt is the first
     * security provider (its curve set-up throws and the client sees "connection reset"). So the
     * TLS side comes from a Conscrypt provider of its own when Conscrypt is on the class path.
     */
    private static SSLContext tlsContext(Path keyStore) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) {
                store.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keys.init(store, STORE_PASSWORD.toCharArray());
            SSLContext context;
            try {
                Provider conscrypt = (Provider) Class.forName("org.conscrypt.Conscrypt")
                        .getMethod("newProvider").invoke(null);
                context = SSLContext.getInstance("TLS", conscrypt);
            } catch (ReflectiveOperationException | LinkageError e) {
                context = SSLContext.getInstance("TLS");
            }
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("cannot use key store " + keyStore, e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String rawPath = exchange.getRequestURI().getRawPath();
            List<String> parts = new ArrayList<>();
            for (String part : rawPath.split("/")) {
                if (!part.isEmpty()) {
                    parts.add(decode(part));
                }
            }
            int service = -1;
            for (int i = 0; i < parts.size() && service < 0; i++) {
                if (parts.get(i).equalsIgnoreCase(SERVICE)) {
                    service = i;
                }
            }
            String name = "";
            List<String> values = new ArrayList<>();
            File reply;
            if (service >= 0 && service + 1 < parts.size()) {
                name = parts.get(service + 1).trim();
                values.addAll(parts.subList(service + 2, parts.size()));
                String text = body.trim();
                if (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("[")) {
                    int bar = text.indexOf('|');
                    for (String value : (bar < 0 ? text : text.substring(0, bar)).split("/")) {
                        values.add(value.trim());
                    }
                }
                File record = entry(dataDir, name, true);
                reply = record == null || record.isFile() ? record : pick(record, values, 0, body);
            } else {
                reply = dataDir;
                for (int i = 0; i < parts.size() && reply != null; i++) {
                    reply = entry(reply, parts.get(i), false);
                }
                if (reply != null && !reply.isFile()) {
                    reply = null;
                }
            }
            String query = exchange.getRequestURI().getRawQuery();
            Request request = new Request(exchange.getRequestMethod(),
                    String.valueOf(exchange.getRequestHeaders().getFirst("Host")),
                    rawPath + (query == null ? "" : "?" + query), body, name,
                    Collections.unmodifiableList(values));
            requests.add(request);
            if (log || reply == null) {
                System.err.println("[school-server] " + (reply == null ? "no record: " : "") + request);
            }
            OutputStream out = exchange.getResponseBody();
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = Files.readAllBytes(reply.toPath());
                exchange.getResponseHeaders().set("Content-Type", contentType(reply.getName()));
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                out.write(bytes);
            }
            out.close();
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    /** The record in dir for the values from index i on (see the top of this file). */
    private static File pick(File dir, List<String> values, int i, String body) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            return null;
        }
        Arrays.sort(entries);
        for (File entry : entries) {
            String name = recordName(entry);
            boolean byValue = i < values.size() && name.equalsIgnoreCase(values.get(i).trim());
            if (!byValue && !(name.contains("=") && hasField(body, name))) {
                continue;
            }
            File found = entry.isFile() ? entry : pick(entry, values, byValue ? i + 1 : i, body);
            if (found != null) {
                return found;
            }
        }
        File fallback = entry(dir, "default", true);
        return fallback != null && fallback.isFile() ? fallback : null;
    }

    /** Whether a JSON body has the field "Key": "Value" (or a bare value) named by Key=Value. */
    private static boolean hasField(String body, String keyValue) {
        int eq = keyValue.indexOf('=');
        Pattern field = Pattern.compile("\"" + Pattern.quote(keyValue.substring(0, eq)) + "\"\\s*:\\s*\"?"
                + Pattern.quote(keyValue.substring(eq + 1)) + "\"?\\s*[,}\\]]", Pattern.CASE_INSENSITIVE);
        return field.matcher(body).find();
    }

    /** The entry of dir with this name, ignoring case (and ".json"/".txt" for records), or null. */
    private static File entry(File dir, String name, boolean record) {
        File[] entries = dir.listFiles();
        if (entries != null) {
            Arrays.sort(entries);
            for (File entry : entries) {
                if ((record ? recordName(entry) : entry.getName()).equalsIgnoreCase(name)) {
                    return entry;
                }
            }
        }
        return null;
    }

    private static String recordName(File entry) {
        String name = entry.getName();
        String lower = name.toLowerCase();
        boolean typed = entry.isFile() && (lower.endsWith(".json") || lower.endsWith(".txt"));
        return typed ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private static String decode(String part) {
        try {
            return URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return part;
        }
    }

    private static String contentType(String fileName) {
        String lower = fileName.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (lower.endsWith(".html") || lower.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        return "text/plain; charset=utf-8";
    }

    /** Arguments: port, data folder, and optionally the key store to also answer on 80 and 443. */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java SchoolServer.java <port> <data folder> [<server.p12>]");
            System.exit(2);
        }
        SchoolServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        server.log = true;
        if (args.length > 2) {
            server.listenOnFixedHosts(Paths.get(args[2]));
        }
        System.err.println("[school-server] answering on 127.0.0.1:" + server.port()
                + (args.length > 2 ? ", :80 and :443" : "") + " from " + args[1]);
    }
}
