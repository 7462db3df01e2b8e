package privafen;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

/** Button control with changing labels.
*
* @see     MMpushButton
*/

public class MMbutton extends Button implements IParameters
{
/** Indicates must command be decomposed by brackets.
* (for example if pressed button ln command is ln() so we need decompose it)
*/ 

boolean m_add;

/** Constructs a new button with command\tooltip.
* 
* @param  command - button label and corresponding command.
* @param  b - add brackets flag.
*/

public MMbutton(String command, boolean b)
  { 
    super(command);

    setBackground(BACKGROUND_COLOR);

    m_add = b;

    StringBuffer str = new StringBuffer(command);

    // A non-empty label with the flag set sends "label()", for example "ln" sends "ln()". An empty
    // label sends "".
    if (!command.equals("") && m_add)
      str.append("()");

    setActionCommand(str.toString());

    // processMouseEvent gets mouse events even with no mouse listener.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

/** Sets label to this button.
* 
* @param  command - button label and corresponding command.
*/

public void setLabel(String command)
  { 
    // The current bracket flag is used, so setBracket must come before setLabel to change the
    // command. An empty label also clears the hint.
    super.setLabel(command);

    StringBuffer str = new StringBuffer(command);

    if (!command.equals("")) 
      {
        if (m_add)
          str.append("()");
      }
    else setHint("");

    setActionCommand(str.toString());
  }

/** Sets the add brackets flag.
* 
* @param  b - add brackets flag.
*/

public void setBracket(boolean b)
  { 
    m_add = b;
  }

/** Button hint.
*/

String m_hint;

/** Gets tooltip to this button.
* 
* @return  -  text of hint
*/

public String getHint()
  { 
    return m_hint;
  }

/** Sets tooltip to this button.
* 
* @param  text - text of hint.
*/

public void setHint(String text)
  { 
    m_hint = text;
  }

/** Activates hints when button is over.
* 
* @param  event - mouse event.
*/

public void processMouseEvent(MouseEvent event)
  {
    // Assumes the parent is an MMgroupBox; any other parent makes this cast throw.
    MMFrame frame=((MMgroupBox)getParent()).m_frame;
      
    // Events are never passed to super, so mouse listeners on this button receive nothing.
    if (!frame.m_hintFlag) return;

    MMhint hint = frame.m_hint;

    int evID = event.getID();
    
    // Any mouse event other than entering, such as a press or exit, hides the hint.
    if (evID!=MouseEvent.MOUSE_ENTERED)
      {
        hint.setVisible(false);
        return;
      }

    if (evID==MouseEvent.MOUSE_ENTERED)
      { 
        Point p=getLocationOnScreen();
        Dimension d=getSize();

        // The hint is placed at the bottom-right corner of the button, in screen coordinates.
        hint.setPoint(d.width+p.x, d.height+p.y);
        hint.setHint(m_hint);
        hint.setVisible(true);
      } 
  }

}
