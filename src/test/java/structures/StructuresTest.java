/*
 * Checks the two list types in structures without a server. The MacroList tests keep using the
 * list returned by each addMacro and removeMacro call. ParameterList entries are chained by
 * passing an earlier list to the constructor and are addressed by index from the first entry. The
 * expectations fix how long names are cut, how a blank definition removes a macro, and what unset
 * values and out-of-range indexes give back.
 */
package structures;

import org.junit.Test;

import tokens.Macro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StructuresTest
{
  @Test
  public void macroListAddsReplacesAndRemoves()
  {
    MacroList list = new MacroList(new String[] {"a:=x", "b:=y*y", "c:=z"});
    assertArrayEquals(new String[] {"a:=x", "b:=y*y", "c:=z"}, list.toStrings());
    // Adding b again replaces its definition in place, and dlong_name is cut to its first five
    // characters, dlong.
    list = list.addMacro(new Macro("b", "y^3"));
    list = list.addMacro(new Macro("dlong_name", "t"));
    assertArrayEquals(new String[] {"a:=x", "b:=y^3", "c:=z", "dlong:=t"}, list.toStrings());
    // A definition of a single blank must remove c from the list.
    list = list.addMacro(new Macro("c", " "));
    list = list.removeMacro("a");
    assertArrayEquals(new String[] {"b:=y^3", "dlong:=t"}, list.toStrings());
    // macroExists must ignore spaces around the name.
    assertTrue(list.macroExists(" dlong "));
    assertFalse(list.macroExists("a"));
    // A list built from a null TokenList is empty but still accepts a macro.
    MacroList empty = new MacroList((TokenList)null);
    assertArrayEquals(new String[0], empty.toStrings());
    assertFalse(empty.macroExists("a"));
    assertArrayEquals(new String[] {"a:=x"}, empty.addMacro(new Macro("a", "x")).toStrings());
  }

  @Test
  public void parameterListValuesAndVariables()
  {
    ParameterList list = new ParameterList("a");
    // The chained constructors place b and c after a, so list holds a, b and c at indexes 0, 1 and
    // 2.
    new ParameterList(new ParameterList(list, "b"), "c");
    list.setValueAt(1, 2.5);
    // Index 7 lies past the three entries and must cause no error. Reading index 3 and the unset
    // index 0 both give NaN.
    list.setValueAt(7, 1);
    assertEquals(2.5, list.valueAt(1), 0);
    assertTrue(Double.isNaN(list.valueAt(0)));
    assertTrue(Double.isNaN(list.valueAt(3)));
    assertEquals("c", list.nameAt(2));
    assertEquals(-1, list.getNameIndex("d"));
    // While no entry is a variable, getVariables gives null. After a and c are marked, toStrings
    // must list only b, and getVariables must give the two entries a and c, each flagged variable.
    assertNull(list.getVariables());
    list.setVariable(0);
    list.setVariable(2);
    assertArrayEquals(new String[] {"b"}, list.toStrings());
    ParameterList variables = list.getVariables();
    assertEquals(2, variables.length());
    assertEquals("c", variables.nameAt(1));
    assertTrue(variables.next().m_isVariable);
  }
}
