/*
 * Works the macro mode of the main window. A macro's name goes in the upper limit field and its
 * definition in the input line, then Record is pressed. Results are checked in the list rows, the
 * user page of MMfuncpad.FUNC and the macro manager. Recording over an existing name opens a
 * dialog; answering Yes replaces the macro, or deletes it when the definition is empty. Other
 * tests cover refused macros and macro files moved through file dialogs.
 */
package privafen;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6 and 7: recording, replacing, removing, using, importing and exporting macros. */
public class MacroTest
{
  MMSFrame f;

  @After
  public void tearDown()
  {
    Gui.close(f);
  }

  /**
   * This helper expects no dialog; recordAgain is used for a name that already exists.
   */
  void record(String name, String definition) throws Exception
  {
    Gui.edt(() -> {
      f.m_upLimit.setText(name);
      f.m_inputLine.setText(definition);
    });
    Gui.action(f, "Record");
  }

  /** Records over an existing name, answering Yes in the dialog that asks. */
  void recordAgain(String name, String definition) throws Exception
  {
    // The answering thread starts before Record, because the modal dialog blocks the action until
    // it is answered.
    Thread yes = Gui.answer(MMmacroDialog.class, "Yes");
    record(name, definition);
    yes.join();
  }

  String macros()
  {
    // Macros are joined with ";", for example "hyp:=sqrt(a^2+b^2);sq:=y*y".
    return String.join(";", f.m_macroManager.getMacroList().toStrings());
  }

  @Test
  public void recordListReplaceUseAndRemoveAMacro() throws Exception
  {
    f = Gui.start();
    Gui.edt(() -> f.m_toolbar.setMode(IParameters.MACRO));
    record("sq", "y*y");
    assertEquals("Macro added", f.m_resultWindow.getText());
    assertEquals("sq", f.m_list.m_row[1].getName());
    assertEquals("y*y", f.m_list.m_row[1].getValue());
    // hyp takes the first user slot, FUNC[56], so the new sq lands in FUNC[57].
    assertEquals("sq", MMfuncpad.FUNC[57]);

    Gui.edt(() -> f.m_upLimit.setText(""));
    MMrow row = f.m_list.m_row[0];
    // A double click (click count 2) on a row's name copies that macro back into the fields.
    Gui.edt(() -> row.m_nameField.dispatchEvent(new MouseEvent(row.m_nameField, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
    assertEquals("hyp", f.m_upLimit.getText());
    assertEquals("sqrt(a^2+b^2)", f.m_inputLine.getText());

    recordAgain("sq", "y*y*y");
    assertEquals("hyp:=sqrt(a^2+b^2);sq:=y*y*y", macros());

    Gui.edt(() -> f.m_toolbar.setMode(IParameters.CALC));
    Gui.type(f, "sq(3)+hyp(3,4)");
    // sq(3) is 27 with y*y*y and hyp(3,4) is 5, giving 32.
    assertTrue(Gui.compute(f).startsWith("Result: 32\n"));

    Gui.edt(() -> f.m_toolbar.setMode(IParameters.MACRO));
    // An empty definition over an existing name removes the macro and clears its slot.
    recordAgain("sq", "");
    assertEquals("hyp:=sqrt(a^2+b^2)", macros());
    assertEquals("", MMfuncpad.FUNC[57]);
  }

  @Test
  public void withoutMacrosTheUserPageIsEmptyAndRecordingStartsAList() throws Exception
  {
    f = Gui.start();
    Gui.edt(() -> f.m_toolbar.setMode(IParameters.MACRO));
    // Removing the only macro is expected to leave no list at all, not an empty one; the next
    // Record starts a new list.
    recordAgain("hyp", "");
    assertNull(f.m_macroManager.getMacroList());
    assertEquals("", MMfuncpad.FUNC[56]);
    record("sq", "y*y");
    assertEquals("sq:=y*y", macros());
    Gui.close(f);

    Gui.freshWorkDir();
    // Without default.mac the window should still report Ready, with no macros.
    new File(Gui.WORK, "default.mac").delete();
    f = Gui.open();
    assertTrue(f.m_resultWindow.getText().startsWith("Ready\n"));
    assertEquals(0, f.m_macroManager.numberOfMacros());
  }

  @Test
  public void badMacrosAreRefused() throws Exception
  {
    Gui.freshWorkDir();
    StringBuilder many = new StringBuilder("hyp:=sqrt(a^2+b^2)");
    for (int i = 1; i < 28; i++) many.append("\nm").append(i).append(":=y*").append(i);
    Gui.write("default.mac", many.toString());
    f = Gui.open();
    assertEquals(28, f.m_macroManager.numberOfMacros());
    Gui.edt(() -> f.m_toolbar.setMode(IParameters.MACRO));
    // Each row holds a name, a definition and the expected red message. The rows cover a
    // six-letter name, a leading digit, a built-in function name, an empty definition, one with no
    // parameters and one with a syntax error.
    String[][] cases = {{"abcdef", "y*y", "Macro name too long"}, {"1x", "y*y", "Invalid macro name"},
                        {"sin", "y*y", "Invalid macro name"}, {"m", "", "Empty macro body"},
                        {"m", "2+3", "Macro must contain parameters"}, {"m", "y+", "Syntax error: unexpected end"}};
    for (String[] c : cases) {
      record(c[0], c[1]);
      assertEquals(c[2], f.m_resultWindow.getText());
      assertEquals(Color.red, f.m_resultWindow.getForeground());
    }
    record("m28", "y");
    assertEquals("Too many macros", f.m_resultWindow.getText());
  }

  @Test
  public void exportAndImportMacroFiles() throws Exception
  {
    f = Gui.start();
    Gui.edt(() -> f.m_toolbar.setMode(IParameters.MACRO));
    record("sq", "y*y");
    // a folder other than the working directory
    new File(Gui.WORK, "macs").mkdirs();
    new File(Gui.WORK, "macs/mine.mac").delete();
    Gui.withFile(f, "Export macros", "macs/mine.mac");
    // Export writes one macro per line, ending with a newline, and adds " + file name" to the
    // title.
    assertEquals("hyp:=sqrt(a^2+b^2)\nsq:=y*y\n", Gui.read("macs/mine.mac"));
    assertTrue(f.getTitle().endsWith(" + mine.mac"));

    Gui.write("macs/other.mac", "cube:=z^3");
    Gui.withFile(f, "Import macros", "macs/other.mac");
    // Import replaces the macros instead of adding to them, so cube alone takes FUNC[56].
    assertEquals("cube:=z^3", macros());
    assertEquals("cube", MMfuncpad.FUNC[56]);
    assertTrue(f.getTitle().endsWith(" + other.mac"));
  }
}
