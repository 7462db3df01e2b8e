/*
 * Shared base for socket connections that exchange serialized strings, string arrays and double
 * arrays over object streams. A subclass sets m_socket and calls setIO, which wraps the socket in
 * streams and sets m_status. Every read or write does nothing, or returns null, unless the status
 * is CONNECTED. An IOException during a transfer sets FAILED and calls the subclass's
 * lostConnection, and wasLost reports that state so callers can reconnect.
 */
package connection.socket;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

public abstract class Connection implements IConnection
{protected Socket m_socket;
	protected ObjectOutputStream m_out;
	protected ObjectInputStream m_in;
	protected OutputStreamWriter m_outLog;
	protected int m_status;
	protected boolean m_debug;

	public void setIO()
	{if(m_socket == null)
		 {m_status = NOT_CONNECTED;
		 	return;
		 }
  try{if(m_debug)System.out.println("Getting communication channels");
			// The output stream must be made before the input stream. The ObjectOutputStream
			// constructor writes the stream header, and the ObjectInputStream constructor blocks
			// until it reads the peer's header, so both ends opening input first would wait
			// forever.
			m_out =
			new ObjectOutputStream(m_socket.getOutputStream());
			if(m_debug)System.out.println("Got output channel");
			m_in =
			new ObjectInputStream(m_socket.getInputStream());
			m_in.setObjectInputFilter(Connection::checkInput);
			if(m_debug)System.out.println("Got input channel");
			m_status = CONNECTED;
			return;
		 }
	 catch (IOException e)
		 {output("Connect to client failed");
			m_status = NOT_CONNECTED;
			return;
		 }
	}

	/**
	 * A null serialClass means the check concerns limits rather than a class, so it stays
	 * undecided. String, String[] and double[] are allowed; any other class is rejected, which
	 * makes readObject throw InvalidClassException, an IOException that the read methods treat as
	 * a lost connection.
	 */
	private static ObjectInputFilter.Status checkInput(ObjectInputFilter.FilterInfo info)
	{Class<?> c = info.serialClass();
	 if(c == null)return ObjectInputFilter.Status.UNDECIDED;
	 if(c == String.class || c == String[].class || c == double[].class)
		 {return ObjectInputFilter.Status.ALLOWED;}
	 return ObjectInputFilter.Status.REJECTED;
	}

	public int getStatus()
	{return m_status;}

	/**
	 * NOT_CONNECTED does not count as lost; only a failed transfer or close does.
	 */
	public boolean wasLost()
	{if(m_status != FAILED)return false;
		return true;
	}

	public void setDebug(boolean b)
	{m_debug = b;}

	/**
	 * Closes input, output and socket in that order, skipping nulls. A failure sets FAILED, so
	 * wasLost then returns true.
	 */
	public void close()
	{try{if(m_in != null)m_in.close();
			 if(m_out != null)m_out.close();
			 if(m_socket != null)m_socket.close();
			 m_status = NOT_CONNECTED;
			 return;
			}
		catch (IOException e)
			{output("Cannot close");
		   m_status = FAILED;
		   return;
			}
	}

	void output(String s)
	{System.out.println(s);}

	void output(String[] ss)
	{int l;
	 if(ss == null)
	 	 {System.out.println("ss = null");
		 	return;
		 }
		l = ss.length;
		for(int i = 0; i < l; i++)
			 {System.out.println("ss ["+i+"] = "+ss[i]);}
	}

	void output(double[] ss)
	{int l;
	 if(ss == null)
		 {System.out.println("ss = null");
			return;
		 }
		l = ss.length;
		for(int i = 0; i < l; i++)
			 {System.out.println("ss ["+i+"] = "+ss[i]);}
	}

	public String read()
	{if(m_status != CONNECTED)return null;
  // ClassNotFoundException gives null but leaves the status CONNECTED, unlike an IOException.
  try{String s = (String)m_in.readObject();
	      if(m_debug)
          {output("Reading string");
           output(s);
          }
          return s;
	     }
	 catch(IOException e)
	  		{output("Error reading string");
	  		 m_status = FAILED;
	  		 lostConnection();
	  		 return null;
        }
	 catch(ClassNotFoundException e)
	 {return null;}
	}

	protected abstract void lostConnection();
	
	public String[] readArray()
	{if(m_status != CONNECTED)return null;
	 try{String[] ss = (String[])m_in.readObject();
	     if(m_debug)
          {output("Reading array");
           output(ss);
          }
          return ss;
	}
	 catch(IOException e)
	  		{ output("Error reading strings");
	  		 m_status = FAILED;
	  		 lostConnection();
	  		 return null;
      }
	 catch(ClassNotFoundException e)
	 {return null;}
	}

		public double[] readDoubleArray()
	{if(m_status != CONNECTED)return null;
	 try{double[] ss = (double[])m_in.readObject();
	    if(m_debug)
          {output("Reading double array");
           output(ss);
          }
          return ss;
	}
	 catch(IOException e)
	  		{ output("Error reading doubles");
	  		  m_status = FAILED;
	  		  lostConnection();
	  		  return null;
      }
	 catch(ClassNotFoundException e)
	 {return null;}
	}

	public void write(String s)
	{String ss = null;
	 if(m_status != CONNECTED)return;
	 // A null argument is still sent, and the peer receives a null object.
	 if(s != null)ss = new String(s);
	 try{if(m_debug)
         {output("Writing string");
          output(ss);
         }
        m_out.writeObject(ss);
        m_out.flush();
        return;
	 }
	 catch(IOException e)
	 {m_status = FAILED;
	  lostConnection();
	  return;
	 }
	}

	public void writeArray(String[] ss)
	{int l;
	 String[] sss = null;
	 if(m_status != CONNECTED)return;
	 // A null array is sent as a null object.
	 if(ss != null)
		 {l = ss.length;
			sss = new String[l];
			for(int i = 0; i < l; i++)
				 {sss[i] = new String(ss[i]);}
		 }
		try{if(m_debug)
          	{output("Writing array");
           	 output(sss);
          	}
				m_out.writeObject(sss);
				m_out.flush();
				return;
		 }
	  catch(IOException e)
	  	{m_status = FAILED;
	  	 lostConnection();
	  	 return;
	  	}
	}

	public void writeDoubleArray(double[] ds)
	{ if(m_status != CONNECTED)return;
	  try
	  {if(m_debug)
          	{output("Writing double array");
           	 output(ds);
          	}
	   m_out.writeObject(ds);
	   m_out.flush();
	   return;
	  }
	  catch(IOException e)
	  	{m_status = FAILED;
	  	 lostConnection();
	  	 return;
	  	}
	 }

	public void setOutLog(OutputStreamWriter outLog)
	{m_outLog = outLog;}

	/**
	 * Does nothing here; ClientConnection overrides it to reopen the socket.
	 */
	public void connect(String host){}
}
