/*
 * Checks ClientConnection over a real loopback socket. In the first test a peer thread sends
 * serialized objects, and the client should take a String array but refuse anything else, marking
 * the connection lost. In the second test nothing listens on the port, and write and read should
 * stay quiet, leaving NOT_CONNECTED and null instead of throwing.
 */
package connection.socket;

import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ConnectionTest
{
  @Test
  public void onlyStringsAndArraysAreAcceptedFromThePeer() throws Exception
  {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      Thread peer = new Thread(() -> {
        try (Socket s = server.accept()) {
          ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
          out.writeObject(new String[] {"a", "b"});
          out.writeObject(Integer.valueOf(7));
          out.flush();
          // The peer blocks here until the client closes, so the socket stays open while the
          // client reads the Integer.
          s.getInputStream().read();
        } catch (Exception e) {
        }
      });
      peer.start();
      ClientConnection c = new ClientConnection("127.0.0.1", server.getLocalPort());
      assertEquals(IConnection.CONNECTED, c.getStatus());
      assertArrayEquals(new String[] {"a", "b"}, c.readArray());
      // The Integer is neither a String nor an array, so read is expected to give null and mark
      // the connection lost.
      assertNull(c.read());
      assertTrue(c.wasLost());
      c.close();
      peer.join();
    }
  }

  @Test
  public void withoutAPeerNothingIsSentOrRead() throws Exception
  {
    int port;
    // This socket is opened and closed at once, only to learn a port that nothing listens on.
    try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      port = free.getLocalPort();
    }
    ClientConnection c = new ClientConnection("127.0.0.1", port);
    assertEquals(IConnection.NOT_CONNECTED, c.getStatus());
    c.write("compile:");
    assertNull(c.read());
    assertEquals(IConnection.NOT_CONNECTED, c.getStatus());
  }
}
