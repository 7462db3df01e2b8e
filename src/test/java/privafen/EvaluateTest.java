/*
 * Drives the main window through Gui as a user would: typing expressions and parameter values,
 * choosing a toolbar mode, moving the precision slider and pressing Start or Stop. It then reads
 * back the result window, parameter rows, history menu, log and graph. Each test opens its own
 * window, and tearDown closes it so that no window or watcher outlives the test. Results are read
 * only after Gui.compute has joined the computing thread and let the watcher settle.
 */
package privafen;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2 to 5, 9 and 16: computing in each mode, the parameter list, precision and Stop. */
public class EvaluateTest
{
  /**
   * Stays null if a test fails before the window opens; Gui.close then does nothing.
   */
  MMSFrame f;

  @After
  public void tearDown()
  {
    Gui.close(f);
  }

  @Test
  public void evaluateShowsResultKeepsXAndAddsHistoryAndLog() throws Exception
  {
    f = Gui.start();
    Gui.type(f, "a+b", "a", "b");
    Gui.setRow(f, 0, "1");
    Gui.setRow(f, 1, "2");
    // With a=1 and b=2, "a+b" gives "Result: 3", followed by the elapsed time.
    assertTrue(Gui.compute(f).startsWith("Result: 3\nElapsed time = "));
    // The last result is also kept as the value of X.
    assertEquals("3", f.m_hList.getValue("X"));
    assertEquals(1, f.m_menu.m_history.getItemCount());
    assertEquals("a+b", f.m_menu.m_history.getItem(0).getLabel());
    assertTrue(f.m_log.m_logWindow.getText().contains("Expression: a+b\n"));
  }

  @Test
  public void parameterValuesAreEvaluatedAndUnsetOnesReported() throws Exception
  {
    f = Gui.start();
    Gui.type(f, "a*c", "a", "c");
    // The field gets the expression "2+1", which is expected to become "3" once Enter is handled.
    Gui.setRow(f, 0, "2+1");
    assertEquals("3", f.m_list.m_row[0].getValue());
    assertEquals("Parameter not set: c", Gui.compute(f));
    assertEquals(Color.red, f.m_resultWindow.getForeground());
    Gui.setRow(f, 1, "2");
    assertTrue(Gui.compute(f).startsWith("Result: 6\n"));
  }

  @Test
  public void syntaxErrorsAreShownInRed() throws Exception
  {
    f = Gui.start();
    // The inputs are an unfinished expression, an unknown function and a wrong argument count.
    // Since none of them succeeds, nothing reaches the history.
    for (String bad : new String[] {"1+", "foo(1)", "sin(1,2)"}) {
      Gui.edt(() -> f.m_inputLine.setText(bad));
      Gui.idle(f);
      String shown = Gui.compute(f);
      assertTrue(shown, !shown.startsWith("Result: ") && !shown.isEmpty());
      assertEquals(Color.red, f.m_resultWindow.getForeground());
    }
    assertEquals(0, f.m_menu.m_history.getItemCount());
  }

  @Test
  public void integrateSumSolveAndOptimizeOverTheMarkedVariable() throws Exception
  {
    f = Gui.start();
    // Each row holds a mode, an expression, a lower and upper limit, and the expected start of the
    // result. The integral of x^2 over 0 to 1 is 0.33333, the sum of x over 1 to 10 is 55, the
    // root of x^2-2 in 0 to 2 is 1.41421, and (x-1)^2 on -3 to 3 gives 1.
    String[][] cases = {{"1", "x^2", "0", "1", "Result: 0.33333"}, {"2", "x", "1", "10", "Result: 55"},
                        {"3", "x^2-2", "0", "2", "Result: 1.41421"}, {"4", "(x-1)^2", "-3", "3", "Result: 1"}};
    for (String[] c : cases) {
      Gui.edt(() -> f.m_toolbar.setMode(Integer.parseInt(c[0])));
      Gui.typeLimits(f, c[1], c[2], c[3], "x");
      if (c[0].equals("2")) {
        MMrow row = f.m_list.m_row[0];
        // In sum mode the variable is marked with Alt+V in the value field, not by clicking the
        // "=" cell.
        Gui.edt(() -> row.keyPressed(new KeyEvent(row.m_valueField, KeyEvent.KEY_PRESSED, 0,
                                                  KeyEvent.ALT_MASK, KeyEvent.VK_V, 'v')));
      } else {
        Gui.markVariable(f, 0);
      }
      assertEquals("v", f.m_list.m_row[0].m_equField.getLabel());
      String shown = Gui.compute(f);
      assertTrue(shown, shown.startsWith(c[4] + "\n"));
    }
  }

  @Test
  public void plotShowsOnePeriodWithAxesAndTicks() throws Exception
  {
    f = Gui.start();
    Gui.edt(() -> f.m_toolbar.setMode(IParameters.GRAPH));
    Gui.typeLimits(f, "sin(x)", "0", "6.28", "x");
    Gui.markVariable(f, 0);
    Gui.compute(f);
    MMgraph g = f.m_graph;
    assertTrue(g.isShowing());
    assertEquals("sin(x)", g.getTitle());
    int[] y = g.m_gPanel.m_y;
    assertEquals(600, y.length);
    // screen y grows downward: the top of sin at a quarter, the bottom at three quarters
    assertTrue(y[150] < y[0] && y[0] < y[450]);
    // The ticks fall at whole numbers, from 0 up to 6 inside 0 to 6.28.
    assertArrayEquals(new String[] {"0", "1", "2", "3", "4", "5", "6"}, g.m_gFrame.m_xMarks);
    assertTrue(f.m_menu.m_printGraph.isEnabled());
    BufferedImage page = new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB);
    g.print(page.getGraphics());
    // The printed page is expected to be black at the top of the curve, at the panel's offset plus
    // the same screen y.
    assertEquals(Color.black.getRGB(), page.getRGB(g.m_gPanel.getX() + 150, g.m_gPanel.getY() + y[150]));

    // File > Print graph, and the print dialog closed without printing
    Thread cancel = Gui.later(() -> {
      Dialog printing = Gui.shown(Dialog.class);
      Gui.edt(() -> printing.dispatchEvent(new WindowEvent(printing, WindowEvent.WINDOW_CLOSING)));
    });
    Gui.action(f, "Print graph");
    cancel.join();
  }

  @Test
  public void precisionSliderSetsTheDigitsOfResults() throws Exception
  {
    f = Gui.start();
    MMslider slider = f.m_precisionBox.m_slider;
    // The press at x=25 is expected to set 3 digits. Right, right, then left ends at 4, so PI
    // shows as 3.142.
    Gui.edt(() -> slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, 0, 0, 25, 5, 1, false)));
    assertEquals(3, f.getPrecision());
    Gui.edt(() -> slider.keyPressed(new KeyEvent(slider, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
    Gui.edt(() -> slider.keyPressed(new KeyEvent(slider, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
    Gui.edt(() -> slider.keyPressed(new KeyEvent(slider, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
    assertEquals("4", f.m_precisionBox.m_label.getText());
    assertTrue(Gui.compute(f, "PI").startsWith("Result: 3.142\n"));
  }

  @Test
  public void stopInterruptsARunningComputation() throws Exception
  {
    f = Gui.start();
    // CGSE is chosen so that later results can show the server kept the system after the break.
    Gui.check(f.m_menu.m_cgse, true);
    assertTrue(Gui.compute(f, "hyp(3;4)").startsWith("Result: 5\n"));
    // A sum to 3e8 runs long enough for Stop to arrive while it is running.
    Gui.type(f, "Sum(k;k;1;3e8)");
    Gui.action(f, "Start");
    // Stop is pressed while the answer is awaited, as a user presses it
    Gui.waitFor("the answer", () -> Arrays.stream(f.m_computer.getStackTrace())
                .anyMatch(call -> call.getMethodName().equals("readObject")));
    Gui.action(f, "Stop");
    assertEquals("User break", f.m_resultWindow.getText());
    assertEquals("Start", f.m_start.getLabel());
    // After the thread ends, the result must still read "User break", so a late answer is not
    // shown.
    f.m_computer.join(60000);
    assertEquals("User break", f.m_resultWindow.getText());

    // the client reconnects without the greeting; the server keeps its macros, system and log
    assertTrue(Gui.compute(f, "2+2").startsWith("Result: 4\n"));
    assertTrue(Gui.compute(f, "hyp(6;8)").startsWith("Result: 10\n"));
    // CL at 6 digits in CGSE gives 2.99792e10, which shows the system survived the reconnect.
    assertTrue(Gui.compute(f, "CL").startsWith("Result: 2.99792e10\n"));
    Gui.withFile(f, "Save log as ...", "stop.log");
    assertTrue(Gui.read("stop.log").contains("Expression: hyp(3;4)\n"));
    assertTrue(Gui.read("stop.log").contains("Expression: CL\n"));
  }
}
