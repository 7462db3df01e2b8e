/*
 * Tests three classes directly, with no window or server. MMhistoryList is used as a table of
 * named values that can be flagged variable and then removed by cleanup. MMini reads settings from
 * the file named MMini.INIFILE and falls back to defaults without it. MMmacroIO reads and writes a
 * macro file. Files are written with Gui.write and read back with Gui.read, and the settings test
 * deletes its file from Gui.WORK so the defaults can be checked on the same object type.
 */
package privafen;

import java.io.File;

import org.junit.Test;

import structures.TokenList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The history list, the settings file and the macro file, without a window. */
public class UnitTest
{
  @Test
  public void historyListValuesVariableAndCleanup()
  {
    MMhistoryList list = new MMhistoryList();
    // A name not yet in the list is added by queryName; X answers 0 while a new name such as a
    // answers an empty text.
    assertEquals("0", list.queryName("X"));
    assertEquals("", list.queryName("a"));
    list.queryName("b");
    list.queryName("c");
    list.setValue("a", "1.5");
    // Setting a name that was never queried must neither fail nor add it.
    list.setValue("missing", "1");
    assertEquals("1.5", list.getValue("a"));
    // b keeps the text variable as its value, yet after c is set the same way, b must not carry
    // the variable flag.
    list.setValue("b", "variable");
    assertEquals("variable", list.getValue("b"));
    list.setValue("c", "variable");
    assertFalse(list.lookup("b").m_isVariable);
    // resetVariable must clear c back to an empty value.
    list.resetVariable("c");
    assertEquals("", list.getValue("c"));
    list.setValue("c", "variable");
    // cleanup must drop c, which was set to variable again, leaving a and b, two entries. Once a's
    // value is reset, a second cleanup leaves one.
    list.cleanup();
    assertEquals(2, list.length());
    assertNull(list.lookup("c"));
    assertEquals("1.5", list.getValue("a"));
    list.resetValue("a");
    list.cleanup();
    assertEquals(1, list.length());
  }

  @Test
  public void settingsAreReadFromTheIniLines() throws Exception
  {
    // Several values here are written so that the getters' answers differ from the file.
    Gui.write(MMini.INIFILE, "macros=my.mac\nprecision=22\nmode=7\npage=4\nsystem=1\nhints=true\n"
              + "save=yes\nexpression1=a+b\nexpression2=null\nfrequency=700");
    MMini ini = new MMini(null);
    assertEquals("my.mac", ini.getMacroFile());
    // Neither a browser nor a host line is written, so the getters give netscape and null.
    assertEquals("netscape", ini.getBrowser());
    assertNull(ini.getHost());
    // The written values 22, 7, 4, 1 and yes must come back as 6, 1, 1, 1 and false, while
    // hints=true and frequency=700 are kept.
    assertEquals(6, ini.getPrecision());
    assertEquals(1, ini.getMode());
    assertEquals(1, ini.getPage());
    assertEquals(1, ini.getSystem());
    assertTrue(ini.getHintFlag());
    assertFalse(ini.getSaveFlag());
    assertEquals(700, ini.getFrequency());
    assertEquals("a+b", ini.getExpressions()[0]);
    // The text null after expression2= must read as a null element, not as the string.
    assertNull(ini.getExpressions()[1]);
    new File(Gui.WORK, MMini.INIFILE).delete();
    MMini none = new MMini(null);
    assertEquals("default.mac", none.getMacroFile());
    assertEquals(2000, none.getFrequency());
  }

  @Test
  public void macroFileIsReadAndSaved() throws Exception
  {
    MMmacroIO io = new MMmacroIO();
    io.setMacroFile("unit.mac");
    StringBuilder text = new StringBuilder("// first line stays\na:=x\n// comment\n");
    // The file gets a first comment, one macro, a second comment and forty more macros, 43 lines
    // in all. The first line is kept, the inner comment is not, and only 28 tokens are expected
    // back.
    for (int i = 0; i < 40; i++) text.append("m").append(i).append(":=y\n");
    Gui.write("unit.mac", text.toString());
    TokenList read = io.readMacros();
    assertEquals("// first line stays", read.getToken());
    assertEquals("a:=x", read.next().getToken());
    assertEquals(28, read.length());
    io.saveMacros(new String[] {"b:=y", "c:=z"});
    // Saving null after a real list must leave the file as the earlier save wrote it, one macro
    // per line.
    io.saveMacros(null);
    assertEquals("b:=y\nc:=z\n", Gui.read("unit.mac"));
    io.setMacroFile("none.mac");
    // A macro file that does not exist gives null, not an empty list.
    assertNull(io.readMacros());
  }
}
