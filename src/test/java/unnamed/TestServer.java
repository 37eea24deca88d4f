package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * A plans API on a free port of this machine that answers every request with the status and
 * body a test sets, single quotes in it standing for double ones; it keeps the last form body.
 */
class TestServer implements AutoCloseable {

    final HttpServer server;
    int status = 200;
    String body = "";
    String lastForm;

    TestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            lastForm = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            byte[] reply = body.replace('\'', '"').getBytes(UTF_8);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** A URL on this machine where no server listens, so a request gets no reply. */
    static String closedUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Records what a loader tells, once the main looper has delivered it. */
    static class Result implements ResultCallback {
        String status;
        String message;

        @Override
        public void onResult(String status, String message) {
            this.status = status;
            this.message = message;
        }

        Result await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (status == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }
}
