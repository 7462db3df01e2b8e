/*
 * A hand-drawn horizontal slider with 15 tick positions whose value, 1 to 15, is chosen with the
 * mouse or the left and right arrow keys. Every change goes through setValue, which clamps the
 * value, repaints and passes it to the enclosing MMprecisionBox, so the slider must sit directly
 * inside one. A dark border shows focus, and gaining focus clears the frame's focus holder.
 */
package privafen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MMslider extends Panel implements IParameters,
    MouseListener, FocusListener, KeyListener{

    static final Color COLOR1=WHITE, COLOR2=Color.lightGray, COLOR3=Color.darkGray, COLOR4=BLACK;
    /**
     * WIDTH is 2*4+1+14*10+8=157 pixels: margins, one pixel, the span between the 15 ticks and
     * room for a thumb at the last tick.
     */
    static final int
	MARGIN=4, NUM_TICKS=15, TICK_SPACING=10,
	    THUMB_HEIGHT=15, THUMB_WIDTH=8,
		WIDTH=2*MARGIN+1+(NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH,
		    HEIGHT=THUMB_HEIGHT+8;

    protected int m_value;
    protected boolean m_focus;
    protected MMFrame m_frame;

    public MMslider(){
	setBackground(BACKGROUND_COLOR);
	// Set directly rather than through setValue, so no parent is told at construction.
	m_value=6;
	addMouseListener(this);
	m_focus=false;
	addFocusListener(this);
	addKeyListener(this);
    }

    public MMslider(MMFrame frame){
	this();
	m_frame=frame;
    }

    public int getValue(){
	return m_value;
    }

    public void setValue(int val){
	if(val<1) val=1;
	if(val>NUM_TICKS) val=NUM_TICKS;
	// An unchanged value stops here, so the mouseClicked call after mousePressed at the same tick
	// neither repaints nor notifies.
	if(val!=m_value){
	    m_value=val;
	    repaint();
	    ((MMprecisionBox)getParent()).setPrecision(m_value);
	}
    }

    public void paint(Graphics g){
	if(m_focus){
	    g.setColor(COLOR3);
	    Dimension dim=getSize();
	    g.drawRect(0, 0, dim.width-1,  dim.height-1);
	}
	// y0 is 15/2+4=11, the vertical centre of the track and thumb.
	int y0=THUMB_HEIGHT/2+MARGIN;
	g.setColor(COLOR4);
	g.drawLine(1+MARGIN, y0, MARGIN+(NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH,
		    y0);
	for(int i=0;i<NUM_TICKS;i++){
	    g.drawLine(1+MARGIN+i*TICK_SPACING+THUMB_WIDTH/2, y0-THUMB_HEIGHT/2+MARGIN,
		       1+MARGIN+i*TICK_SPACING+THUMB_WIDTH/2, y0+THUMB_HEIGHT/2-MARGIN+1);
	}
	g.setColor(COLOR1);
	g.drawLine(MARGIN, y0+2, 1+MARGIN+(NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH, y0+2);
	g.drawLine(1+MARGIN+(NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH,
		   y0+2, 1+MARGIN+(NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH, y0-1);
	g.setColor(COLOR2);
	g.drawLine(1+MARGIN, y0+1, (NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH+MARGIN, y0+1);
	g.setColor(COLOR3);
	g.drawLine(MARGIN, y0-1, 1+MARGIN+(NUM_TICKS-1)*TICK_SPACING+THUMB_WIDTH, y0-1);
	g.drawLine(MARGIN, y0+2, MARGIN, y0-1);
	// The thumb's left edge for value v is (v-1)*10+5, so value 6 gives 55.
	int x0=(m_value-1)*TICK_SPACING+MARGIN+1;
	g.setColor(COLOR2);
	g.fill3DRect(x0, y0-THUMB_HEIGHT/2, THUMB_WIDTH, THUMB_HEIGHT, true);
	g.fill3DRect(1+x0, y0-THUMB_HEIGHT/2+1, THUMB_WIDTH-2, THUMB_HEIGHT-2, true);
    }

    public void mouseClicked(MouseEvent e){
    	requestFocus();
	// Inverse of the thumb position: x=30 gives (30-5)/10+1=3, whose thumb spans 25 to 33, and
	// points past the last tick give more than 15 and are clamped.
	setValue((e.getX()-1-MARGIN)/TICK_SPACING+1);
    }

    public void mousePressed(MouseEvent e){
    	requestFocus();
	setValue((e.getX()-1-MARGIN)/TICK_SPACING+1);
    }

    public void mouseReleased(MouseEvent e){
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
    }

    public void focusGained(FocusEvent e){
	m_focus=true;
	// m_frame is null when built with the no-argument constructor.
	if(m_frame!=null) m_frame.m_focusHolder=null;
	repaint();
    }

    public void focusLost(FocusEvent e){
	m_focus=false;
	repaint();
    }

    public void keyTyped(KeyEvent e){
    }

    public void keyPressed(KeyEvent e){
	if(e.getKeyCode()==KeyEvent.VK_LEFT){
	    setValue(getValue()-1);
	    return;
	}
	if(e.getKeyCode()==KeyEvent.VK_RIGHT){
	    setValue(getValue()+1);
	}
    }

    public void keyReleased(KeyEvent e){
    }

    public boolean isFocusTraversable(){
	return true;
    }

}
