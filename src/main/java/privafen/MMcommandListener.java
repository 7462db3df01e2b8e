package privafen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Command button command lister.
*
* @see     MMbutton
*/

public class MMcommandListener implements ActionListener, IParameters
  { 
    /** MMLab main class.
    */

    MMFrame m_frame;

    /** Creates new button listener.
    */

    public MMcommandListener(MMFrame frame)
      { 
        // Every button press either records (mode 6) or starts a computation, but only when none
        // is running.
        m_frame = frame;
      }

    /** Performs actions when event occurs.
    * 
    * @param  event - action event.
    */

    public void actionPerformed(ActionEvent event)
      { 
        // MACRO is the recorder mode
        if (m_frame.getMode()==MACRO)
          m_frame.record();
        else if (!m_frame.m_thinking) 
          m_frame.compute();
      }
  }
