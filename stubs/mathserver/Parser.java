/*
 * Stand-in for the math server, which is not part of this project (see README): parses an
 * expression into a tree of DoubleSuppliers. Every name that is no bound variable, constant,
 * macro or function becomes a parameter slot, kept in the order of first appearance.
 */
package mathserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleSupplier;

public class Parser
{
 /**
  * A named value: a parameter, set from the client's reply, or the variable of a procedure.
  */
 public static class Slot
 {public final String m_name;
  public double m_value = Double.NaN;

  Slot(String name)
  {m_name = name;}
 }

 /**
  * A macro "name:=definition"; its parameters are the definition's, in compile order.
  */
 public static class MacroDef
 {final Slot[] m_slots;
  final DoubleSupplier m_body;

  public MacroDef(String definition,Session session)
  {Map<String,Slot> parameters = new LinkedHashMap<>();
   m_body = new Parser(definition,session,parameters).parse();
   m_slots = parameters.values().toArray(new Slot[0]);
  }

  double call(DoubleSupplier[] args)
  {double[] values = new double[args.length];
   for(int i = 0; i < args.length; i++)values[i] = args[i].getAsDouble();
   for(int i = 0; i < args.length; i++)m_slots[i].m_value = values[i];
   return m_body.getAsDouble();
  }
 }

 /** Operations 1 to 4, as in the GUI's modes. */
 static final List<String> PROCEDURES = List.of("Int","Sum","Root","Opt");

 List<Object> m_tokens = new ArrayList<>();
 int m_pos;
 Session m_session;
 Map<String,Slot> m_parameters;
 Deque<Map<String,Slot>> m_scopes = new ArrayDeque<>();

 /**
  * Splits the text into numbers (Double), names (String) and operators (Character); ";" is read
  * as ",".
  */
 public Parser(String text,Session session,Map<String,Slot> parameters)
 {m_session = session;
  m_parameters = parameters;
  int i = 0, n = text.length();
  while(i < n)
     {char c = text.charAt(i);
      int j = i + 1;
      if(Character.isWhitespace(c)){i++; continue;}
      if(Character.isDigit(c) || c == '.')
          {j = digits(text,i);
           if(j < n && text.charAt(j) == '.')j = digits(text,j + 1);
           if(j < n && (text.charAt(j) == 'e' || text.charAt(j) == 'E'))
               {int k = j + 1;
                if(k < n && (text.charAt(k) == '+' || text.charAt(k) == '-'))k++;
                if(k < n && Character.isDigit(text.charAt(k)))j = digits(text,k);
               }
           try{m_tokens.add(Double.valueOf(text.substring(i,j)));}
           catch(NumberFormatException e){throw new MathError("Syntax error at "+text.substring(i,j));}
          }
      else if(Character.isLetter(c))
          {while(j < n && (Character.isLetterOrDigit(text.charAt(j)) || text.charAt(j) == '_'))j++;
           if(j < n && text.charAt(j) == '\'')j++;
           m_tokens.add(text.substring(i,j));
          }
      else if("|&<>=+-*/!^(),;".indexOf(c) >= 0)m_tokens.add(c == ';' ? ',' : c);
      else throw new MathError("Syntax error at "+c);
      i = j;
     }
 }

 static int digits(String text,int i)
 {while(i < text.length() && Character.isDigit(text.charAt(i)))i++;
  return i;
 }

 public DoubleSupplier parse()
 {DoubleSupplier node = or();
  if(m_pos < m_tokens.size())throw unexpected();
  return node;
 }

 boolean at(char c)
 {if(m_pos < m_tokens.size() && m_tokens.get(m_pos).equals(c))
      {m_pos++;
       return true;
      }
  return false;
 }

 void expect(char c)
 {if(!at(c))throw unexpected();}

 MathError unexpected()
 {if(m_pos >= m_tokens.size())return new MathError("Syntax error: unexpected end");
  Object token = m_tokens.get(m_pos);
  if(token instanceof Double)return new MathError("Syntax error at a number");
  return new MathError("Syntax error at "+token);
 }

 DoubleSupplier or()
 {DoubleSupplier left = and();
  while(at('|'))
     {DoubleSupplier a = left, b = and();
      left = () -> (a.getAsDouble() != 0 || b.getAsDouble() != 0) ? 1 : 0;
     }
  return left;
 }

 DoubleSupplier and()
 {DoubleSupplier left = compare();
  while(at('&'))
     {DoubleSupplier a = left, b = compare();
      left = () -> (a.getAsDouble() != 0 && b.getAsDouble() != 0) ? 1 : 0;
     }
  return left;
 }

 DoubleSupplier compare()
 {DoubleSupplier left = sum();
  while(true)
     {DoubleSupplier a = left;
      if(at('<')){DoubleSupplier b = sum(); left = () -> a.getAsDouble() < b.getAsDouble() ? 1 : 0;}
      else if(at('>')){DoubleSupplier b = sum(); left = () -> a.getAsDouble() > b.getAsDouble() ? 1 : 0;}
      else if(at('=')){DoubleSupplier b = sum(); left = () -> a.getAsDouble() == b.getAsDouble() ? 1 : 0;}
      else return left;
     }
 }

 DoubleSupplier sum()
 {DoubleSupplier left = product();
  while(true)
     {DoubleSupplier a = left;
      if(at('+')){DoubleSupplier b = product(); left = () -> a.getAsDouble() + b.getAsDouble();}
      else if(at('-')){DoubleSupplier b = product(); left = () -> a.getAsDouble() - b.getAsDouble();}
      else return left;
     }
 }

 DoubleSupplier product()
 {DoubleSupplier left = unary();
  while(true)
     {DoubleSupplier a = left;
      if(at('*')){DoubleSupplier b = unary(); left = () -> a.getAsDouble() * b.getAsDouble();}
      else if(at('/')){DoubleSupplier b = unary(); left = () -> a.getAsDouble() / b.getAsDouble();}
      else return left;
     }
 }

 DoubleSupplier unary()
 {if(at('-')){DoubleSupplier a = unary(); return () -> -a.getAsDouble();}
  if(at('!')){DoubleSupplier a = unary(); return () -> a.getAsDouble() == 0 ? 1 : 0;}
  DoubleSupplier a = primary();
  // "^" binds tighter than prefix minus and is right-associative: -2^2 is -4, 2^3^2 is 512.
  if(!at('^'))return a;
  DoubleSupplier b = unary();
  return () -> Math.pow(a.getAsDouble(),b.getAsDouble());
 }

 DoubleSupplier primary()
 {if(m_pos >= m_tokens.size())throw unexpected();
  Object token = m_tokens.get(m_pos++);
  if(token instanceof Double)
      {double value = (Double)token;
       return () -> value;
      }
  if(token.equals('('))
      {DoubleSupplier node = or();
       expect(')');
       return node;
      }
  if(!(token instanceof String))
      {m_pos--;
       throw unexpected();
      }
  String name = (String)token;
  if(at('('))return call(name);
  for(Map<String,Slot> scope : m_scopes)
     {Slot slot = scope.get(name);
      if(slot != null)return () -> slot.m_value;
     }
  double[] constant = Functions.CONSTANTS.get(name);
  if(constant != null)return () -> constant[m_session.m_system];
  if(m_session.m_macros.containsKey(name) || Functions.TABLE.containsKey(name)
     || PROCEDURES.contains(name))
      throw new MathError("Wrong number of arguments: "+name);
  Slot slot = m_parameters.computeIfAbsent(name,Slot::new);
  return () -> slot.m_value;
 }

 DoubleSupplier call(String name)
 {if(PROCEDURES.contains(name))return procedure(name);
  List<DoubleSupplier> list = new ArrayList<>();
  if(!at(')'))
      {do list.add(or()); while(at(','));
       expect(')');
      }
  DoubleSupplier[] args = list.toArray(new DoubleSupplier[0]);
  MacroDef macro = m_session.m_macros.get(name);
  if(macro != null)
      {if(args.length != macro.m_slots.length)throw new MathError("Wrong number of arguments: "+name);
       return () -> macro.call(args);
      }
  Functions.Function function = Functions.TABLE.get(name);
  if(function == null)throw new MathError("Unknown function: "+name);
  if(args.length < function.m_min || args.length > function.m_max)
      throw new MathError("Wrong number of arguments: "+name);
  return () -> {double[] values = new double[args.length];
                for(int i = 0; i < args.length; i++)values[i] = args[i].getAsDouble();
                return function.m_body.apply(values);
               };
 }

 /**
  * Int(f; x; a; b) and the like: the variable, the second argument, is found first, so that f
  * is parsed with it bound.
  */
 DoubleSupplier procedure(String name)
 {int depth = 0, i = m_pos;
  for(; i < m_tokens.size(); i++)
     {Object token = m_tokens.get(i);
      if(token.equals('('))depth++;
      else if(token.equals(')') && depth-- == 0)break;
      else if(token.equals(',') && depth == 0)break;
     }
  if(i + 2 >= m_tokens.size() || !(m_tokens.get(i + 1) instanceof String)
     || !m_tokens.get(i + 2).equals(','))
      throw new MathError("Wrong arguments: "+name+"(f; x; a; b)");
  Slot variable = new Slot((String)m_tokens.get(i + 1));
  m_scopes.push(Map.of(variable.m_name,variable));
  DoubleSupplier f = or();
  m_scopes.pop();
  expect(',');
  m_pos++;
  expect(',');
  DoubleSupplier a = or();
  expect(',');
  DoubleSupplier b = or();
  expect(')');
  int operation = PROCEDURES.indexOf(name) + 1;
  return () -> Functions.procedure(operation,f,variable,a.getAsDouble(),b.getAsDouble());
 }
}
