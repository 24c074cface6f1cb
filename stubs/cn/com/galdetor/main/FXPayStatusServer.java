/*
 * Stand-in for the game's own FX pay-status server that MyThreadFX polls. Nothing of it is rebuilt:
 * on 127.0.0.1 it answers every getPayStatus query as not paid. Point MyThreadFX at it with the
 * system property "fx.server" set to url().
 */
package cn.com.galdetor.main;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class FXPayStatusServer {
    private final HttpServer server;
    private volatile String lastQuery;

    /** Starts the server on 127.0.0.1 at the given port (0 for any free one). */
    public FXPayStatusServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/androidgame_manage/gameData/getPayStatus", exchange -> {
            lastQuery = exchange.getRequestURI().getRawQuery();
            byte[] body = "{\"status\":\"unpaid\"}".getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The server's root, as the "fx.server" setting takes it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The query string of the last getPayStatus request, or null before any. */
    public String lastQuery() {
        return lastQuery;
    }

    public void stop() {
        server.stop(0);
    }
}
