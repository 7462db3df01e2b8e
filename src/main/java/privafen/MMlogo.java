/*
 * Undecorated splash window that paints a bordered panel and the logo image, centered on the
 * screen each time it is shown. A mouse click or press, a loss of focus or the OK button hides it;
 * the OK button starts hidden.
 */
package privafen;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MMlogo extends Window implements IParameters, MouseListener, FocusListener, ActionListener {
 
 protected MMFrame m_frame;
 protected Image m_image;
 /**
  * Content size; setVisible adds the insets to it.
  */
 int m_width, m_height;
 Button m_ok;
 
 public MMlogo(MMFrame frame){
  super(frame);
  m_frame = frame;
  setLayout(null);
  m_ok = new Button("Ok");
  m_ok.setBounds(15, 228, 50, 22);
  add(m_ok);
  m_ok.setVisible(false);
  m_ok.addActionListener(this);
  setBackground(BACKGROUND_COLOR);
  m_width = 306;
  m_height = 298;
  setSize(m_width, m_height);
  this.addMouseListener(this);
  addFocusListener(this);
  try{
    m_image = new MMimageResource().getImage("mmlogo.gif");
  }
  catch(Exception e){
   // Without the image, m_image stays null and paint draws only the border.
   setVisible(false);
  }
  setVisible(false); 
 }
 
 public void setVisible(boolean flag){
  if (flag){
   	Insets ins = getInsets();
   	setSize(ins.left + ins.right + m_width, ins.top + ins.bottom + m_height);
  	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
  	Rectangle r = new Rectangle(0, 0, d.width, d.height);
  	Rectangle me = getBounds();
  	// Centers the window: a 306 pixel width on a 1024 pixel wide screen gives x = 359.
  	int x = r.x + (r.width - me.width) / 2;
  	int y = r.y + (r.height - me.height) / 2;
  	setLocation(x, y);
  }
  super.setVisible(flag);
 }
 
 public void paint(Graphics g){
  Dimension d = getSize();
  Insets ins = getInsets();
  g.setColor(BACKGROUND_COLOR);
  // Draws a raised 3D frame, then a sunken one 2 pixels inside it, then a flat fill over the
  // interior.
  g.fill3DRect(ins.left, ins.top, d.width - ins.left - ins.right, d.height - ins.top - ins.bottom, true);
  g.fill3DRect(ins.left + 2, ins.top + 2, d.width - ins.left - ins.right - 4, d.height - ins.top - ins.bottom - 4, false);
  g.fillRect(ins.left + 3, ins.top + 3, d.width - ins.left - ins.right - 6, d.height - ins.top - ins.bottom - 6);
  if(m_image != null) g.drawImage(m_image, 3, 3, this);
 }

 public void actionPerformed(ActionEvent event){
  setVisible(false);
 }

	public void mouseClicked(MouseEvent event){
  setVisible(false);
 }

 public void mousePressed(MouseEvent event){
  setVisible(false);
 }

 public void mouseReleased(MouseEvent event){}

 public void mouseEntered(MouseEvent event){}

 public void mouseExited(MouseEvent event){}

 public void focusGained(FocusEvent event){}

 /**
  * Losing focus to any other window also hides it.
  */
 public void focusLost(FocusEvent event){
  setVisible(false);
 }

}
