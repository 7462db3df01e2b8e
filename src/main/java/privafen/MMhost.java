/*
 * A dialog for editing the host name. On OK it copies the text field into the frame's host field
 * and calls startWatching on the frame; both buttons then hide the dialog. Every control is placed
 * at fixed pixel coordinates through addit.
 */
package privafen;

import java.awt.Button;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

/**
    The class is a dialog to modify the host name.
*/
public class MMhost extends MMdialog{
  Label      m_label;
  TextField  m_host;
  Button     m_okButton;
  Button     m_cancelButton;
  String     m_ok;
  public void actionPerformed(ActionEvent evt){
    // Matches against the localized OK label, so any other command, such as Cancel, skips the
    // update and only hides the dialog.
    if(evt.getActionCommand().equals(m_ok)){
      m_frame.m_host = m_host.getText();
      m_frame.startWatching();
    }
    setVisible(false);
  }
  public MMhost(MMFrame frame, String title, MMwindowListener listener){
    super(frame, title, listener);
    m_width  = 360;
    m_height = 122;
    /* set the parameters for different operating system */
    int os = MMFrame.getOS();
    int offset = 0;
    // On AIX, HP-UX and Solaris the text field is drawn 8 pixels taller.
    if((os==AIX)||(os==HPUX)||(os==SUN)) offset = 8;
    m_ok = m_resource.getString("ok");
    m_label = new Label(m_resource.getString("host_name"));
    addit(m_label, 26,
                   28,
                   181,
                   19
         );
    // Prefilled with the frame's current host, so closing with OK and no edits keeps the same host
    // but still restarts watching.
    m_host = new TextField(m_frame.getHost());
    addit(m_host, 26,
                  53,
                  308,
                  19+offset
         );
    m_okButton = new Button(m_ok);
    addit(m_okButton, 120,
                      90,
                      52,
                      26
         );
    m_okButton.addActionListener(this);
    m_okButton.setBackground(IParameters.BACKGROUND_COLOR);
    m_cancelButton = new Button(m_resource.getString("cancel"));
    addit(m_cancelButton, 188,
                          90,
                          52,
                          26
         );
    m_cancelButton.addActionListener(this);
    m_cancelButton.setBackground(IParameters.BACKGROUND_COLOR);
  }
}
