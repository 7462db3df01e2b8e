/*
 * Runs a console loop that reads expressions from standard input, sends each one to a math engine
 * through a socket proxy, and prints the result. The constructor connects and ends the process on
 * any failure; start then loops forever, calling getExpression and compute. The proxy receives
 * this client, whose getParameterValue prompts the user for a value. Precision commands change the
 * stored precision before the next expression is read.
 */
package mmclient;

import connection.IParameters;

import eserver.IEngineClient;
import eserver.IEngineServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import mmserver.MMSocketProxy;

/**
 * A very simple textual Math Engine Client.
 */
public class MMSTextClient implements IEngineClient, IParameters {
	
  public MMSTextClient(String host) {
      m_host = host;
      show("Connecting to server. Please wait...");
      try {
        m_server = new MMSocketProxy(this);
        // A failed connection is detected by the message text; the IOException thrown here lands
        // in the catch below, which exits.
        if (m_server.getMessage().equals("Not connected")) {
          throw new IOException("No connection to server");  
        }  
        m_server.setSystem(0);       
        m_input = new BufferedReader(new InputStreamReader(System.in));
      }  
      catch(Exception e) {
        System.err.println("Error: " + e.getMessage());
        System.exit(0);
      }
      m_precision = 15;
   }
   
   static BufferedReader m_input = new BufferedReader(new InputStreamReader(System.in));
   int m_precision;
   IEngineServer m_server;
   String m_host;
   
   public String getHost() {
       return m_host;
   }
   
   public int getOperation() {
     return 0;
   }
   
   public String[] getExpressions() {
     return null;
   }

   public int getPrecision() {
     return m_precision;
   }

   public String getParameterValue(String parameter) {
     show(parameter + " = ?");
     return ask();
   }


   public String getExpression() {
     final String prefix = "precision =";
     String usr = ask();  // empty lines are handled in ask()
     // A line such as "precision =8" sets precision to 8, while "precision = 8" fails to parse
     // because of the space. Either way another line is read recursively, so an expression must
     // follow.
     if (usr!=null && usr.startsWith(prefix)) {
         try {
           m_precision = Integer.parseInt(usr.substring(prefix.length()));
         }
         catch(NumberFormatException e) {
           show("Bad command");
         }
         show("Enter expression");
         return getExpression();
     }
     else {
       return usr;
     }
   }

   public void start() {
      while (true) {
        show("Enter expression");
        try {
          show(m_server.compute(getExpression(), getPrecision()));
        }
        catch(Exception e) {
           System.err.println(e.getMessage());
        }
     }
   }

   /**
    * General Message Output.
    */
   public static void show(String message) {
       System.out.println(message);
   }

   /**
    * General Keyboard Input. Quits with an empty line. 
    */
   private static String ask() {
     final String exitCommand = "bye"; 
     final String empty = "";   
  	 String usr;    
     try {
       usr = m_input.readLine();
     }
     catch(IOException e) {
       usr = empty;
     }
     // A read error becomes the empty string, so it also ends the process.
     if (usr == null || usr.equals(empty) || usr.equals(exitCommand)) {
        System.exit(0);  // no Null is returned
     }
     return usr;
  }

}
