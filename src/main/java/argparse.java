/*
 * Reads command-line arguments as key/value pairs and serves them through the getters that the
 * connection.IParameters constants support. The array is kept as given, and each getter scans it
 * again on every call. A value is the token that follows its key, unless that token is itself
 * listed in KEYS. Flags such as -n and -d count only by being present.
 */
import connection.IParameters;

public class argparse implements IParameters
{protected String[] m_args;
 final String EMPTY = "";
 /**
  * A key followed by one of these tokens is taken to have no value, so "-h -m f" leaves the host
  * empty.
  */
 final String[] KEYS = new String[] 
           {"-n","-h","-c","-m","-l","-b","-e"};
 
 public argparse(String[] args)
 {m_args = args;}
 
 public String getMacroFile()
 {return getArgument("-m");}

 public String getLogFile()
 {return getArgument("-l");}
 
 /**
  * An absent -b gives EMPTY rather than null, as getHost does for -h.
  */
 public String getMessage()
 {String message = getArgument("-b");
  if(message == null)return EMPTY;
  return message;
 }
 
 public String getExpression()
 {String exp = getArgument("-e");
  if(exp != null)return exp;

  // Without -e, an odd count of arguments, not counting the value-less -n and -d, means the last
  // of them is the expression: "-n -h host x+1" gives "x+1"; an even count gives empty.
  int k = 0;
  String last = EMPTY;
  for(int i = 0; i < m_args.length; i++)
     {if(m_args[i].equals("-n") || m_args[i].equals("-d"))continue;
      k++;
      last = m_args[i];
     }
  if(k % 2 == 0)return EMPTY;
  return last;
 }
 
 public boolean getDebug()
 {return hasKey("-d");}
 
 public boolean isText()
 {return hasKey("-n");}
 
 boolean hasKey(String key)
 {if(m_args == null)return false;
  int l = m_args.length;
  if(l == 0)return false;
  for(int i = 0; i < l; i++)
     {if(m_args[i].equals(key))return true;}
  return false;
 }
  
 public String getHost()
 {String host =  getArgument("-h");
  if(host == null)return EMPTY;
  return host;
 }
 
 /**
  * A missing -c gives SOCKET. The value is matched without regard to case, so "-c rmi" gives RMI,
  * and any value that is not recognised falls through to LOCAL.
  */
 public int getCommunicationType()
 {String communicationType = getArgument("-c");
  if(communicationType == null)return SOCKET;
  
  communicationType = communicationType.toUpperCase();
  
  if(communicationType.equals("SOCKET"))
      {return SOCKET;}
  
  if(communicationType.equals("RMI"))
        {return RMI;}
  
  if(communicationType.equals("JAVAIDL"))
        {return JAVAIDL;}
  
  if(communicationType.equals("ORBIX"))
        {return ORBIX;}
  
  return LOCAL;
 }

 /**
  * Returns the token after the first matching key. The loop stops one short of the end because a
  * key in the last place has no value, which gives null; a following token that is listed in KEYS
  * also gives null.
  */
 String getArgument(String key)
 {if(m_args == null)return null;
  int l = m_args.length;
  if(l == 0)return null;
  for(int i = 0; i < l - 1; i++)
     {String arg = m_args[i];
      if(arg.equals(key))
         {if(isKey(m_args[i+1]))return null;
          return m_args[i+1];
         }
     }
  return null;
 }

 boolean isKey(String key)
 {int l = KEYS.length;
  for(int i = 0; i < l; i++)
     {String key1 = KEYS[i];
      if(key.equals(key1))return true;
     }
  return false;
 }
}
