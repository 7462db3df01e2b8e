package privafen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: the log window, saving and opening logs, and the question before an unsaved one goes. */
public class LogTest
{
  MMSFrame f;

  @After
  public void tearDown()
  {
    Gui.close(f);
  }

  @Test
  public void viewSaveOpenAndPrintTheLog() throws Exception
  {
    f = Gui.start();
    // a folder other than the working directory
    new File(Gui.WORK, "logs").mkdirs();
    new File(Gui.WORK, "logs/test.log").delete();
    Gui.compute(f, "1+2");
    Gui.action(f, "View log");
    assertTrue(f.m_log.isShowing());
    assertTrue(f.m_log.m_logWindow.getText().contains("Expression: 1+2\n"));
    assertFalse(f.m_log.isSaved());

    Gui.withFile(f, "Save log as ...", "logs/test.log");
    assertTrue(f.m_log.isSaved());
    assertTrue(Gui.read("logs/test.log").contains("Expression: 1+2\nPrecision: 6\nParameters:\nResult: 3\n"));
    Gui.compute(f, "2+3");
    Gui.action(f, "Save log");
    assertTrue(Gui.read("logs/test.log").contains("Expression: 2+3\n"));

    Gui.action(f, "Clear history");
    // a blank line, as one written by hand, before the last line
    Gui.write("logs/test.log", Gui.read("logs/test.log") + "\nchecked");
    Gui.withFile(f, "Open log", "logs/test.log");
    assertEquals(2, f.m_menu.m_history.getItemCount());
    assertEquals("2+3", f.m_menu.m_history.getItem(1).getLabel());
    assertTrue(f.getTitle().endsWith(" - test.log"));

    // every line is printed, the last one too
    BufferedImage page = new BufferedImage(300, 800, BufferedImage.TYPE_INT_RGB);
    f.m_log.print(page.getGraphics());
    int lines = f.m_server.getLogString().split("\n").length;
    int height = page.getGraphics().getFontMetrics(f.m_log.m_logWindow.getFont()).getHeight();
    boolean printed = false;
    for (int x = 0; x < 300; x++)
      for (int y = (lines - 1) * height + 1; y <= lines * height; y++)
        printed |= page.getRGB(x, y) != Color.black.getRGB();
    assertTrue(printed);
  }

  @Test
  public void openWithAnUnsavedLogAsksFirst() throws Exception
  {
    f = Gui.start();
    Gui.compute(f, "1+2");
    Dimension[] asked = new Dimension[2];
    Thread cancel = Gui.later(() -> {
      MMquit question = Gui.shown(MMquit.class);
      asked[0] = question.getSize();
      asked[1] = new Dimension(question.m_width, question.m_height);
      Gui.press(question, "Cancel");
    });
    Gui.action(f, "Open log");
    cancel.join();
    // the question is laid out at its own size, not left at 1 by 1 where no button can be reached
    assertTrue(asked[0].width >= asked[1].width && asked[0].height >= asked[1].height);
    assertTrue(f.m_log.isCancelled());
    assertFalse(f.m_log.isSaved());
  }

  @Test
  public void logWindowClearsAndHides() throws Exception
  {
    f = Gui.start();
    Gui.compute(f, "1+2");
    Gui.action(f, "View log");
    Gui.press(f.m_log, "Clear");
    assertEquals("", f.m_log.m_logWindow.getText());
    assertEquals("", f.m_server.getLogString());
    assertTrue(f.m_log.isSaved());
    Gui.press(f.m_log, "Hide");
    assertFalse(f.m_log.isShowing());
  }
}
