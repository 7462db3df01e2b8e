/*
 * Stand-in for the math server, which is not part of this project (see README): the server side of
 * the object-stream wire, built like connection.socket.ClientConnection around an accepted socket.
 */
package mathserver;

import connection.socket.Connection;
import connection.socket.IConnection;

import java.net.Socket;

public class ServerConnection extends Connection
{
 public ServerConnection(Socket socket)
 {m_socket = socket;
  m_status = IConnection.NOT_CONNECTED;
  m_debug = false;
  setIO();
 }

 protected void lostConnection(){}
}
