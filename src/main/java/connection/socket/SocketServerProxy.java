package connection.socket;

import eserver.IEngineClient;
import eserver.IEngineServer;

public class SocketServerProxy implements IEngineServer,IParameters
{IConnection m_connection;
 protected IEngineClient m_iClient;
 String m_message;
 
 public SocketServerProxy(IEngineClient iClient)
 {setClient(iClient);}
 
 public SocketServerProxy(){}

 public void setClient(IEngineClient iClient)
 {m_iClient = iClient;
  String host = m_iClient.getHost();
	m_connection = new ClientConnection(host,PORT);

	// On failure no greeting is read; m_message holds "Not connected" instead.
	if(m_connection.getStatus() == IConnection.NOT_CONNECTED)
		 {m_message = "Not connected";
		  return;
		 }

	write(SEND);
	m_message = read();
 }

 public void closeCommunication()
 {m_connection.close();}

 public void resetCommunication()
 {m_connection.connect(m_iClient.getHost());}

 /**
  * Returns true when the write left the connection FAILED, and callers then abort, mostly by
  * returning null.
  */
 protected boolean write(String s)
 {m_connection.write(s);
  return m_connection.wasLost();
 }

 protected boolean writeArray(String[] s)
 {m_connection.writeArray(s);
  return m_connection.wasLost();
 }
 
 protected String read()
 {return m_connection.read();}
 
 protected String[] readArray()
 {return m_connection.readArray();}
 
 public void setDebug(boolean b)
 {m_connection.setDebug(b);}
 
 public void setSystem(int system)
 {write(SYSTEM+system);}
 
 public String[] compile(String exp)
{if(m_connection.wasLost())
        {resetCommunication();}
      if(write(COMPILE))
        {return null;}
      if(write(exp))
        {return null;}
      return readArray();
 }

 public String[] compile(int number,String[] arguments)
    { if(m_connection.wasLost())
        {resetCommunication();}

      // The number goes onto the prefix, so 3 sends "compile[]:3" before the array.
      if(write(COMPILE_PROC+number))
        {return null;}
      if(writeArray(arguments))
        {return null;}
      return readArray();
    }
    
 public String calculate(String exp,int system)
 {if(m_connection.wasLost())resetCommunication();
  if(write(CALCULATE+system))return null;
  if(write(exp))return null;
  String s = read();
	if(s == null)return null;
	// the server asks for parameter values until it sends the result
	while(s != null && s.startsWith(SEND))
		 {String param = m_iClient.getParameterValue(read());
		  if(write(param))return null;
		  s = read();
		 }
	 return s;
 }
	
 public String compute(String exp,int system)
 {if(m_connection.wasLost())resetCommunication();
  if(write(COMPUTE+system))return null;
  if(write(exp))return null;
  String s = read();
	if(s == null)return null;
	while(s != null && s.startsWith(SEND))
		 {String param = m_iClient.getParameterValue(read());
		  if(write(param))return null;
		  s = read();
		 }
	 return s;
 }
 
 public String compute
	(int system,String[] names,int l)
 {if(m_connection.wasLost())resetCommunication();
  if(write(COMPUTE_PROC+system))return null;
  // The count l is sent as its own string before the names array.
  if(write(String.valueOf(l)))return null;
  if(writeArray(names))return null;
  String s = read();
	if(s == null)return null;
	while(s != null && s.startsWith(SEND))
		 {String param = m_iClient.getParameterValue(read());
		  if(write(param))return null;
		  s = read();
		 }
	 return s;
 }
 
 public double[] tabulate(String[] ps,int k)
 {if(m_connection.wasLost())resetCommunication();
  double[] ds = null;
  if(write(TABULATE+k))return ds;
  if(writeArray(ps))return ds; 
  String s = read();
	if(s == null)return ds;
	while(s != null && s.startsWith(SEND))
		 {String param = m_iClient.getParameterValue(read());
		  if(write(param))return ds;
		  s = read();
		 }
	if(s == null)return ds;
	// A reply starting with TABULATE announces the double array that follows; any other reply is
	// kept as the message.
	if(!s.startsWith(TABULATE))
                  {m_message = s;
                   return null;
                  }
  return m_connection.readDoubleArray();
 }
 
 public String getMessage()
 {return m_message;}
 
 /**
  * Sends the raw text with no command prefix and ignores the result.
  */
 public void setMessage(String text)
 {write(text);}
   
 public String getLogString()
 {if(m_connection.wasLost())resetCommunication();
  if(write(SEND_LOG))return null;
	return read();
 }

 public void setLog(String text)
 {if(m_connection.wasLost())resetCommunication();
  // Both writes ignore wasLost, so a failure here only shows up on the next call.
  write(SET_LOG);
  write(text);
 }

 public String getLastLogEntry()
 {if(m_connection.wasLost())resetCommunication();
  if(write(GET_LAST_ENTRY))return null;
  return read();
 }

 public String[] getLast(int n)
 {if(m_connection.wasLost())resetCommunication();
  // n goes onto the prefix, so 5 sends "sendn:5".
  if(write(GET_LAST_N+n))return null;
	return readArray();
 }

 public void setMacros(String[] macros)
 {if(m_connection.wasLost())resetCommunication();
  write(SET_MACROS);
  writeArray(macros);
 }

 public void logMacros(String[] macros)
 {if(m_connection.wasLost())resetCommunication();
  write(LOG_MACROS);
  writeArray(macros);
 }
}
