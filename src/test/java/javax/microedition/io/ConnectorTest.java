package javax.microedition.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import javax.microedition.io.file.FileConnection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The build runs tests with microedition.host=127.0.0.1, so no emulator address is reached. */
public class ConnectorTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void httpGetReadsTheBody() throws Exception {
        byte[] body = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img/a.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HttpConnection c = (HttpConnection) Connector.open(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/img/a.png", Connector.READ, true);
            c.setRequestMethod("GET");
            assertEquals(HttpConnection.HTTP_OK, c.getResponseCode());
            assertEquals(body.length, c.getLength());
            assertArrayEquals(body, c.openInputStream().readAllBytes());
            c.close();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void socketServerAndClientTalk() throws Exception {
        int port = freePort();
        ServerSocketConnection server = (ServerSocketConnection) Connector.open("socket://:" + port);
        assertEquals("127.0.0.1", server.getLocalAddress());
        StreamConnection client = (StreamConnection) Connector.open("socket://127.0.0.1:" + port);
        StreamConnection accepted = server.acceptAndOpen();
        client.openDataOutputStream().writeUTF("ping");
        assertEquals("ping", accepted.openDataInputStream().readUTF());
        accepted.openOutputStream().write(7);
        assertEquals(7, client.openInputStream().read());
        client.close();
        accepted.close();
        server.close();
    }

    @Test
    public void datagramGoesThereAndBack() throws Exception {
        int serverPort = freeUdpPort();
        UDPDatagramConnection server = (UDPDatagramConnection) Connector.open("datagram://:" + serverPort);
        assertEquals("127.0.0.1", server.getLocalAddress());
        UDPDatagramConnection client = (UDPDatagramConnection) Connector.open("datagram://localhost:" + freeUdpPort());
        client.send(client.newDatagram(new byte[] {4, 5, 6}, 3, "datagram://127.0.0.1:" + serverPort));
        DatagramImpl in = (DatagramImpl) server.newDatagram(10);
        server.receive(in);
        assertEquals(3, in.packet.getLength());
        assertEquals(6, in.packet.getData()[2]);
        server.send(in);
        DatagramImpl back = (DatagramImpl) client.newDatagram(10);
        client.receive(back);
        assertEquals(5, back.packet.getData()[1]);
        client.close();
        server.close();
    }

    @Test
    public void fileIsWrittenListedRenamedAndDeleted() throws Exception {
        File dir = tmp.newFolder();
        File f = new File(dir, "save.dat");
        f.createNewFile();
        FileConnection fc = (FileConnection) Connector.open("file://" + f.getPath());
        assertTrue(fc.isOpen());
        OutputStream out = fc.openOutputStream();
        out.write(new byte[] {1, 2, 3});
        out.close();
        assertEquals(3, fc.fileSize());
        fc.rename("renamed.dat");
        assertEquals("renamed.dat", fc.getName());
        fc.close();
        assertFalse(fc.isOpen());

        FileConnection d = (FileConnection) Connector.open("file://" + dir.getPath());
        Enumeration e = d.list();
        assertEquals(new File(dir, "renamed.dat").getPath(), e.nextElement());
        assertFalse(e.hasMoreElements());

        FileConnection r = (FileConnection) Connector.open("file://" + dir.getPath() + "/renamed.dat");
        InputStream in = r.openInputStream();
        assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        in.close();
        r.delete();
        assertFalse(r.exists());
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static int freeUdpPort() throws Exception {
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }
}
