/*
 * A read-only text field that shows a label after one leading space and, only while clickable,
 * turns a mouse press into an action event whose command is the label, sent to the enclosing
 * MMrow.
 */
package privafen;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MMtypeSwitcher extends TextField
    implements MouseListener, IParameters{

    static final int HEIGHT=18;
    static final int WIDTH=18;
    private String m_label;
    private boolean m_enabled;

    public MMtypeSwitcher(){
	super();
	setLabel("");
	addMouseListener(this);
	setBackground(WHITE);
	setEditable(false);
	setClickable(false);
    }

    public void setLabel(String str){
	m_label=str;
	// getLabel returns the label without the added space.
	setText(" "+m_label);
    }

    public String getLabel(){
	return m_label;
    }

    public boolean isClickable(){
	return m_enabled;
    }

    public void setClickable(boolean t){
	m_enabled=t;
    }

    public void mouseClicked(MouseEvent e){
    }

    public void mousePressed(MouseEvent e){
	if(m_enabled){
	    // The event goes straight to the parent's actionPerformed rather than through listeners,
	    // so the switcher must sit inside an MMrow.
	    ActionEvent ev=new ActionEvent(this, ActionEvent.ACTION_PERFORMED, m_label);
	    ((MMrow)getParent()).actionPerformed(ev);
	}
    }

    public void mouseReleased(MouseEvent e){
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
    }

}
