/*
 * Checks DoubleFormat.represent, which rounds to a count of significant digits and drops trailing
 * zeros. For example, 1234.5678 at 3 digits prints as "1230", and 9.99 at 2 digits carries into a
 * new digit, giving "10".
 */
package mathlib;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DoubleFormatTest
{
  @Test
  public void roundsToTheDigitsCountedFromTheFirstPrinted()
  {
    assertEquals("0.7", DoubleFormat.represent(2.0 / 3, 2));
    assertEquals("1230", DoubleFormat.represent(1234.5678, 3));
    assertEquals("10", DoubleFormat.represent(9.99, 2));
    assertEquals("1.41421", DoubleFormat.represent(Math.sqrt(2), 6));
    assertEquals("-0.125", DoubleFormat.represent(-0.125, 15));
    assertEquals("3", DoubleFormat.represent(3.0, 6));
  }

  @Test
  public void exponentsDigitLimitsAndSpecialValues()
  {
    // Very large and very small values switch to e-notation. A digit count of 0 still prints one
    // digit, and 40 is cut to 15 digits.
    assertEquals("1.23e8", DoubleFormat.represent(1.23456789E8, 3));
    assertEquals("1e-5", DoubleFormat.represent(1e-5, 6));
    assertEquals("3", DoubleFormat.represent(Math.PI, 0));
    assertEquals("3.14159265358979", DoubleFormat.represent(Math.PI, 40));
    assertEquals("NaN", DoubleFormat.represent(Double.NaN, 6));
    assertEquals("-Infinity", DoubleFormat.represent(Double.NEGATIVE_INFINITY, 6));
  }
}
