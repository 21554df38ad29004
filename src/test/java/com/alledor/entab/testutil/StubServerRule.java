package com.alledor.entab.testutil;

import androidx.core.content.FileProvider;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.InstanceFactory;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import stubserver.SchoolServer;

/**
 * Test rule: starts the stand-in school server (stubs/server) in this JVM on a free port of
 * 127.0.0.1, answering from a fresh copy of stubs/server/data that a test may change with
 * {@link #putRecord}, and stops it afterwards. With {@code new StubServerRule(true)} it also answers
 * the app's fixed outside host names on 127.0.0.1:80 and :443 (see src/test/resources/stand-in/hosts).
 * The app reaches it as a user does: by typing {@link #address()} as the school address on Login.
 * Each test also gets its own serial executor for the app's AsyncTasks (one at a time, as
 * AsyncTask.execute() runs them), so a task an earlier test left running never holds up this one.
 */
public class StubServerRule extends ExternalResource {

    private static final Path DATA = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    private static final Path KEY_STORE = Paths.get(System.getProperty("stubserver.keystore",
            "src/test/resources/stand-in/server.p12"));

    private final boolean fixedHosts;
    private Path dataDir;
    private SchoolServer server;
    private ExecutorService asyncTasks;

    public StubServerRule() {
        this(false);
    }

    public StubServerRule(boolean fixedHosts) {
        this.fixedHosts = fixedHosts;
    }

    @Override
    protected void before() throws IOException {
        // AsyncTask's serial executor is static and outlives a test; Robolectric's reset drops this
        // override after each test.
        asyncTasks = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "AsyncTask (test)");
            thread.setDaemon(true);
            return thread;
        });
        ShadowPausedAsyncTask.overrideExecutor(asyncTasks);
        // FileProvider keeps each authority's folders in a static cache; each test has new folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        dataDir = Files.createTempDirectory("school-data");
        try (Stream<Path> files = Files.walk(DATA)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = dataDir.resolve(DATA.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to);
                }
            }
        }
        server = SchoolServer.start(0, dataDir);
        if (fixedHosts) {
            try {
                server.listenOnFixedHosts(KEY_STORE);
            } catch (IOException e) {
                server.stop();
                throw e;
            }
        }
    }

    @Override
    protected void after() {
        asyncTasks.shutdownNow();
        server.stop();
        try (Stream<Path> files = Files.walk(dataDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The school address a user types on the Login screen, "127.0.0.1:port". */
    public String address() {
        return "127.0.0.1:" + server.port();
    }

    /** The base URL the app derives from {@link #address()}, "http://127.0.0.1:port/". */
    public String baseUrl() {
        return "http://" + address() + "/";
    }

    public SchoolServer server() {
        return server;
    }

    /** Every request the server got for this service method (name matched ignoring case). */
    public List<SchoolServer.Request> requests(String method) {
        return server.requests(method);
    }

    /**
     * Writes (or replaces) a record in this test's data folder, e.g.
     * {@code putRecord("jgetsiprofile/1024.json", "[...]")}; the path is relative to the data folder.
     */
    public void putRecord(String path, String content) {
        try {
            Path file = dataDir.resolve(path);
            Files.createDirectories(file.getParent());
            Files.write(file, content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Lets copy sign in with password too, with user's sign-in record (jauthnew1). */
    public void copySignIn(String user, String copy, String password) {
        String name = ((UtilInterface) InstanceFactory.getInstance().getServiceObject("util"))
                .encryptWithoutLoginToken(password) + ".json";
        try {
            putRecord("jauthnew1/" + copy + "/" + name, new String(
                    Files.readAllBytes(dataDir.resolve("jauthnew1/" + user).resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Removes a record from this test's data folder, so the server answers 404 where it stood. */
    public void removeRecord(String path) {
        try {
            Files.delete(dataDir.resolve(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
