/*
 * A row of seven MMtool buttons, one per mode, with one selected at a time; m_mode holds its index
 * and each change is passed to the frame's setMode.
 */
package privafen;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

public class MMtoolbar extends Panel implements IParameters{

    static final String[] m_icons={
	"1.gif",
	"2.gif",
	"3.gif",
	"4.gif",
	"5.gif",
	"6.gif",
	"7.gif"};

    protected int m_mode;
    /**
     * Left edges of the tools; each width is the gap to the next entry, 80 pixels for tool 0, and
     * the extra last entry closes tool 6.
     */
    static final int[] X={4, 84, 166, 250, 323, 413, 475, 537};
    static final int WIDTH=X[X.length-1]+2;

    MMtool[] m_tool;
    MMFrame m_frame;

    public MMtoolbar(MMFrame frame){
	m_frame=frame;
	setLayout(null);
	setBackground(BACKGROUND_COLOR);
	display();
	m_mode=CALC; // default
	// m_mode is already CALC, so the callback from tool 0 returns early and the frame is not
	// notified.
	m_tool[0].setSelected(true);
    }

    public void display(){
	int n=m_icons.length;
	if(m_tool==null){
	    m_tool=new MMtool[n];
	    for(int i=0;i<n;i++){
		m_tool[i]=new MMtool(i, m_icons[i], X[i+1]-X[i]);
		add(m_tool[i]);
	    }
	}
	invalidate();
	repaint();
    }

    public void paint(Graphics g){
	Dimension dim=getSize();
	g.setColor(BACKGROUND_COLOR);
	g.fill3DRect(0, 0, dim.width-1, dim.height-1, true);
	int n=m_icons.length;
	for(int i=0;i<n;i++){
	    m_tool[i].setBounds(X[i], 3, X[i+1]-X[i], MMtool.HEIGHT);
	}
    }

    public int getMode(){
	return m_mode;
    }

    public void setMode(int mode){
	// The index wraps, so 9 selects tool 2.
	changeMode(mode % m_icons.length);
	repaint();
    }

    public void changeMode(int newMode){
	if(m_mode==newMode) return;
	// The old tool is deselected while m_mode still holds its index, so its callback into setMode
	// hits the early return above.
	m_tool[m_mode].setSelected(false);
	m_mode=newMode;
	m_tool[m_mode].setSelected(true);
	m_frame.setMode(m_mode);
    }

}
