/*
 * Checks how GameSocket and HttpConnectingView handle HTTP answers from a local socket server.
 * Each test hands serve a list of raw responses. A background thread then answers each connection
 * in turn, counts the requests and closes the connection. Closing the server after each test makes
 * accept throw, and that ends the thread's loop.
 */
package cn.com.galdetor.view.root;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.galdetor.main.GameHost;
import cn.com.galdetor.net.GameSocket;
import cn.com.galdetor.screens.MainMenuView;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.MidpTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(MidpTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television-mdpi")
public class HttpConnectingViewTest {

    /**
     * Port 0 lets the system pick a free port; the URL that serve returns reads it back.
     */
    private final ServerSocket server = new ServerSocket(0);
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Declared only because the ServerSocket field's initializer can throw.
     */
    public HttpConnectingViewTest() throws Exception {
    }

    @After
    public void close() throws Exception {
        server.close();
    }

    /** Serves the answers in turn, the last one to every later request, each on a closed connection. */
    private String serve(String... answers) {
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = server.accept()) {
                        // Reads a single chunk of up to 4096 bytes and ignores the request itself.
                        s.getInputStream().read(new byte[4096]);
                        OutputStream out = s.getOutputStream();
                        // With two answers, request 0 gets answers[0], and request 1 or any later
                        // one gets answers[1], since min clamps the index to the last answer.
                        out.write(answers[Math.min(requests.getAndIncrement(), answers.length - 1)].getBytes("UTF-8"));
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // closed
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /** A body that ends short of its Content-Length fails as an unreachable server does. */
    @Test
    public void aShortBodyFails() {
        // The header promises 10 bytes but the body has 3, and the test expects null with status
        // 444.
        String url = serve("HTTP/1.0 200 OK\r\nContent-Length: 10\r\n\r\nabc");
        assertNull(GameSocket.getInstance().getHttpData(url, 20480));
        assertEquals(444, GameSocket.statusCode);
    }

    /** A refused first request is retried once, and the retry's body reaches the callback. */
    @Test
    public void aRetryThatSucceedsDeliversItsData() {
        String url = serve("HTTP/1.0 500 Error\r\nContent-Length: 0\r\n\r\n", "HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok");
        GameHost host = new GameHost(GameHost.PLAYER);
        try {
            host.screen(MainMenuView.class);
            AtomicReference<byte[]> got = new AtomicReference<>();
            host.game.getMainCanvas().addView(new HttpConnectingView(host.game.getMainCanvas(), url, got::set));
            assertTrue(host.await(() -> got.get() != null));
            assertArrayEquals("ok".getBytes(), got.get());
            // Exactly two requests: the refused first one plus a single retry.
            assertEquals(2, requests.get());
        } finally {
            // Stops the game thread and destroys the activity even when an assertion fails.
            host.stop();
        }
    }
}
