/*
 * Expression text field that pad buttons edit through processInput, using the selection saved when
 * the field last lost focus. When it gains focus, the field makes itself the frame's
 * m_focusHolder, but only if it is editable and enabled. When it loses focus, the current
 * selection is saved into the holder, so a later pad button press can splice text at that saved
 * position. update and isNotTheSame keep a snapshot of the text to tell whether it changed.
 */
package privafen;

import java.awt.Font;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class MMfield extends TextField implements IParameters,FocusListener
  {
    /** Get parent frame.
     */

    private MMFrame m_frame;

    int m_selectionStart;
    int m_selectionEnd;
    String m_lastString;

    String m_clear,m_backspace; 

    /** Constructs a new expression field.
     *
     * @param  frame - MMLab main class.
     */

    public MMfield(MMFrame frame)
      {
        try
          {
            Font font;

            // HP-UX and Solaris get an 11-point font; the others get 12.
            switch (MMFrame.getOS())
              {
                case HPUX: 
                case SUN: 
                  font=new Font("Helvetica",Font.PLAIN,11); 
                break;

                default: 
                  font=new Font("Helvetica /*Dialog*/",Font.PLAIN,12);
                break;
              };

            this.setFont(font);
          } catch(Exception e) {e.printStackTrace();}

        m_frame=frame; m_lastString="";
        m_clear=m_frame.m_resource.getString("clear"); 
        m_backspace=m_frame.m_resource.getString("backspace"); 

        addFocusListener(this);
      }

    public void update()
      {
        m_lastString=getText();
      }

    public boolean isNotTheSame()
      {
        // Reports each change once: a true result also takes a new snapshot, so the next call
        // without edits returns false.
        if (m_lastString.equals(getText())) return false;
        update(); return true;
      }

    public void processInput(String s)
      {
        // caretOffset is how far past the selection start the caret lands after the insert.
        String input=s; int caretOffset=input.length();

        // Clear empties the whole field whatever is selected.
        if (input.equals(m_clear)) 
          {setText(""); requestFocus(); return;}

        String str; StringBuffer str1;

        str=getText();
        // The text before the selection, then the input, then the text after the selection are
        // joined, so any selected text is replaced.
        str1=new StringBuffer(str.substring(0,m_selectionStart));

        if (input.equals(m_backspace)) 
          {
            // With no selection, backspace removes one character before the caret: "sin(x)" with
            // the caret at 4 becomes "sinx)" with the caret at 3. With a selection, only the
            // selected text is removed.
            if (m_selectionStart>0)
              if (m_selectionEnd==m_selectionStart)
                {
                  m_selectionStart--;
                  str1=new StringBuffer(str.substring(0,m_selectionStart));
                } input=""; caretOffset=0;
          }

        // A command such as "ln()" puts the caret between the brackets: into an empty field the
        // offset is 4-1=3, just after "ln(".
        if (input.indexOf("()")>-1) caretOffset--;

        str1.append(input);
        str1.append(str.substring(m_selectionEnd));

        setText(str1.toString()); requestFocus();

        select(m_selectionStart+caretOffset,m_selectionStart+caretOffset);
      }

    public void setSelection(int selectionStart,int selectionEnd)
      {
        m_selectionStart=selectionStart;
        m_selectionEnd=selectionEnd;
      }

    public void focusGained(FocusEvent event) 
      { 
        if (isEditable() && isEnabled())
          m_frame.m_focusHolder=this;
        else m_frame.m_focusHolder=null;
      }

    public void focusLost(FocusEvent event) 
      { 
        // The selection is saved into whichever field is the current holder.
        if (m_frame.m_focusHolder!=null)
          m_frame.m_focusHolder.setSelection(getSelectionStart(),getSelectionEnd()); 
      }

  }
