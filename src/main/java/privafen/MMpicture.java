/*
 * Draws an image in a panel that, while clickable, also works as a keyboard-focusable button. A
 * mouse press, Enter or Space advances the frame's mode by one through the toolbar and takes the
 * focus. The focus listener keeps m_focus current, and paint shows it as a blue border. Gaining
 * focus clears the frame's focus holder, so the menu's cut and copy return without acting while
 * the picture has focus. With clickable set to false, every input handler returns at once and the
 * panel drops out of focus traversal.
 */
package privafen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MMpicture extends Panel 
  implements MouseListener, 
             KeyListener,
             FocusListener
{  
  protected Image m_image;
  MMFrame m_frame;
  boolean m_clickable;
  boolean m_focus; 

   public MMpicture(MMFrame frame, String which)
   {
     super();
     m_frame = frame;
     this.setLayout(null);      
     display(which);
     addMouseListener(this);
     addFocusListener(this);
     addKeyListener(this);

     setClickable(true);
     m_focus = false;
   }

   public void setClickable(boolean clickable)
   {
     m_clickable = clickable;
   }

   // load picture with required name
   public void display(String which)
   {         
     // If loading fails, the exception is swallowed and m_image keeps its previous value, which
     // may be null; paint then draws no image.
     try
     { 
       m_image = new MMimageResource().getImage(which); 
      }
     catch (Exception e) 
     {
     }

     this.invalidate();    
     this.repaint();
   }

   // picture is passed in parameter
   public void display(Image image)
   {         
     try 
     { 
       m_image = image; 
      }
     catch (Exception e) {}

    this.invalidate();    
    this.repaint();
   }

   public void paint(Graphics graphics) 
   {
     // The image is drawn at 1,1, leaving a one-pixel margin for the focus border drawn at the
     // panel's edge.
     if (m_image != null) graphics.drawImage(m_image,1,1,this);

     // draw blue frame around area if the area has the focus
     if (m_clickable && m_focus)
     {
       graphics.setColor(Color.blue);
       Dimension r = getSize();
       graphics.drawRect(0,0,r.width-1,r.height-1);
     }
   }

   /****************************************************/
   /*************** interface MouseListener ************/
   /****************************************************/
   public void mouseClicked(MouseEvent e) 
   {
   }

   public void mousePressed(MouseEvent e)
   {
     if (!m_clickable) return;
     int m = m_frame.getMode();
     // The mode passed on is the current mode plus one, with no range check here.
     m_frame.m_toolbar.setMode(m+1);
     requestFocus();
   }

   public void mouseReleased(MouseEvent e) 
   {
   }

   public void mouseEntered(MouseEvent e) 
   {
   }

   public void mouseExited(MouseEvent e) 
   {
   }

  /**************************************************************/
  /********************* interface KeyListener *****************/
  /**************************************************************/

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) 
  {
    if (!m_clickable) return;
    int key = e.getKeyCode();
    // Each key press is consumed while clickable, so Tab has to be handled by hand: Shift+Tab
    // moves to the input line and plain Tab moves to the next component.
    e.consume();
    if (key == KeyEvent.VK_TAB)
    {
      int modifiers = e.getModifiers();
      if ((modifiers & InputEvent.SHIFT_MASK) > 0) 
        m_frame.m_inputLine.requestFocus();
      else transferFocus();
    }
    else if (key == KeyEvent.VK_ENTER || 
             key == KeyEvent.VK_SPACE) {
      int m = m_frame.getMode();
      m_frame.m_toolbar.setMode(m+1);
      requestFocus();
    } 
  }

  public void keyReleased(KeyEvent e) {}

  /**
   * Returning m_clickable keeps a non-clickable picture out of Tab traversal.
   */
  public boolean isFocusTraversable() {return m_clickable;}

  /******************************************************/
  /*********************** interface FocusListener ******/
  /******************************************************/
  public void focusGained(FocusEvent e) 
  {
    if (!m_clickable) return;
    m_frame.m_focusHolder = null;
    m_focus = true;
    repaint();
  }

  public void focusLost(FocusEvent e) 
  {
    if (!m_clickable) return;
    m_focus = false;
    repaint();
  }

}
