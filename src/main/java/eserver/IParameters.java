/*
 * Shared constants: indices 0 to 5 for the slots of a parameter array, plus text pieces for
 * formatting log entries.
 */
package eserver;

/**
 * Constants for indexing Parameter Arrays.
 */
public interface IParameters {
  String VARIABLE        = "variable";
  int OPERATION          = 0;
  int EXPRESSION         = OPERATION  + 1;
  int PRECISION          = EXPRESSION + 1;
  int LOWERLIMIT         = PRECISION  + 1;
  int UPPERLIMIT         = LOWERLIMIT + 1;
  int PARAMETERS         = UPPERLIMIT + 1;
  String EQ              = " = ";
  String SEPARATOR       = "____________________\n";
  String END_ENTRY       = "\n \n";
}
