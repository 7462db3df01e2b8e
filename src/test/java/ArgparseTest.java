/*
 * Checks how argparse turns a command line into values read back through its getters. The cases
 * cover flags with values, flags given no value, an expression from -e or from a lone last
 * argument, and the communication type picked by -c. Each case builds a new argparse from a
 * literal array. The class implements connection.IParameters so that SOCKET, RMI, ORBIX and LOCAL
 * can be used unqualified.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 19: the command-line options. */
public class ArgparseTest implements connection.IParameters
{
  @Test
  public void optionsWithValues()
  {
    argparse a = new argparse(new String[] {"-m", "my.mac", "-l", "my.log", "-b", "hi", "-h", "host", "-d", "-n"});
    assertEquals("my.mac", a.getMacroFile());
    assertEquals("my.log", a.getLogFile());
    assertEquals("hi", a.getMessage());
    assertEquals("host", a.getHost());
    assertTrue(a.getDebug() && a.isText());
    // Here "-m" is followed at once by "-l", so neither gets a value. File names are expected to
    // stay null, while message and host stay empty strings.
    argparse none = new argparse(new String[] {"-m", "-l"});
    assertNull(none.getMacroFile());
    assertNull(none.getLogFile());
    assertEquals("", none.getMessage());
    assertEquals("", none.getHost());
    assertFalse(none.getDebug() || none.isText());
  }

  @Test
  public void expressionFromMinusEOrAnOddLastArgument()
  {
    assertEquals("x+1", new argparse(new String[] {"-e", "x+1", "-h", "h"}).getExpression());
    // The three arguments leave "x+1" without a flag, so it is taken as the expression.
    assertEquals("x+1", new argparse(new String[] {"-h", "h", "x+1"}).getExpression());
    assertEquals("", new argparse(new String[] {"-h", "h"}).getExpression());
    // -n and -d take no value, so they do not count towards the odd last argument
    assertEquals("x+1", new argparse(new String[] {"-n", "-h", "h", "x+1"}).getExpression());
    // This line has three arguments too, but -d takes no value, so "-h h" pairs up and no
    // expression is left.
    assertEquals("", new argparse(new String[] {"-d", "-h", "h"}).getExpression());
  }

  @Test
  public void communicationType()
  {
    // The expected type is SOCKET without -c, RMI from "rmi" and ORBIX from "Orbix". An unknown
    // name such as "pigeon" is expected to give LOCAL.
    assertEquals(SOCKET, new argparse(new String[0]).getCommunicationType());
    assertEquals(RMI, new argparse(new String[] {"-c", "rmi"}).getCommunicationType());
    assertEquals(ORBIX, new argparse(new String[] {"-c", "Orbix"}).getCommunicationType());
    assertEquals(LOCAL, new argparse(new String[] {"-c", "pigeon"}).getCommunicationType());
  }
}
