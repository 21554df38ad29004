/*
 * Stand-in for the school's ERP web service (the "restserviceimpl.svc" service the app calls), for
 * tests and local runs only; it is not the real service and has none of its logic. It answers from
 * the school's records kept as files in a data folder (stubs/server/data). JDK only: a plain HTTP/1.1
 * server on sockets, which takes the request line as the app's JDK HttpURLConnection sends it (raw
 * spaces and characters such as "|" in paths, which com.sun.net.httpserver cuts off or refuses).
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
 *   - data/<Method> is a folder: look in it for an entry named like the next value (ignoring case,
 *     an exact match first),
 *     or named "Key=Value" where the JSON body has that field with that value. A file answers; a
 *     folder is searched the same way with the following value. Where nothing deeper answers, the
 *     folder's file "default" answers.
 *   A record's name may end in ".json" or ".txt"; that ending is not part of the name matched.
 *   No record: 404 with the body "Not Found" (Volley reads a 404 only when it has a body).
 * - Any other path is a file under the data folder (each part of the path matched ignoring case,
 *   the query ignored): the logo images/Logo.png, photos, attachments, and the pages of the fixed
 *   outside hosts. 404 if there is none. A part with no such entry may name a file without its
 *   ".json" or ".txt", so a JSON page such as Graph's "v1.0/me/events" is served as JSON.
 * Every request is kept (method, host, path, body, and the method name and values read from it),
 * so a test can read what the app sent.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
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
    private final List<ServerSocket> sockets = new ArrayList<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** Connections taken and not yet answered; stop() closes them so no client waits on a reply. */
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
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
        server.listen(new ServerSocket(), port);
        return server;
    }

    /**
     * Also answers on 127.0.0.1:443 (https, with the key pair in keyStore, a PKCS12 file with
     * password STORE_PASSWORD) and 127.0.0.1:80 (http), where the hosts file sends the fixed outside
     * host names. Needs root (ports below 1024).
     */
    public SchoolServer listenOnFixedHosts(Path keyStore) throws IOException {
        listen(tlsContext(keyStore).getServerSocketFactory().createServerSocket(), 443);
        listen(new ServerSocket(), 80);
        return this;
    }

    /** The port given to start (the one chosen when it was 0). */
    public int port() {
        return sockets.get(0).getLocalPort();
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

    /**
     * Stops listening and closes every connection not yet answered: a request still on its way
     * fails at once instead of waiting out the client's read timeout.
     */
    public void stop() {
        for (ServerSocket socket : sockets) {
            close(socket);
        }
        sockets.clear();
        executor.shutdownNow();
        for (Socket client : open) {
            close(client);
        }
    }

    private static void close(Closeable socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void listen(ServerSocket socket, int port) throws IOException {
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        sockets.add(socket);
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    open.add(client);
                    try {
                        executor.execute(() -> serve(client));
                    } catch (RejectedExecutionException e) {
                        // stop() came between accept and here: the connection gets no answer
                        close(client);
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    /*
     * The JDK's own TLS server fails inside Robolectric, where Conscrypt is the first security
     * provider (its curve set-up throws and the client sees "connection reset"). So the TLS side
     * comes from a Conscrypt provider of its own when Conscrypt is on the class path.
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
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot use key store " + keyStore, e);
        }
    }

    /** One exchange per connection: request line, headers, a Content-Length body; then close. */
    private void serve(Socket client) {
        try (Socket socket = client) {
            socket.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String line = readLine(in);
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            if (first < 0) {
                return;
            }
            String method = line.substring(0, first);
            String target = last > first ? line.substring(first + 1, last) : line.substring(first + 1);
            String host = "";
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                String key = colon < 0 ? header : header.substring(0, colon).trim();
                String value = colon < 0 ? "" : header.substring(colon + 1).trim();
                if (key.equalsIgnoreCase("Host")) {
                    host = value;
                } else if (key.equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(value);
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            File reply = answer(method, host, target, body);
            byte[] bytes = reply == null ? "Not Found".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(reply.toPath());
            String head = (reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: " + (reply == null ? "text/plain" : contentType(reply.getName()))
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.err.println("[school-server] " + e);
        } finally {
            open.remove(client);
        }
    }

    /** Records the request and finds the file that answers it, or null (see the top of this file). */
    private File answer(String method, String host, String target, String body) {
        int mark = target.indexOf('?');
        List<String> parts = new ArrayList<>();
        for (String part : (mark < 0 ? target : target.substring(0, mark)).split("/")) {
            if (!part.isEmpty()) {
                parts.add(decode(part));
            }
        }
        int service = -1;
        for (int i = 0; i < parts.size() && service < 0; i++) {
            if (parts.get(i).trim().equalsIgnoreCase(SERVICE)) {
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
                File next = entry(reply, parts.get(i), false);
                reply = next != null ? next : entry(reply, parts.get(i), true);
            }
            if (reply != null && !reply.isFile()) {
                reply = null;
            }
        }
        Request request = new Request(method, host, target, body, name, Collections.unmodifiableList(values));
        requests.add(request);
        if (log || reply == null) {
            System.err.println("[school-server] " + (reply == null ? "no record: " : "") + request);
        }
        return reply;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** The record in dir for the values from index i on (see the top of this file). */
    private static File pick(File dir, List<String> values, int i, String body) {
        File[] entries = dir.listFiles();
        if (entries == null) {
            return null;
        }
        Arrays.sort(entries);
        // an entry named exactly like the value (say "a") comes before one differing in case ("A")
        String exact = i < values.size() ? values.get(i).trim() : "";
        Arrays.sort(entries, Comparator.comparing((File entry) -> !recordName(entry).equals(exact)));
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
        } else if (lower.endsWith(".html") || lower.endsWith(".htm") || lower.endsWith(".aspx")) {
            return "text/html; charset=utf-8";
        }
        return "text/plain; charset=utf-8";
    }

    /** Arguments: port, data folder, and optionally the key store to also answer on 80 and 443. */
    public static void main(String[] args) throws IOException, InterruptedException {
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
        Thread.currentThread().join();
    }
}
