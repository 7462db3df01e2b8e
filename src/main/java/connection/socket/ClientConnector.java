/*
 * Opens a TCP socket to the given host and port and prints the outcome. connect returns null when
 * an IOException occurs, and Connection.setIO turns that into NOT_CONNECTED.
 */
package connection.socket;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class ClientConnector implements IConnector
{private int m_port;
 private String m_host;
 
 public ClientConnector(String host,int port)
 {m_host = host;
  m_port = port;
 }

 public Socket connect()
 {try{Socket s = new Socket(m_host,m_port);
          System.out.println("Connected to "+m_host);
          return s;
         }
  catch(IOException e)
        {System.err.println("No connection to "+m_host);
         return null;
        }
	}

	public void close(){}
	
	public void setOutLog(OutputStreamWriter outLog){}
}
