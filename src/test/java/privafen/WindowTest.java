/*
 * Drives a live window through its components. button finds an MMbutton by its exact label with
 * Gui.find. press calls that button's action listeners on the event thread through Gui.edt and
 * Gui.fire. caret sets the input line's text and selection, then reports a focus gain so that pad
 * presses land at that caret. Mouse and key events are built by hand, then either dispatched to a
 * component or passed straight to its keyPressed method, also inside Gui.edt. Each test starts a
 * window with Gui.start into f, which tearDown closes.
 */
package privafen;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8, 10, 12 and 13: the pads, the mode switch, editing and the history. */
public class WindowTest
{
  MMSFrame f;

  @After
  public void tearDown()
  {
    Gui.close(f);
  }

  MMbutton button(String label)
  {
    return (MMbutton)Gui.find(f, c -> c instanceof MMbutton && ((MMbutton)c).getLabel().equals(label));
  }

  /**
   * The button is looked up outside the event thread and fired inside it, with its own action
   * command as the command text.
   */
  void press(String label) throws Exception
  {
    MMbutton b = button(label);
    Gui.edt(() -> Gui.fire(b.getActionListeners(), b, b.getActionCommand()));
  }

  /** Puts the caret of the input line at the given place and gives it the focus. */
  void caret(String text, int start, int end) throws Exception
  {
    // All three steps run together in one Gui.edt call. The focus gain is delivered by calling
    // focusGained directly, not through the focus system.
    Gui.edt(() -> {
      f.m_inputLine.setText(text);
      f.m_inputLine.select(start, end);
      f.m_inputLine.focusGained(new FocusEvent(f.m_inputLine, FocusEvent.FOCUS_GAINED));
    });
  }

  @Test
  public void padsSwitchPagesInsertAtTheCaretAndShowHints() throws Exception
  {
    f = Gui.start();
    MMfuncpad pad = f.m_funcpad;
    // A click at this fixed point of the pad must switch the first function button to Gam. The two
    // Alt key presses then switch it to hyp and to exp.
    Gui.edt(() -> pad.dispatchEvent(new MouseEvent(pad, MouseEvent.MOUSE_CLICKED, 0, 0, 80, 205, 1, false)));
    assertEquals("Gam", pad.m_funcButton[0].getLabel());
    Gui.edt(() -> pad.keyPressed(new KeyEvent(pad.m_funcButton[0], KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_MASK, KeyEvent.VK_U, 'u')));
    assertEquals("hyp", pad.m_funcButton[0].getLabel());
    Gui.edt(() -> pad.keyPressed(new KeyEvent(pad.m_funcButton[0], KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_MASK, KeyEvent.VK_E, 'e')));
    assertEquals("exp", pad.m_funcButton[0].getLabel());

    // With the caret between a and b, each press inserts at the caret. CL goes in as plain text,
    // exp and Int as names with parentheses and the caret inside them, so 7 lands inside both,
    // giving aCLexp(Int(7))b.
    caret("ab", 1, 1);
    press("CL");
    press("exp");
    press("Int");
    press("7");
    assertEquals("aCLexp(Int(7))b", f.m_inputLine.getText());
    // The backspace button must remove only the 7 and leave the empty parentheses.
    press("<-Bs");
    assertEquals("aCLexp(Int())b", f.m_inputLine.getText());
    press("Clear");
    assertEquals("", f.m_inputLine.getText());

    // Hints are switched on through the menu checkbox first; entering CL must then show its hint,
    // and leaving must hide it.
    Gui.check(f.m_menu.m_hint, true);
    MMbutton cl = button("CL");
    Gui.edt(() -> cl.dispatchEvent(new MouseEvent(cl, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false)));
    assertTrue(f.m_hint.isShowing());
    assertEquals("Light velocity", f.m_hint.m_hint);
    Gui.edt(() -> cl.dispatchEvent(new MouseEvent(cl, MouseEvent.MOUSE_EXITED, 0, 0, 1, 1, 0, false)));
    assertFalse(f.m_hint.isShowing());
  }

  @Test
  public void toolbarAndModePictureSwitchModes() throws Exception
  {
    f = Gui.start();
    // The tool at index 2 must switch the window to mode 2 and show both limit fields.
    MMtool sum = f.m_toolbar.m_tool[2];
    Gui.edt(() -> sum.dispatchEvent(new MouseEvent(sum, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
    assertEquals(2, f.getMode());
    assertTrue(f.m_loLimit.isVisible() && f.m_upLimit.isVisible());
    MMpicture picture = f.m_picture;
    // The mode picture gets Enter, a mouse press and Space in turn, after which the mode must be
    // 5. Each further Enter steps it on: to 6, where the lower limit hides and the start button
    // reads Record, then to 0, where both limits hide and it reads Start.
    Gui.edt(() -> picture.keyPressed(new KeyEvent(picture, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
    Gui.edt(() -> picture.dispatchEvent(new MouseEvent(picture, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
    Gui.edt(() -> picture.keyPressed(new KeyEvent(picture, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' ')));
    assertEquals(5, f.getMode());
    Gui.edt(() -> picture.keyPressed(new KeyEvent(picture, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
    assertEquals(6, f.getMode());
    assertFalse(f.m_loLimit.isVisible());
    assertEquals("Record", f.m_start.getLabel());
    Gui.edt(() -> picture.keyPressed(new KeyEvent(picture, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
    assertEquals(0, f.getMode());
    assertFalse(f.m_upLimit.isVisible());
    assertEquals("Start", f.m_start.getLabel());
  }

  @Test
  public void cutCopyAndPasteInTheFocusedField() throws Exception
  {
    f = Gui.start();
    // Selecting 1 to 3 of hello marks el. Cut must leave hlo and enable Paste.
    caret("hello", 1, 3);
    Gui.action(f, "Cut");
    assertEquals("hlo", f.m_inputLine.getText());
    assertTrue(f.m_menu.m_paste.isEnabled());
    Gui.edt(() -> f.m_inputLine.select(3, 3));
    // Pasting at the end of hlo gives hloel. Then h is copied and pasted at the start, giving
    // hhloel, which shows that Copy leaves the selected text in place.
    Gui.action(f, "Paste");
    assertEquals("hloel", f.m_inputLine.getText());
    Gui.edt(() -> f.m_inputLine.select(0, 1));
    Gui.action(f, "Copy");
    Gui.edt(() -> f.m_inputLine.select(0, 0));
    Gui.action(f, "Paste");
    assertEquals("hhloel", f.m_inputLine.getText());
  }

  @Test
  public void historyRefillsTheInputLineAndClears() throws Exception
  {
    f = Gui.start();
    // Each computed expression becomes a history menu item, first computed first, so with two
    // items 1+1 is item 0.
    Gui.compute(f, "1+1");
    Gui.compute(f, "2+2");
    assertEquals(2, f.m_menu.m_history.getItemCount());
    assertEquals("1+1", f.m_menu.m_history.getItem(0).getLabel());
    // Firing the history menu's listeners with 1+1 as the command must put that expression back in
    // the input line.
    Gui.edt(() -> Gui.fire(f.m_menu.m_history.getActionListeners(), f.m_menu.m_history, "1+1"));
    assertEquals("1+1", f.m_inputLine.getText());
    Gui.action(f, "Clear history");
    assertEquals(0, f.m_menu.m_history.getItemCount());
  }
}
