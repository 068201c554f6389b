/*
 * Stand-in for the push server behind GCM_Config.BASE_URL (stubs/): it takes the app's
 * registration, a form POST to /pushnotification/registerGCM.php, keeps it and prints it.
 * Start it with: java stubs/push-server/pushserver/PushServer.java [port]  (80 by default).
 * The JVM that runs the app reaches it with -Djdk.net.hosts.file=stubs/push-server/hosts.
 */
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PushServer {

    private final HttpServer server;
    private final BlockingQueue<Map<String, String>> registrations = new LinkedBlockingQueue<>();

    public PushServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pushnotification/registerGCM.php", this::register);
        server.start();
    }

    private void register(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(field.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(field.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        registrations.add(form);
        System.out.println("registration: " + form);
        byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The next registration received, or null when none comes within the given seconds. */
    public Map<String, String> nextRegistration(long seconds) throws InterruptedException {
        return registrations.poll(seconds, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new PushServer(port);
        System.out.println("push server stand-in listening on 127.0.0.1:" + port);
    }
}
