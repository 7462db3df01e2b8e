/*
 * Mouse listener tied to one page index that switches its MMfuncpad to that page when the mouse is
 * clicked or released.
 */
package privafen;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MMfuncpadListener implements MouseListener
  {
    MMfuncpad m_funcpad;  
    int m_index;

    public MMfuncpadListener(MMfuncpad pad,int i) 
      {
        m_funcpad=pad;
        m_index=i;
      }

    public void mouseClicked(MouseEvent e) 
      {
        m_funcpad.changeFunctions(m_index);
      }

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) 
      {
        // The release and click both call changeFunctions; the second call returns at once.
        m_funcpad.changeFunctions(m_index);
      }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
  }
