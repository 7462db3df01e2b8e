/*
 * Asks whether to save before closing when the log is not saved, using Yes, No and Cancel buttons
 * whose events come back to this dialog. Yes saves the log and No calls the log's cancel with
 * false. When the quit flag is set, both of them also exit the frame. Cancel calls cancel with
 * true and only hides the dialog.
 */
package privafen;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;

public class MMquit extends MMdialog
{
  Button m_yesButton;
  Button m_noButton;
  Button m_cancelButton;
  Label m_label;
  boolean m_quit;

  public MMquit(MMFrame frame, String what, 
                MMwindowListener listener, boolean quit)
  {
    super(frame, what, listener);
    m_quit = quit;

    m_width = 294;
    m_height = 92;
 
    m_label = new Label(m_resource.getString("not_saved"));
    addit(m_label, 65, 10, 210, 23);

    m_yesButton = new Button(m_resource.getString("yes"));  
    addit(m_yesButton, 45, 50, 60, 23);
    m_yesButton.addActionListener(this);
    m_yesButton.setBackground(IParameters.BACKGROUND_COLOR);

    m_noButton = new Button(m_resource.getString("no"));  
    addit(m_noButton, 117, 50, 60, 23);
    m_noButton.addActionListener(this);
    m_noButton.setBackground(IParameters.BACKGROUND_COLOR);

    m_cancelButton = new Button(m_resource.getString("cancel"));  
    addit(m_cancelButton, 189, 50, 60, 23);
    m_cancelButton.addActionListener(this);
    m_cancelButton.setBackground(IParameters.BACKGROUND_COLOR);
  }

  public void actionPerformed(ActionEvent e)
  {
    String cmd = e.getActionCommand();
    // A Button's default action command is its label, so each button is recognised by comparing
    // with the same resource text used to create it.
    if (cmd.equals(m_resource.getString("yes")))
    {
      m_frame.m_log.save(); 
      setVisible(false);
      if (m_quit) m_frame.exit();
    }
    else if (cmd.equals(m_resource.getString("no")))
    {
      m_frame.m_log.cancel(false);
      setVisible(false);
      if (m_quit) m_frame.exit();
    }
    else if (cmd.equals(m_resource.getString("cancel")))
    {
      // Cancel never exits, even when m_quit is set.
      m_frame.m_log.cancel(true);
      setVisible(false);
    }
  }
}
