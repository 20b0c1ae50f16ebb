/*
 * Starts the backend in a child JVM that runs stubs/backend/Backend.java from source, passing
 * port, key and config path as arguments, and blocks until it prints a line starting with
 * listening. A daemon thread copies the child's merged output into a queue. Tests read that queue
 * with nextLine to see what the backend logged for their requests. sslContext trusts the keystore
 * found beside the config file, and close ends the process.
 */
package us.telmemex.sdk;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Runs the backend stand-in, stubs/backend/Backend.java, as a child process on a free port, with
 * its config file and keystore in a new folder, and collects the lines it prints.
 */
public class BackendProcess implements Closeable {

    public final Path config;
    public final String url;
    private final Process process;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    public BackendProcess(String key, String configJson) throws Exception {
        Path dir = Files.createTempDirectory("backend");
        config = dir.resolve("config.json");
        Files.write(config, configJson.getBytes("UTF-8"));
        int port = TestSdk.freePort();
        // Tests build request URLs from this, e.g. appending an unknown path to provoke a non-200
        // answer.
        url = "https://localhost:" + port;
        // Uses the java launcher of the running JVM, so the child runs on the same Java
        // installation.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Merging stderr into stdout means error output also arrives through nextLine.
        process = new ProcessBuilder(java, "stubs/backend/Backend.java", String.valueOf(port), key,
                config.toString()).redirectErrorStream(true).start();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (Exception ignored) {
                    // the process ended
                }
            }
        });
        // A daemon reader doesn't keep the JVM alive; it ends when the child's output closes.
        reader.setDaemon(true);
        reader.start();
        // Lines before listening are dropped; if 60 s pass without any line, nextLine throws
        // AssertionError and the constructor fails.
        while (!nextLine().startsWith("listening")) {
            // keytool's lines come first when it makes the keystore
        }
    }

    public String nextLine() throws InterruptedException {
        // Each call consumes one line in printed order, so a test must read exactly the lines its
        // own requests produced.
        String line = lines.poll(60, TimeUnit.SECONDS);
        if (line == null) {
            throw new AssertionError("the backend printed nothing");
        }
        return line;
    }

    /**
     * A context that trusts the backend's self-signed certificate.
     */
    public SSLContext sslContext() throws Exception {
        KeyStore keystore = KeyStore.getInstance("PKCS12");
        // Reads localhost.p12 from the same folder as config.json.
        try (InputStream in = Files.newInputStream(config.resolveSibling("localhost.p12"))) {
            keystore.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keystore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    @Override
    public void close() {
        // destroy asks the process to end without waiting for it; nothing here deletes the
        // temporary folder.
        process.destroy();
    }
}
