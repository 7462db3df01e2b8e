/*
 * Declares the operations of a mathematical expression engine: compiling and computing
 * expressions, tabulating over limits, holding a message, and logging commands and macros.
 */
package eserver;

/**
 * An Interface representing a Mathematical Expression Engine.
 */
public interface IEngineServer {
  String[] compile(String expr);
  String[] compile(int operation, String[] exprs);
  String compute(String expr, int precision);
  String compute(int operation, String[] exprs, int precision);
  String calculate(String values, int stepSize);
  double[] tabulate(String[] limits, int stepSize);
  String getMessage();
  void setMessage(String message);
  void setSystem(int format);
  /**
   * Registers the client the engine may ask for parameter values.
   */
  void setClient(IEngineClient getter);
  void setMacros(String[] macros);
  void logMacros(String[] macros);
  String getLogString();
  void setLog(String command);
  String getLastLogEntry();
  String[] getLast(int numberOfEntries);
}
