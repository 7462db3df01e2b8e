package privafen;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 17 and 18: starting the GUI, ending it, and the text client. */
public class StartTest
{
  /**
   * JUnit 4 makes a new instance for each test, so this stays null in tests that only call
   * Gui.run, and tearDown then passes null to Gui.close.
   */
  MMSFrame f;

  @After
  public void tearDown()
  {
    Gui.close(f);
  }

  @Test
  public void guiStartsConnectsAndVerifiesDefaultMacros() throws Exception
  {
    Gui.freshWorkDir();
    Gui.serve();
    // Only the first argument, 1+2, is checked, as the text of the input line.
    f = Gui.launch("1+2", "second");
    assertTrue(f.isShowing());
    assertTrue(f.getTitle().endsWith(" - TRIAL VERSION"));
    assertEquals("1+2", f.m_inputLine.getText());
    // The result window must hold at least two lines, Ready and then a non-empty line; with only
    // one line, shown[1] would throw.
    String[] shown = f.m_resultWindow.getText().split("\n");
    assertEquals("Ready", shown[0]);
    assertFalse(shown[1].isEmpty());
    // After a fresh work directory, exactly one macro is expected, and its name must sit in the
    // function pad table at index 56.
    assertEquals("hyp:=sqrt(a^2+b^2)", String.join(";", f.m_macroManager.getMacroList().toStrings()));
    assertEquals("hyp", MMfuncpad.FUNC[56]);
    // This is waited for through Gui.waitFor rather than asserted at once, so the splash may end
    // after the other checks have passed.
    Gui.waitFor("the splash to end", () -> f.m_logo.m_ok.isVisible() && !f.m_logo.isShowing());
  }

  @Test
  public void withoutServerBothClientsSayWhyAndExit() throws Exception
  {
    Gui.freshWorkDir();
    String gui = Gui.run("", "-Dserver=127.0.0.2", "mmtrial");
    assertTrue(gui, gui.contains("Error: cannot connect to 127.0.0.2, exiting..."));
    assertTrue(gui, gui.endsWith("exit 0"));
    String text = Gui.run("", "-Dserver=127.0.0.2", "mmtrial", "-n");
    assertTrue(text, text.contains("Error: No connection to server"));
    // With -x the whole output must be exactly exit 0, with no error text before it.
    assertEquals("exit 0", Gui.run("", "-Dserver=127.0.0.2", "mmtrial", "-x"));
  }

  /** Runs ExitChild, which ends the GUI the given way, and checks that it ended and saved its log. */
  static void endsAndSavesTheLog(String how) throws Exception
  {
    Gui.freshWorkDir();
    Gui.serve();
    // Any log from an earlier run is deleted first, so the read below proves that this run wrote
    // it.
    new File(Gui.WORK, how + ".log").delete();
    // ExitChild runs as the main class and gets the way of ending as its only argument.
    String out = Gui.run("", "-Dserver=127.0.0.1", "privafen.ExitChild", how);
    assertTrue(out, out.endsWith("exit 0"));
    // The log is named after the way of ending and must hold the expression 1+1.
    assertTrue(Gui.read(how + ".log").contains("Expression: 1+1"));
  }

  @Test
  public void closingTheWindowAsksAndAutoSaves() throws Exception
  {
    endsAndSavesTheLog("close");
    // Ending by closing the window must also write the settings file with precision 11 and the
    // save flag on.
    String ini = Gui.read("mathmate.ini");
    assertTrue(ini, ini.contains("precision=11") && ini.contains("save=true"));
  }

  @Test
  public void exitWithUnsavedLogAsksAndSaves() throws Exception
  {
    endsAndSavesTheLog("exit");
  }

  @Test
  public void textClientAsksForParametersAndPrintsResults() throws Exception
  {
    Gui.serve();
    // The input is the expression a*2, then 4 as the reply to the prompt for a, then a precision
    // command, then PI, then an empty line. So 4 gives 8, and with precision 3, PI prints as 3.14.
    String out = Gui.run("a*2\n4\nprecision =3\nPI\n\n", "-Dserver=127.0.0.1", "mmtrial", "-n");
    assertTrue(out, out.contains("a = ?\nResult: 8\n"));
    assertTrue(out, out.contains("Result: 3.14\n"));
    assertTrue(out, out.endsWith("exit 0"));
  }
}
