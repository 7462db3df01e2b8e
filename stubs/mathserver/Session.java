/*
 * Stand-in for the math server, which is not part of this project (see README): serves one
 * client over the wire that connection.socket.SocketServerProxy speaks, with a state of its own:
 * the unit system, the macros and the log. A client that reconnects after a failed exchange does
 * not ask for the greeting again, and carries on with the state its last connection had.
 */
package mathserver;

import connection.socket.IConnection;
import connection.socket.IParameters;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.DoubleSupplier;

import mathlib.DoubleFormat;

import mmserver.Resource;

import tokens.Macro;

public class Session extends Thread implements IParameters
{static final String GREETING = "Math server stand-in, ready";
 static final String RESULT = "Result: ";
 static final ResourceBundle TEXT = ResourceBundle.getBundle("eserver.Resource");
 /** The last connection from each address */
 static final Map<InetAddress,Session> LAST = new ConcurrentHashMap<>();

 Socket m_socket;
 ServerConnection m_connection;
 /** 0 SI, 1 CGSE */
 int m_system;
 Map<String,Parser.MacroDef> m_macros = new LinkedHashMap<>();
 /** The macro texts, for a connection that takes this state up */
 String[] m_macroTexts;
 /** Log entries, each ending with SEPARATOR */
 List<String> m_log = new ArrayList<>();

 public Session(Socket socket)
 {m_socket = socket;}

 public void run()
 {m_connection = new ServerConnection(m_socket);
  try{String command = m_connection.read();
      // a client that comes back opens with its next command instead of the greeting request
      Session last = command == null ? null : LAST.put(m_socket.getInetAddress(),this);
      if(last != null && !command.equals(SEND))
          {m_system = last.m_system;
           setMacros(last.m_macroTexts);
           m_log = new ArrayList<>(last.m_log);
          }
      while(m_connection.getStatus() == IConnection.CONNECTED)
         {if(command != null)serve(command);
          command = m_connection.read();
         }
     }
  // a reply of the wrong type: the exchange is out of step, so the connection ends
  catch(ClassCastException e){}
  m_connection.close();
 }

 void serve(String command)
 {if(command.equals(SEND))m_connection.write(GREETING);
  else if(command.startsWith(SYSTEM))m_system = number(command,SYSTEM) == 1 ? 1 : 0;
  else if(command.equals(COMPILE))m_connection.writeArray(names(new String[]{m_connection.read()}));
  else if(command.startsWith(COMPILE_PROC))m_connection.writeArray(names(m_connection.readArray()));
  else if(command.startsWith(CALCULATE))
      m_connection.write(compute(0,new String[]{m_connection.read()},number(command,CALCULATE),false));
  else if(command.startsWith(COMPUTE))
      m_connection.write(compute(0,new String[]{m_connection.read()},number(command,COMPUTE),true));
  else if(command.startsWith(COMPUTE_PROC))
      {int precision = number(m_connection.read(),"");
       m_connection.write(compute(number(command,COMPUTE_PROC),m_connection.readArray(),precision,true));
      }
  else if(command.startsWith(TABULATE))tabulate(number(command,TABULATE),m_connection.readArray());
  else if(command.equals(SET_MACROS))setMacros(m_connection.readArray());
  else if(command.equals(LOG_MACROS))
      {String[] macros = m_connection.readArray();
       setMacros(macros);
       StringBuilder entry = new StringBuilder(TEXT.getString("macros"));
       if(macros == null || macros.length == 0)entry.append(TEXT.getString("none")).append('\n');
       else for(String macro : macros)entry.append(macro).append('\n');
       m_log.add(entry.append(eserver.IParameters.SEPARATOR).toString());
      }
  else if(command.equals(GET_LAST_ENTRY))m_connection.write(m_log.isEmpty() ? "" : m_log.get(m_log.size() - 1));
  else if(command.equals(SEND_LOG))m_connection.write(String.join("",m_log));
  else if(command.equals(SET_LOG))setLog(m_connection.read());
  else if(command.startsWith(GET_LAST_N))m_connection.writeArray(lastExpressions(number(command,GET_LAST_N)));
 }

 static int number(String text,String prefix)
 {try{return Integer.parseInt(text.substring(prefix.length()).trim());}
  catch(RuntimeException e){return 0;}
 }

 /**
  * The parameter names of all the texts together, first appearance first; null if one does not
  * parse.
  */
 String[] names(String[] texts)
 {Map<String,Parser.Slot> parameters = new LinkedHashMap<>();
  try{if(parse(texts,parameters) == null)return null;}
  catch(MathError | StackOverflowError e){return null;}
  return parameters.keySet().toArray(new String[0]);
 }

 DoubleSupplier[] parse(String[] texts,Map<String,Parser.Slot> parameters)
 {if(texts == null)return null;
  DoubleSupplier[] nodes = new DoubleSupplier[texts.length];
  for(int i = 0; i < texts.length; i++)
     {if(texts[i] == null)return null;
      nodes[i] = new Parser(texts[i],this,parameters).parse();
     }
  return nodes;
 }

 /**
  * Asks the client for every parameter, in compile order, and sets its slot. Returns the slot
  * marked as the variable, or null.
  */
 Parser.Slot exchange(Map<String,Parser.Slot> parameters,boolean withVariable,StringBuilder lines)
 {String variableWord = TEXT.getString("variable");
  Parser.Slot variable = null;
  for(Parser.Slot slot : parameters.values())
     {m_connection.write(SEND);
      m_connection.write(slot.m_name);
      String reply = m_connection.read();
      if(reply == null)throw new MathError("No reply for "+slot.m_name);
      lines.append(slot.m_name).append(eserver.IParameters.EQ).append(reply).append('\n');
      if(reply.equals(variableWord))
          {if(!withVariable)throw new MathError("No variable here: "+slot.m_name);
           variable = slot;
          }
      else if(reply.trim().equals(""))throw new MathError(TEXT.getString("bad_parameters")+": "+slot.m_name);
      else
          {Map<String,Parser.Slot> none = new LinkedHashMap<>();
           DoubleSupplier value = new Parser(reply,this,none).parse();
           if(!none.isEmpty())throw new MathError("Bad value for "+slot.m_name+": "+reply);
           slot.m_value = value.getAsDouble();
          }
     }
  if(withVariable && variable == null)throw new MathError("No variable marked");
  return variable;
 }

 /**
  * Operation 0 evaluates texts[0]; 1 to 4 integrate, sum, solve or optimize texts[0] over the
  * variable from texts[1] to texts[2]. Returns the result line or an error text.
  */
 String compute(int operation,String[] texts,int precision,boolean log)
 {StringBuilder lines = new StringBuilder();
  String result;
  try{Map<String,Parser.Slot> parameters = new LinkedHashMap<>();
      DoubleSupplier[] nodes = parse(texts,parameters);
      if(nodes == null || (operation > 0 && nodes.length < 3))throw new MathError("Missing expression");
      Parser.Slot variable = exchange(parameters,operation > 0,lines);
      double value = operation == 0 ? nodes[0].getAsDouble()
                     : Functions.procedure(operation,nodes[0],variable,nodes[1].getAsDouble(),nodes[2].getAsDouble());
      result = RESULT+DoubleFormat.represent(value,precision);
     }
  catch(StackOverflowError e){return "Runaway recursion";}
  catch(RuntimeException e){return e.getMessage() == null ? "Error" : e.getMessage();}
  if(log)
      {String[] label = TEXT.getStringArray("log");
       StringBuilder entry = new StringBuilder();
       entry.append(label[eserver.IParameters.OPERATION]).append(Resource.PROCEDURE_NAMES[operation]).append('\n');
       entry.append(label[eserver.IParameters.EXPRESSION]).append(texts[0]).append('\n');
       entry.append(label[eserver.IParameters.PRECISION]).append(precision).append('\n');
       if(operation > 0)
           {entry.append(label[eserver.IParameters.LOWERLIMIT]).append(texts[1]).append('\n');
            entry.append(label[eserver.IParameters.UPPERLIMIT]).append(texts[2]).append('\n');
           }
       entry.append(label[eserver.IParameters.PARAMETERS]).append(lines).append(result).append('\n');
       m_log.add(entry.append(eserver.IParameters.SEPARATOR).toString());
      }
  return result;
 }

 /**
  * Writes "tabulate:" and lower, upper and texts[0] at n evenly spaced points, NaN where it is
  * undefined; on an error only the error text.
  */
 void tabulate(int n,String[] texts)
 {double[] points = new double[n + 2];
  try{Map<String,Parser.Slot> parameters = new LinkedHashMap<>();
      DoubleSupplier[] nodes = parse(texts,parameters);
      if(nodes == null || nodes.length < 3)throw new MathError("Missing expression");
      Parser.Slot variable = exchange(parameters,true,new StringBuilder());
      points[0] = nodes[1].getAsDouble();
      points[1] = nodes[2].getAsDouble();
      for(int i = 0; i < n; i++)
         {variable.m_value = n == 1 ? points[0] : points[0] + i * (points[1] - points[0]) / (n - 1);
          try{points[i + 2] = nodes[0].getAsDouble();}
          catch(RuntimeException e){points[i + 2] = Double.NaN;}
         }
     }
  catch(StackOverflowError e){m_connection.write("Runaway recursion"); return;}
  catch(RuntimeException e){m_connection.write(e.getMessage()); return;}
  m_connection.write(TABULATE);
  m_connection.writeDoubleArray(points);
 }

 /**
  * Each "name:=definition" may use the macros before it; one that does not parse is left out.
  */
 void setMacros(String[] macros)
 {m_macros = new LinkedHashMap<>();
  m_macroTexts = macros;
  if(macros == null)return;
  for(String text : macros)
     {Macro macro = new Macro(text);
      if(macro.isEmpty())continue;
      try{m_macros.put(macro.m_name,new Parser.MacroDef(macro.m_definition,this));}
      catch(MathError | StackOverflowError e){}
     }
 }

 void setLog(String text)
 {m_log.clear();
  if(text == null)return;
  String separator = eserver.IParameters.SEPARATOR;
  int from = 0, at;
  while((at = text.indexOf(separator,from)) >= 0)
     {m_log.add(text.substring(from,at + separator.length()));
      from = at + separator.length();
     }
  if(!text.substring(from).trim().equals(""))m_log.add(text.substring(from));
 }

 /**
  * The last n expressions of the log, oldest first, read from its "Expression: " lines.
  */
 String[] lastExpressions(int n)
 {String label = TEXT.getStringArray("log")[eserver.IParameters.EXPRESSION];
  List<String> all = new ArrayList<>();
  for(String line : String.join("",m_log).split("\n"))
     {if(line.startsWith(label))all.add(line.substring(label.length()));}
  return all.subList(Math.max(0,all.size() - n),all.size()).toArray(new String[0]);
 }
}
