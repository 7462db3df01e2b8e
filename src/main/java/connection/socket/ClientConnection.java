/*
 * Client side of a socket Connection. The constructor stores the port and connects at once, so a
 * new instance is either connected or marked NOT_CONNECTED.
 */
package connection.socket;

import java.io.OutputStreamWriter;

public class ClientConnection extends Connection
{private String m_host;
	private int m_port;

	public ClientConnection
	  (String host,int port)
	{m_port = port;
	 m_status = IConnection.NOT_CONNECTED;
	 m_debug = false;
	 connect(host);
	}

	public void connect(String host)
	{m_host = host;
		// Drops any earlier streams and socket first; close also resets the status to
		// NOT_CONNECTED.
		close();
		getSocket();
		setIO();
	}

	public void getSocket()
	{m_socket = new ClientConnector
		(m_host,m_port).connect();
	}

	protected void lostConnection(){}
	
	
	public void setOutLog(OutputStreamWriter out){}
}
