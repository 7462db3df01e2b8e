/*
 * Holds the curve as pixel arrays shared by reference with MMgraph, so later rewrites show on the
 * next paint. It also holds the zero-line positions set by MMgraphFrame, and -1 hides a line.
 * layOut clears the area, draws a green zero line only when its position lies strictly inside the
 * panel, then draws the black polyline.
 */
package privafen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

//
// This class is for graph display inside MMgraph frame
//

class MMgraphPanel extends Panel implements IParameters {

	int m_x[];
	int m_y[];
	int m_xaxis;
	int m_yaxis;

	public MMgraphPanel() {
		setBackground( WHITE );
		m_xaxis = -1;
		m_yaxis = -1;
	}

	public void setXY( int x[], int y[] ) {
		m_x = x;
		m_y = y;
	}

	public void setXAxis( int x ) {
		m_xaxis = x;
	}

	public void setYAxis( int y ) {
		m_yaxis = y;
	}

	public void paint( Graphics g ) {
		super.paint( g );
		layOut( g );
	}

	public void layOut( Graphics g ) {

		if (m_x == null) return;

		Dimension d = getSize();
		g.setColor( WHITE );
		g.fillRect( 0, 0, d.width-1, d.height-1 );

		if ( m_xaxis > 0 && m_xaxis<d.width ) {
			g.setColor( Color.green );
			g.drawLine( m_xaxis, 0, m_xaxis, d.height-1 );
		}

		if ( m_yaxis > 0 && m_yaxis<d.height ) {
			g.setColor( Color.green );
			g.drawLine( 0, m_yaxis, d.width-1, m_yaxis );
		}

		g.setColor( BLACK );
		g.drawPolyline( m_x, m_y, m_x.length );

	}
}
