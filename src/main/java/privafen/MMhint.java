/*
 * A pale-yellow popup window owned by the frame that shows one line of hint text. Callers set the
 * anchor with setPoint, then call setHint, which sizes the window to the text and places it 10
 * pixels right of and below that point.
 */
package privafen;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Window;

//
// This class represents a hint
//

public class MMhint extends Window implements IParameters {

	protected MMFrame m_frame;

	String m_hint;

	static final Color COLOR1 = new Color(251,252,226);
	static final int OFFSET_X = 10;
	static final int OFFSET_Y = 10;

	int m_x;
	int m_y;
	int m_width;
	int m_height;

	public MMhint( MMFrame frame ) {
		super( frame );

		m_frame = frame;
		setBackground( COLOR1 );
		setVisible( false );
	}

	public void setHint( String hint ) {
		m_hint = hint;
		if (m_hint == null) return;
		FontMetrics fm = m_frame.getGraphics().getFontMetrics();
		m_width = fm.stringWidth(m_hint)+5;
		m_height = fm.getHeight()+2;

		// The offset is added to the stored point, so a second setHint without a new setPoint
		// moves the hint a further 10 pixels.
		m_x += OFFSET_X;
		m_y += OFFSET_Y;

		setSize( m_width, m_height );
		setLocation( m_x, m_y );
	}

	public void paint( Graphics g ) {
		if (m_hint == null) return;
		FontMetrics fm = g.getFontMetrics();
		// The baseline leaves room for the ascent plus one pixel, matching the height+2 window
		// size, and the extra 5 pixels of width leave a 2-pixel left pad.
		int j = fm.getHeight()-fm.getDescent()+1;
		g.setColor( COLOR1 );
		g.fillRect( 1, 1, m_width-2, m_height-2 );

		g.setColor(BLACK);
		g.drawRect( 0, 0, m_width-1, m_height-1 );
		g.setColor( BLACK );
		g.drawString( m_hint, 2, j );
	}

	public void setPoint( int x, int y ) {
		m_x = x;
		m_y = y;
	}

	public void setVisible( boolean val ) {
		// Shows nothing without hint text or while m_hintFlag is off; hiding always works.
		if ( !val || (m_hint!= null && m_frame.m_hintFlag)) super.setVisible(val);
	}

}
