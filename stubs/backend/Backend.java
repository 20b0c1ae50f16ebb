/*
 * Stand-in for the SDK's backend, not the real service: it serves over HTTPS on localhost only the
 * three endpoints that AdsetusApi calls, and prints what it receives.
 *
 *   java stubs/backend/Backend.java PORT AES_KEY_HEX CONFIG_FILE
 *
 * Its self-signed certificate for localhost is kept in localhost.p12 beside CONFIG_FILE (PKCS12,
 * password "changeit"), made with the JDK's keytool when that file is missing; a client trusts it
 * by loading that keystore.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    static final String KEYSTORE_PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        byte[] key = HexFormat.of().parseHex(args[1]);
        Path config = Paths.get(args[2]).toAbsolutePath();
        Path keystoreFile = config.resolveSibling("localhost.p12");
        if (!Files.exists(keystoreFile)) {
            createKeystore(keystoreFile);
        }

        KeyStore keystore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystoreFile)) {
            keystore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keystore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", exchange -> handle(exchange, key, config));
        server.start();
        System.out.println("listening on https://localhost:" + port);
    }

    private static void createKeystore(Path file) throws IOException, InterruptedException {
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        int exit = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                "-keystore", file.toString(), "-storepass", KEYSTORE_PASSWORD)
                .inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IOException("keytool failed with " + exit);
        }
    }

    private static void handle(HttpExchange exchange, byte[] key, Path config) throws IOException {
        String appId = exchange.getRequestHeaders().getFirst("X-App-Id");
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer = new byte[0];
        int status;
        try {
            if (appId == null) {
                status = 400;
            } else if (route.equals("GET /v1/config")) {
                answer = Files.readAllBytes(config);
                status = 200;
            } else if (route.equals("POST /v2/device")) {
                status = device(appId, body, key, exchange.getRequestHeaders().getFirst("X-IV"));
            } else if (route.equals("POST /v1/event")) {
                status = events(appId, body);
            } else {
                status = 404;
            }
        } catch (IOException e) {
            status = 500;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static int device(String appId, byte[] body, byte[] key, String ivHex) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(HexFormat.of().parseHex(ivHex)));
            String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(body)),
                    StandardCharsets.UTF_8);
            if (!(JsonReader.read(json) instanceof Map)) {
                return 400;
            }
            System.out.println("device " + appId + " " + json);
            return 200;
        } catch (Exception e) {
            return 400;
        }
    }

    private static int events(String appId, byte[] body) {
        List<String> lines = new ArrayList<>();
        try {
            Object events = JsonReader.read(new String(body, StandardCharsets.UTF_8));
            if (!(events instanceof List)) {
                return 400;
            }
            for (Object item : (List<?>) events) {
                Object event = JsonReader.read((String) item);
                if (!(event instanceof Map) || !((Map<?, ?>) event).containsKey("eventType")) {
                    return 400;
                }
                lines.add("event " + appId + " " + item);
            }
        } catch (IllegalArgumentException e) {
            return 400;
        }
        lines.forEach(System.out::println);
        return 200;
    }

    /**
     * Reads one JSON value: an object becomes a Map of parsed values, an array a List of each
     * element's own text, so that it can be printed as it came. Bad JSON throws
     * IllegalArgumentException.
     */
    static final class JsonReader {
        private static final Pattern NUMBER = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?");

        private final String text;
        private int pos;

        private JsonReader(String text) {
            this.text = text;
        }

        static Object read(String text) {
            JsonReader reader = new JsonReader(text);
            Object value = reader.value();
            reader.skipSpace();
            if (reader.pos != text.length()) {
                throw reader.error();
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw error();
            }
            char c = text.charAt(pos);
            if (c == '{') {
                return object();
            } else if (c == '[') {
                return array();
            } else if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word;
                }
            }
            Matcher number = NUMBER.matcher(text).region(pos, text.length());
            if (!number.lookingAt()) {
                throw error();
            }
            pos = number.end();
            return Double.valueOf(number.group());
        }

        private Map<String, Object> object() {
            Map<String, Object> members = new HashMap<>();
            pos++;
            skipSpace();
            if (consume('}')) {
                return members;
            }
            do {
                skipSpace();
                if (pos >= text.length() || text.charAt(pos) != '"') {
                    throw error();
                }
                String name = string();
                skipSpace();
                expect(':');
                members.put(name, value());
                skipSpace();
            } while (consume(','));
            expect('}');
            return members;
        }

        private List<String> array() {
            List<String> elements = new ArrayList<>();
            pos++;
            skipSpace();
            if (consume(']')) {
                return elements;
            }
            do {
                skipSpace();
                int start = pos;
                value();
                elements.add(text.substring(start, pos));
                skipSpace();
            } while (consume(','));
            expect(']');
            return elements;
        }

        private String string() {
            StringBuilder result = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return result.toString();
                } else if (c == '\\' && pos < text.length()) {
                    char escaped = text.charAt(pos++);
                    int index = "\"\\/bfnrt".indexOf(escaped);
                    if (escaped == 'u' && pos + 4 <= text.length()) {
                        result.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                    } else if (index >= 0) {
                        result.append("\"\\/\b\f\n\r\t".charAt(index));
                    } else {
                        throw error();
                    }
                } else if (c < ' ') {
                    throw error();
                } else {
                    result.append(c);
                }
            }
            throw error();
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean consume(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw error();
            }
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad json at " + pos);
        }
    }
}
