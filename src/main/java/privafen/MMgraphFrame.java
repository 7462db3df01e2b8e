/*
 * Builds the surround of the graph. It scales each data range by a power of ten, works out tick
 * pixel positions, labels and minor-tick gaps, and tells MMgraphPanel where the zero lines fall.
 * It also fills the info label with both exponents and the pixel aspect ratio. layOut draws the
 * ticks both when painting and when printing, so the tick setters and setInfo must run before
 * ticks appear.
 */
package privafen;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;

import mathlib.DoubleFormat;

//
// This class draws frame of the graph
//

class MMgraphFrame extends Panel implements IParameters {

	MMgraph m_graph;

	static final int TICK_HEIGHT = 4;
	static final int MARK_OFFSET = 8;

	double m_xmin;
	double m_xmax;
	double m_ymin;
	double m_ymax;

	int m_xTicks[];
	int m_yTicks[];
	int m_xSmallTicks[];
	int m_ySmallTicks[];

	String m_xMarks[];
	String m_yMarks[];
	String m_xTitle;
	String m_yTitle;
	Label m_info;

	public MMgraphFrame( MMgraph g ) {
		m_graph = g;
		setBackground( BACKGROUND_COLOR );
		setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
		m_info = new Label( "", Label.CENTER );
		m_info.setBounds( 0, 7, MMgraph.WIDTH-4, 15 );
		add( m_info );
	}

	/**
	 * Example with x from 0 to 250 and a width of 600: the exponent is 2, so the range becomes 0
	 * to 2.5 and the step is 240 pixels. Major ticks fall at 40, 280 and 520 with labels 0, 1 and
	 * 2, and nine minor ticks sit 24 pixels apart.
	 */
	void setXTicks( double xmin, double xmax ) {

		m_xmin = xmin;
		m_xmax = xmax;

		double length = m_xmax-m_xmin;
		// An empty range gets two ticks at the left and right margins, both labelled with the same
		// value, and no zero line.
		if (length == 0.0) {
			if (m_yTicks == null) {
				m_xTicks = new int[2];
				m_xMarks = new String[2];
			}
			if ( m_xTicks.length != 2 ){
				m_xTicks = new int[2];
				m_xMarks = new String[2];
			}
			m_xTicks[0] = MARK_OFFSET*5;
			m_xMarks[0] = DoubleFormat.represent(m_xmin,3);
			m_xTicks[1] = getSize().width-MARK_OFFSET*5;
			m_xMarks[1] = m_xMarks[0];
			m_xTitle = "x 1e0";
			m_graph.m_gPanel.setXAxis(-1);
			m_xSmallTicks = new int[0];
			return;
		}

		int width = getSize().width-MARK_OFFSET*10;
		// The cast truncates toward zero, so any range under 10 keeps exponent 0.
		int exponent = (int)(Math.log(length)/Math.log(10.0));

		m_xTitle = "x 1e"+exponent;

		double factor = Math.pow( 10.0, exponent );
		m_xmin /= factor;
		m_xmax /= factor;

		length = m_xmax-m_xmin;
		int size = (int)length+1;

		double step = width/(length);
		m_xTicks = new int[size];
		m_xMarks = new String[size];
		int xTick = (int)Math.ceil(m_xmin);

		int offset = (int)((xTick-m_xmin)*step)+ MARK_OFFSET*5;

		// Wider unit steps get more minor ticks: 9 when over 40 pixels, 4 when over 20 and 1 when
		// over 8.
		size = 0;
		if (step > 40 ) size = 9;
		else if (step > 20 ) size = 4;
		else if (step > 8 ) size = 1;

		m_xSmallTicks = new int[size];
		for( int i=0; i<size; i++ ) {
			m_xSmallTicks[i] = (int)((i+1)*step/(size+1.0));
		}

		m_graph.m_gPanel.setXAxis(-1);
		for( int i=0; i<m_xTicks.length; i++, xTick++ ) {
			m_xTicks[i] = offset+(int)(i*step);
			// Tick positions are in frame coordinates, and the panel starts 40 pixels in, so the
			// zero line is shifted into panel coordinates.
			if (xTick == 0) m_graph.m_gPanel.setXAxis(m_xTicks[i]-MARK_OFFSET*5);
			m_xMarks[i] = String.valueOf(xTick);
		}
	}

	void setYTicks( double ymin, double ymax ) {

		m_ymin = ymin;
		m_ymax = ymax;

		double length = m_ymax-m_ymin;
		if (length == 0.0) {
			if (m_yTicks == null) {
				m_yTicks = new int[1];
				m_yMarks = new String[1];
			}
			if ( m_yTicks.length != 1 ) {
				m_yTicks = new int[1];
				m_yMarks = new String[1];
			}
			m_yTicks[0] = 60;
			m_yMarks[0] = DoubleFormat.represent(m_ymax,3);
			m_yTitle = "x 1e0";
			m_graph.m_gPanel.setYAxis(-1);
			m_ySmallTicks = new int[0];
			return;
		}

		// Example with y from -1 to 1 and a frame height of 460: the height is 340, and the 0.001
		// lift gives a length of 2.001 and k of about 169.9. Ticks fall at 60, 229 and 399 with
		// labels " 1", " 0" and "-1", and the zero line goes at 199 in the panel.
		int height = getSize().height-MARK_OFFSET*15;
		int exponent = (int)(Math.log(length)/Math.log(10.0));
		m_yTitle = "x 1e"+exponent;

		double factor = Math.pow( 10.0, exponent );
		m_ymin /= factor;
		m_ymax /= factor;

		// The lift keeps floor from dropping to the integer below when division leaves ymax just
		// under a whole number.
		m_ymax += 0.001;

		length = m_ymax-m_ymin;
		int size = (int)length+1;

		double k = height/(length);
		m_yTicks = new int[size];
		m_yMarks = new String[size];
		// Y ticks run from the top down, so labels count down from the largest integer at or below
		// ymax.
		int yTick = (int)Math.floor(m_ymax);

		int offset = (int)((m_ymax-yTick)*k)+60;

		size = 0;
		if (k > 40 ) size = 9;
		else if (k > 20 ) size = 4;
		else if (k > 8 ) size = 1;

		m_ySmallTicks = new int[size];
		for( int i=0; i<size; i++ ) {
			m_ySmallTicks[i] = (int)((i+1)*k/(size+1.0));
		}

		m_graph.m_gPanel.setYAxis(-1);
		for( int i=0; i<m_yTicks.length; i++, yTick-- ) {
			m_yTicks[i] = offset + (int)(i*k);
			if (yTick == 0) m_graph.m_gPanel.setYAxis(m_yTicks[i]-30);
			// Non-negative labels get a leading space so their digits line up with the minus sign.
			m_yMarks[i] = ((yTick<0) ? "":" ")+String.valueOf(yTick);
		}
	}

	/**
	 * Each major tick spans one scaled unit, so the pixel gap between ticks gives the ratio.
	 * Example: 240 over 169 gives about 1.42. With one major tick the gap is rebuilt from the
	 * minor-tick spacing. A zero y gap is shown as INF.
	 */
	public void setInfo() {
		double xStep;
		if (m_xTicks.length> 1) xStep = (m_xTicks[1]-m_xTicks[0]);
		else xStep = (double)(m_xSmallTicks.length+1)*(m_xSmallTicks[1]-m_xSmallTicks[0]);
		double yStep;
		if (m_yTicks.length> 1) yStep = (m_yTicks[1]-m_yTicks[0]);
		else {
			int k = m_ySmallTicks.length+1;
			if ( k>2 ) yStep = (double)k*(m_ySmallTicks[1]-m_ySmallTicks[0]);
			else yStep = 0.0;
		}
		m_info.setText( "X: "+m_xTitle+", Y: "+m_yTitle+", X/Y: "+((yStep==0.0)?"INF":DoubleFormat.represent(xStep/yStep,3)) );
	}

	public void paint( Graphics g ) {
		super.paint( g );
		layOut( g , true );
	}

	/**
	 * The sunken border is drawn only when paintBackground is true, so the print path leaves it
	 * out.
	 */
	void layOut( Graphics g, boolean paintBackground ) {

		g.setColor( BACKGROUND_COLOR );

		Rectangle r = m_graph.m_gPanel.getBounds();

		if (paintBackground)
		g.draw3DRect( r.x-2, r.y-2, r.width+3, r.height+3, false );

		// Nothing has been scaled yet, so only the border is drawn.
		if ( m_xTitle == null || m_yTitle == null ) return;

		// x ticks hang from 28 pixels above the bottom edge, and the right limit x keeps them off
		// the last 40-pixel margin.
		int y = getSize().height-30+2;
		int x = getSize().width-MARK_OFFSET*5;

		g.setColor(BLACK);

		if (m_xTicks != null ) {

			// Minor ticks left of the first major tick are drawn only while they stay right of the
			// 40-pixel margin.
			for( int i=0; i<m_xSmallTicks.length; i++ ){
				int xi = m_xTicks[0]- m_xSmallTicks[i];
				if (xi>=MARK_OFFSET*5)
				g.drawLine( xi, y, xi, y+2 );
			}

			for( int i=0; i<m_xTicks.length; i++ ) {
				int x0 = m_xTicks[i];
				if (x0<x && x0>=MARK_OFFSET*5){
					g.drawLine( x0, y, x0, y+TICK_HEIGHT );
					g.drawString( m_xMarks[i], x0-5, y+MARK_OFFSET+g.getFontMetrics().getAscent() );
				}
				for( int k=0; k<m_xSmallTicks.length; k++ ){
					int xi = m_xTicks[i]+ m_xSmallTicks[k];
					if (xi<x)
					g.drawLine( xi, y, xi, y+2 );
				}

			}

		}

		if (m_yTicks != null ) {

			// y ticks sit just left of the panel edge, with labels at column 14, and are kept
			// between row 30 and the x tick row.
			x = MARK_OFFSET*5-2;
			for( int i=0; i<m_ySmallTicks.length; i++ ){
				int yi = m_yTicks[0]- m_ySmallTicks[i];
				if (yi>=30)
				g.drawLine( x-2, yi, x, yi );
			}

			for( int i = 0; i<m_yTicks.length; i++ ) {
				int y0 = m_yTicks[i];
				if (y0>=30&&y0<y-2){
					g.drawLine( x-TICK_HEIGHT, y0, x, y0 );
					g.drawString( m_yMarks[i], 14, y0 );
				}
				for( int k=0; k<m_ySmallTicks.length; k++ ){
					int yi = m_yTicks[i]+ m_ySmallTicks[k];
					if (yi<y-2)
					g.drawLine( x-2, yi, x, yi );
				}
			}
		}
	}
}
