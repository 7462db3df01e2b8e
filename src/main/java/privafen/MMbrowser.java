/*
 * Modal dialog that lets the user type or pick a path, then saves it to a file named "browser" and
 * to the frame's m_browser field. The constructor fills the entry from m_frame.m_browser and sends
 * all three buttons to actionPerformed. That method tells the buttons apart by action command,
 * which for an AWT Button defaults to its label, so the comparisons use the labels read from the
 * resource bundle. Browse copies a chosen file's path into the entry. OK saves the entry text. Any
 * other command, such as cancel, only hides the dialog.
 */
package privafen;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

/** General dialog window, prompts a string.
 *
 *
 * @see     MMmenu
 * @see     MMdialog
 * @see     MMprompter
 */

public class MMbrowser extends MMdialog
  {
    /** Label in dialog window.
     */

    Label m_label;

    /** Entry field.
     */

    TextField m_entry;

    /** Global window command buttons.
     */

    Button m_okButton,m_cancelButton,m_browseButton;

    /** String ok.
     */

    String m_ok;

    /** String browse.
     */

    String m_browse;

    /** Interpretes the action event.
     *
     * @param  event - action event.
     */

    public void actionPerformed(ActionEvent event)
      {
        String command = event.getActionCommand();

        if (command.equals(m_browse))
          {
            MMfileDialog fileDialog = 
              new MMfileDialog(m_frame,m_frame.m_resource.getString("open"),FileDialog.LOAD,".*");
            
            fileDialog.show();

	    String filename = fileDialog.getFile();
	    
	    // A null file name means the file dialog was cancelled, so the entry keeps its old text.
	    if (filename==null) {fileDialog.dispose(); return;}
	
	    String path = fileDialog.getDirectory();
	
	    fileDialog.dispose();

            // Directory and file name are joined exactly as the file dialog returns them.
            m_entry.setText(path+filename);

            return;
          }

        if (command.equals(m_ok))
          {       
            String s = m_entry.getText(); 

            if (s!=null)
              try
                {
                  // The relative name "browser" is resolved against the working directory, and
                  // FileWriter replaces any earlier content.
                  BufferedWriter buffer =
                    new BufferedWriter(new FileWriter("browser"));

                  buffer.write(s,0,s.length());  
        
                  buffer.flush();
                  buffer.close();
                }       
              catch (IOException e)
                {
                  // On a write failure the method returns before m_frame.m_browser is set, so the
                  // frame keeps its previous value.
                  setVisible(false);
                  return;
                }

            // Reached only after the write succeeded.
            m_frame.m_browser = s;
          }

	setVisible(false);
      }

    /** Constructs the general dialog window.
     *
     * @param  frame - frame, which creates this dialog.
     * @param  title - window title.
     * @param  listener - window closing handler. 
     */

    public MMbrowser(MMFrame frame,String title, MMwindowListener listener)  
      { 
        super(frame,title,listener);

        // This is the client-area size; MMdialog.setVisible adds the window insets to it when the
        // dialog is shown.
        m_width = 400; m_height = 122;

        int delta=0;

        // Taller entry field on these platforms
        if ((MMFrame.getOS()==AIX)||
            (MMFrame.getOS()==HPUX)||
            (MMFrame.getOS()==SUN))
              delta += 8;

        m_ok = m_resource.getString("ok");
        m_browse = m_resource.getString("browse");
 
        m_label = new Label(m_resource.getString("enter_browser"));
        addit(m_label,26,28,200,19);

        String browser = "";

        if (m_frame.m_browser!=null)
          browser = m_frame.m_browser;

        m_entry = new TextField(browser);
        // The entry is made taller by the platform delta, while the browse button keeps a fixed
        // 26-pixel height.
        addit(m_entry,26,53,308,19+delta);

        m_browseButton = new Button(m_browse);
        addit(m_browseButton,340,53,60,26);
        m_browseButton.addActionListener(this); m_browseButton.setBackground(BACKGROUND_COLOR);

        m_okButton = new Button(m_ok);
        addit(m_okButton,150,90,52,26);
        m_okButton.addActionListener(this); m_okButton.setBackground(BACKGROUND_COLOR);
    
        m_cancelButton = new Button(m_resource.getString("cancel"));
        addit(m_cancelButton,218,90,52,26);
        m_cancelButton.addActionListener(this); m_cancelButton.setBackground(BACKGROUND_COLOR);
      } 
  }
