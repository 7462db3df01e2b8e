package privafen;

import java.awt.event.WindowEvent;

/**
 * Run by StartTest as a program of its own: opens the GUI as mmtrial does, then ends it with an
 * unsaved log, saved as the question asks, by closing the window with auto save on ("close"), or
 * by File > Exit ("exit").
 */
public class ExitChild
{
  public static void main(String[] args) throws Exception
  {
    MMSFrame f = Gui.launch();
    Gui.compute(f, "1+1");
    Gui.answer(MMquit.class, "Yes");
    Gui.answerFile(args[0] + ".log");
    if (args[0].equals("close")) {
      Gui.check(f.m_menu.m_autoSave, true);
      Gui.edt(() -> f.m_precisionBox.m_slider.setValue(11));
      f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
    } else {
      Gui.action(f, "Exit");
    }
    Thread.sleep(20000);
    System.out.println("still running");
    System.exit(1);
  }
}
