/*
 * A toolbar button that paints an icon, raised while the pointer is over it and sunken with the
 * icon shifted one pixel while selected. Selecting it reports its id to the parent MMtoolbar,
 * which deselects the previous tool, so each tool must be placed directly in an MMtoolbar.
 */
package privafen;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * One toolbar button.
 */
public class MMtool extends Panel implements IParameters,
    MouseListener{

    static final int ICON_HEIGHT=16;
    static final int ICON_WIDTH=12;
    static final int HGAP=3;
    /**
     * 16+2*3=22 pixels: the icon plus a gap above and below.
     */
    static final int HEIGHT=ICON_HEIGHT+2*HGAP;
    int m_width;
    protected Image m_image;
    protected String m_title;
    int m_id;
    boolean m_selected, m_highlighted;
    int m_buttonWidth;

    public MMtool(int id, String str, int width){
	m_id=id;
	setLayout(null);
	setBackground(BACKGROUND_COLOR);
	display(str);
	addMouseListener(this);
	m_selected=false;
	m_highlighted=false;
	m_width=0;
	m_buttonWidth=width;
    }

    public void display(String str){
	try{
	    m_image=(new MMimageResource()).getImage(str);
	}catch(Exception e){
	}
	invalidate();
	repaint();
    }

    public void paint(Graphics g){
	if(m_image==null) return;
	int w=m_buttonWidth;
	if(m_selected){
	    g.setColor(BACKGROUND_COLOR);
	    g.fill3DRect(2, 0, w-2, HEIGHT, false);
	    g.fillRect(3, 1, w-2-3, HEIGHT-2);
	}
	else if(m_highlighted){
	    g.setColor(BACKGROUND_COLOR);
	    g.fill3DRect(1, 0, w-1, HEIGHT, true);
	}
	m_width=w;
	int k=m_selected ? 1 : 0; // shift the icon when pressed
	g.drawImage(m_image, 2*HGAP+k, HGAP+k, this);
    }

    public boolean isSelected(){
	return m_selected;
    }

    public void setSelected(boolean selected){
	// The flag is stored before the toolbar is told, so the toolbar's own setSelected(true) back
	// on this tool returns here instead of recursing.
	if(m_selected==selected) return;
	m_selected=selected;
	((MMtoolbar)getParent()).setMode(m_id);
	repaint();
    }

    public void mouseClicked(MouseEvent e){
	setSelected(true);
    }

    public void mousePressed(MouseEvent e){
	setSelected(true);
    }

    public void mouseReleased(MouseEvent e){
    }

    public void mouseEntered(MouseEvent e){
	m_highlighted=true;
	repaint();
    }

    public void mouseExited(MouseEvent e){
	m_highlighted=false;
	repaint();
    }
}
