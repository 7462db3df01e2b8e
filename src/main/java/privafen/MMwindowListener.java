package privafen;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing handler shared by the dialogs, the log and the graph: closing such a window hides it.
 */
public class MMwindowListener extends WindowAdapter
{
  public void windowClosing(WindowEvent event)
  {
    ((Window)event.getSource()).setVisible(false);
  }
}
