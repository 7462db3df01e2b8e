package privafen;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

/** General dialog window, displays short information string.
 * (for example "load all nessesary modules" or "wait please...")
 *
 * @see         MMbreader
 * @see         MMmenu
 * @see         MMbrowser
 * @see         MMprompter
 */

public class MMdialog extends Dialog implements IParameters,ActionListener
  {
    /** Parent frame.
     */

    MMFrame m_frame;

    /** For ability to get ok string.
     */

    ResourceBundle m_resource;

    /** The width and height of window.
     */

    int m_width,m_height;

    /** Constructs the general dialog window.
     *
     * @param  frame - frame, which creates this dialog.
     * @param  listener - closing window handler. 
     */

    public MMdialog(MMFrame frame,MMwindowListener listener) 
      { 
        // Modal, so it blocks input to the frame while shown.
        super (frame,true);
        m_frame = frame;
        m_resource = m_frame.m_resource;

        // No layout manager, so the bounds set in addit are final.
        setLayout(null);
        // Creates the peer so getInsets returns real border sizes for addit and setVisible.
        addNotify();
	setBackground(BACKGROUND_COLOR);
	addWindowListener(listener);
      }

    /** Constructs the general dialog window.
     *
     * @param  frame - frame, which creates this dialog.
     * @param  listener - closing window handler. 
     * @param  title - window title.
     */

    public MMdialog(MMFrame frame,String title,MMwindowListener listener) 
      { 
        this(frame,listener);
        // title is a resource key, not display text.
        setTitle(m_resource.getString(title));
      }

    /** Interpretes the action event.
     *
     * @param  event - action event.
     */

    public void actionPerformed(ActionEvent event)
      {
        // By default any button just hides the dialog.
        setVisible(false);
      }

    /** Adds the component to dialog.
     *
     * @param  component - component, that needs to add.
     * @param  x - x position of component in dialog.
     * @param  y - y position of component in dialog.
     * @param  w - width of component.
     * @param  h - height of component.
     */

    void addit(Component component,int x,int y,int w,int h)
      {
        Insets insets=getInsets();
        // Offsets by the insets so x and y are measured from the client area, not the window
        // border.
        component.setBounds(insets.left+x, insets.top+y,w,h);
        add(component);
      }

    /** Activates/deactivates the dialog.
     *
     * @param  flag - visibility flag.
     */

    public void setVisible(boolean flag)
      { 
        if (flag)
          {
	    Insets insets = getInsets();
	    // Window size is the content size plus borders, for example 400 wide with 4 px side insets
	    // gives 408.
	    setSize(insets.left + insets.right + m_width,
	      insets.top + insets.bottom + m_height);
	    // Size and position are recomputed on every show; hiding leaves them unchanged.
	    setResizable(false);

	    Rectangle r = getParent().getBounds();
	    Rectangle r1 = getBounds();

	    // Centers on the parent, for example parent x=100 width 800 and dialog width 408 give
	    // x=296.
	    setLocation(r.x + (r.width - r1.width)/2, r.y + (r.height - r1.height)/2);
          }
	
        super.setVisible(flag);
      }

    /** Redraws dialog.
     *
     * @param  graphics - graphic context.
     */

    public void paint(Graphics graphics)
      {
        Dimension d = getSize();
        Insets insets = getInsets();

	graphics.setColor(BACKGROUND_COLOR);
	// Draws a raised bevel, a sunken bevel 2 px inside it, then fills the interior 3 px in.
	graphics.fill3DRect (insets.left, insets.top,
	  d.width - insets.left - insets.right, 
          d.height - insets.top - insets.bottom, true);
	graphics.fill3DRect(insets.left + 2, insets.top + 2,
            d.width - insets.left - insets.right - 4, 
            d.height - insets.top - insets.bottom - 4, false);
	graphics.fillRect(insets.left + 3, insets.top + 3,
            d.width - insets.left - insets.right - 6, 
            d.height - insets.top - insets.bottom - 6);
      }

    /** Icon file name.
     */

    static final String ICON="logo.gif";
  }
