/*
 * Shows a sampled function as a curve in a resizable top-level window. plot takes the x range in
 * z[0] and z[1] and the samples from z[2] on, finds the y range with getMinMax and turns each
 * sample into a pixel row for the MMgraphPanel polyline. MMgraphFrame is then given both ranges to
 * draw ticks and the info line. On resize, sizeAll recomputes the geometry, and transform and
 * yTransform rescale the stored samples without any new data. printGraph draws the same frame and
 * curve onto a print job.
 */
package privafen;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.rmi.RemoteException;

//
// This class represents a resizable window to display graphical data
//

public class MMgraph extends Frame
	implements IParameters, ComponentListener {

	MMgraphPanel m_gPanel;
	MMgraphFrame m_gFrame;

	MMFrame m_frame;

	static final int PANEL_WIDTH = 600;
	static final int PANEL_HEIGHT = 400;
	static final int GRAPH_HEIGHT = PANEL_HEIGHT-60;
	static final int WIDTH = PANEL_WIDTH+80;
	static final int FRAME_HEIGHT = PANEL_HEIGHT+60;
	static final int INFO_WIDTH = 140;
	static final String ICON="logo.gif";
	int m_panelWidth;
	int m_panelHeight;
	int m_graphHeight;
	double m_yFactor;
	double m_xFactor;
	int m_x[];
	int m_y[];
	double m_z[];
	double m_xmin;
	double m_xmax;
	double m_ymin;
	double m_ymax;


	public MMgraph( MMFrame frame ) {
		setLayout( null );
		// Creating the peer first makes getInsets return the real border sizes that the window
		// size below depends on.
		addNotify();

		m_frame = frame;

		addWindowListener( new MMwindowListener() );

		Insets insets = getInsets();

		setSize( WIDTH, FRAME_HEIGHT+insets.top+insets.bottom );
		setBackground( BACKGROUND_COLOR );
		try { setIconImage( (new MMimageResource()).getImage( ICON ) );
		}
		catch ( Exception e ) {}

		m_gFrame = new MMgraphFrame( this );
		m_gFrame.setBounds( 0, insets.top, WIDTH, FRAME_HEIGHT );
		add( m_gFrame );

		m_gFrame.setLayout( null );

		m_gPanel = new MMgraphPanel();
		m_gFrame.add( m_gPanel );
		m_gPanel.setBounds( WIDTH/2-PANEL_WIDTH/2, 30, PANEL_WIDTH, PANEL_HEIGHT );
		m_gPanel.setBackground( WHITE );

		setVisible( false );

		m_panelWidth = PANEL_WIDTH;
		m_graphHeight = GRAPH_HEIGHT;

		addComponentListener( this );

		m_x = new int[ m_panelWidth ];
		m_y = new int[ m_panelWidth ];
	}

	public Dimension getMinimumSize() {
		return new Dimension( 240, 240 );
	}

	// z[0] - min of x, z[1] max of x, z[2 ... z.length-1] are points of graph
	public void plot( double z[] ) {
		try {
			if (z == null) return;
			m_z = z;

			getMinMax();

			m_yFactor = Math.abs(m_ymax-m_ymin);
			// A flat curve has zero range, so a factor of 1 puts every sample on row 30 instead of
			// dividing by zero.
			if (m_yFactor == 0) m_yFactor = 1;
			else m_yFactor = m_graphHeight/m_yFactor;

			m_xFactor = 1.0;

			// The arrays are reallocated only when a resize has changed the panel width since they
			// were created.
			if ( m_x.length != m_panelWidth ) {
				m_x = new int[ m_panelWidth ];
				m_y = new int[ m_panelWidth ];
			}
			for( int i=0; i<m_panelWidth; i++ ) {
				m_x[i] = i;
				m_y[i] = 30 + (int)((m_ymax-m_z[i+2])*m_yFactor);
			}
			m_gPanel.setXY( m_x, m_y );

			m_gPanel.invalidate();
			m_gPanel.repaint();

			m_gFrame.setXTicks( m_xmin, m_xmax );
			m_gFrame.setYTicks( m_ymin, m_ymax );
			m_gFrame.setInfo();
			m_gFrame.invalidate();
			m_gFrame.repaint();

			repaint();

			setVisible( true );
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	public void printGraph() {
		PrintJob printJob = getToolkit().getPrintJob(this, "Log", null);
		// the user cancelled the print dialog
		if (printJob == null) return;
		Graphics printGraphics = printJob.getGraphics();
		print(printGraphics);
		printGraphics.dispose();
		printJob.end();
	}

	public void print( Graphics g ) {
		g.setFont( m_gFrame.getFont() );
		m_gFrame.layOut(g,false);
		Rectangle r = m_gPanel.getBounds();
		g.setColor( BLACK );
		g.drawRect( r.x - 2, r.y - 2, r.width + 2, r.height + 3 );
		g.translate( r.x, r.y );
		m_gPanel.layOut( g );
		g.drawString( getTitle() + "     " + m_gFrame.m_info.getText(), 0, r.height + 60 );
	}

	public int getNumPoints() {
		return m_panelWidth;
	}

	/**
	 * Starts from the first sample, or 0 when it is NaN. Each NaN is replaced by 0 and shows the
	 * server's message as a warning, which is why RemoteException can escape into plot's catch.
	 */
	void getMinMax() throws RemoteException {

		m_ymin = m_ymax = 0.0;

		if ( !Double.isNaN(m_z[2]) )
			m_ymin = m_ymax = m_z[2];

		for( int i=2; i<m_z.length; i++ ){

			if ( Double.isNaN(m_z[i]) ){
				m_z[i] = 0.0;
				m_frame.showWarning(m_frame.m_server.getMessage());
			}
			if ( m_z[i] < m_ymin )
				m_ymin = m_z[i];
			if ( m_z[i] > m_ymax )
				m_ymax = m_z[i];
		}
		m_xmin = m_z[0];
		m_xmax = m_z[1];
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		sizeAll();
		if (m_x != null) {
			transform();
			m_gPanel.setXY( m_x, m_y );
			m_gPanel.invalidate();
			m_gFrame.setXTicks( m_xmin, m_xmax );
			m_gFrame.setYTicks( m_ymin, m_ymax );
			m_gFrame.setInfo();
		}
		m_gFrame.invalidate();
		repaint();
	}

	public void componentShown(ComponentEvent e) {
	}

	/**
	 * Spreads the existing samples over the current panel width. For example, 600 samples in a
	 * panel widened to 900 give a factor of 1.5, so sample 2 moves to column 3.
	 */
	void transform() {
		if (m_z == null) return;
		int numPoints = m_x.length;
		m_xFactor = ((double)m_panelWidth)/numPoints;
		for( int i=0; i<numPoints; i++ ) {
			m_x[i] = (int)(i*m_xFactor);
		}
		yTransform();
	}

	void yTransform() {
		if (m_z == null) return;
		m_yFactor = Math.abs(m_ymax-m_ymin);
		if (m_yFactor == 0) m_yFactor = 1;
		else m_yFactor = m_graphHeight/m_yFactor;

		int numPoints = m_x.length;
		for( int i=0; i<numPoints; i++ ) {
			m_y[i] = 30 + (int)((m_ymax-m_z[i+2])*m_yFactor);
		}
	}

	/**
	 * A window below the minimum size is only resized and then left, so the layout is done on a
	 * later resize call.
	 */
	void sizeAll() {

		Dimension size = getSize();
		Dimension mSize = getMinimumSize();

		if (size.height < mSize.height ) {
			setSize( size.width, mSize.height );
			return;
		}

		if (size.width < mSize.width ) {
			setSize( mSize.width, size.height );
			return;
		}

		Insets insets = getInsets();

		// Keeps a 40-pixel margin on each side and 30 pixels above and below the curve, which
		// matches the +30 row offset. A 680x460 client area gives a 600x400 panel and a graph
		// height of 340.
		m_panelWidth = size.width-80;
		int h = size.height- insets.top - insets.bottom;
		int height = h - 60;
		m_graphHeight = height - 60;
		m_gFrame.setBounds( 0, insets.top, size.width, h );
		m_gPanel.setBounds( 40, 30, m_panelWidth, height );
		m_gFrame.m_info.setBounds( 0, 7, size.width-4, 15 );

	}
}
