/*
 * Stand-in for the math server, which is not part of this project (see README): listens on
 * 127.0.0.1 at connection.socket.IParameters.PORT and serves each client on a Session thread of
 * its own, until killed.
 */
package mathserver;

import connection.socket.IParameters;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class MathServer extends Thread implements IParameters
{ServerSocket m_socket;

 /**
  * Binds the port at once, so clients may connect as soon as this returns.
  */
 public MathServer() throws IOException
 {m_socket = new ServerSocket(PORT,50,InetAddress.getByName("127.0.0.1"));}

 public void run()
 {try{while(true)new Session(m_socket.accept()).start();}
  catch(IOException e)
       {System.err.println("Math server stopped: "+e.getMessage());}
 }

 public static void main(String[] args) throws IOException
 {new MathServer().start();
  System.out.println("Math server stand-in listening on 127.0.0.1:"+PORT);
 }
}
