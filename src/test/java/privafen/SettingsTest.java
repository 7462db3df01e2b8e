/*
 * Checks the settings. The SI and CGSE items switch the unit system. Save settings should keep
 * precision, mode, system, hint, funcpad shift, browser path and history after the window is
 * closed and opened again in the same working directory. The browser path dialog sets the program
 * Help runs, and the host name dialog reconnects the window.
 */
package privafen;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 14 and 15, and the SI / CGSE choice: settings, dialogs, help. */
public class SettingsTest
{
  MMSFrame f;

  @After
  public void tearDown()
  {
    Gui.close(f);
  }

  /** Runs a menu action whose dialog gets the text and then OK. */
  void dialog(String action, Class<? extends MMdialog> type, String text) throws Exception
  {
    // The dialog is modal and holds Gui.action until OK, so it is answered from its own thread.
    Thread ok = Gui.later(() -> {
      MMdialog d = Gui.shown(type);
      Gui.edt(() -> Gui.textField(d).setText(text));
      Gui.press(d, "OK");
    });
    Gui.action(f, action);
    ok.join();
  }

  @Test
  public void physicalConstantsFollowTheChosenSystem() throws Exception
  {
    f = Gui.start();
    // With 15 digits CL is printed in full, so the CGSE and SI values differ only in the exponent.
    Gui.edt(() -> f.m_precisionBox.m_slider.setValue(15));
    Gui.check(f.m_menu.m_cgse, true);
    assertTrue(Gui.compute(f, "CL").startsWith("Result: 2.99792458e10\n"));
    Gui.check(f.m_menu.m_si, true);
    // The two items act as a pair: checking SI clears CGSE.
    assertFalse(f.m_menu.m_cgse.getState());
    assertTrue(Gui.compute(f, "CL").startsWith("Result: 2.99792458e8\n"));
  }

  @Test
  public void savedSettingsAreReadBackAtTheNextStart() throws Exception
  {
    f = Gui.start();
    Gui.compute(f, "1+1");
    Gui.edt(() -> f.m_precisionBox.m_slider.setValue(9));
    Gui.check(f.m_menu.m_cgse, true);
    Gui.check(f.m_menu.m_hint, true);
    Gui.edt(() -> f.m_funcpad.changeFunctions(1));
    Gui.edt(() -> f.m_toolbar.setMode(2));
    dialog("Browser path", MMbrowser.class, "/bin/true");
    Gui.action(f, "Save settings");
    Gui.close(f);

    // open is used instead of start, because freshWorkDir would overwrite mathmate.ini and lose
    // the saved settings.
    f = Gui.open();
    assertEquals(9, f.getPrecision());
    assertEquals(2, f.getMode());
    assertEquals(1, f.getSystem());
    assertTrue(f.m_hintFlag && f.m_menu.m_hint.getState());
    assertEquals(1, f.m_funcpad.getShift());
    assertEquals("/bin/true", f.m_browser);
    assertEquals("1+1", f.m_menu.m_history.getItem(0).getLabel());
    Gui.edt(() -> f.m_toolbar.setMode(IParameters.CALC));
    // The mode goes back to CALC first, since the saved mode 2 changes what Start computes. CL at
    // e10 shows CGSE came back.
    assertTrue(Gui.compute(f, "CL").startsWith("Result: 2.99792458e10\n"));
  }

  @Test
  public void browserPathOpensTheHelpPage() throws Exception
  {
    f = Gui.start();
    // The script writes its first argument to opened.txt, which shows the page Help asked it to
    // open.
    Gui.write("fakebrowser.sh", "#!/bin/sh\necho \"$1\" > opened.txt");
    File browser = new File(Gui.WORK, "fakebrowser.sh");
    browser.setExecutable(true);
    new File(Gui.WORK, "opened.txt").delete();
    dialog("Browser path", MMbrowser.class, browser.getPath());
    assertEquals(browser.getPath(), f.m_browser);
    // The path is also kept in a file named browser in the working directory.
    assertEquals(browser.getPath(), Gui.read("browser"));

    Gui.action(f, "Help");
    File page = new File(Gui.WORK, "help/mmhelp.htm");
    // The browser runs as a separate process, so the test waits until its output appears.
    Gui.waitFor("the browser", () -> new File(Gui.WORK, "opened.txt").length() > 0);
    assertEquals(page.getPath() + "\n", Gui.read("opened.txt"));
    assertTrue(page.isFile());

    Gui.action(f, "Product information");
    assertTrue(f.m_logo.isShowing());
  }

  @Test
  public void hostNameDialogReconnects() throws Exception
  {
    f = Gui.start();
    MMwatcher before = f.m_watcher;
    dialog("Host name", MMhost.class, "127.0.0.1");
    // Reconnecting is expected to replace the watcher thread with a new one.
    assertTrue(f.m_watcher != before);
    assertTrue(f.m_resultWindow.getText().startsWith("Ready\n"));
    assertTrue(Gui.compute(f, "2*3").startsWith("Result: 6\n"));
  }
}
