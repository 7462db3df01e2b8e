/*
 * Starts the trial program against a server address taken from the "server" system property, or a
 * built-in default. No arguments open the window with an empty command, a lone -n starts the text
 * client, and two or more arguments pass the first one to the window.
 */
import connection.IParameters;

import mmclient.MMSTextClient;

import privafen.MMSFrame;

public class mmtrial implements IParameters
{static final String SERVER = System.getProperty("server","203.0.113.10");

 public static void main(String[] args)
 {if(args.length == 0)
      {startInterface("",SERVER);
       return;
      }
  
  if(args.length == 1)
      {if(args[0].equals("-n"))startTextClient(SERVER);
       return;
      }
  
  startInterface(args[0],SERVER);
 }
 
 static void startTextClient(String server)
 {new MMSTextClient(server).start();}
 
 static void startInterface(String command,String server)
 {MMSFrame frame = new MMSFrame(command,server);
  frame.setTitle(frame.getTitle()+" - TRIAL VERSION");
  frame.show();
  frame.startWatching();
 }
}
