/*
 * Base panel for button groups, with a null layout so children are placed through addit. The
 * constructor picks a smaller 10-point font when the default is too wide, and always on HP-UX.
 * paint draws an etched border. Button commands go to whichever field currently holds focus.
 */
package privafen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
// This class represents a frame for groups of buttons
//

public class MMgroupBox extends Panel implements ActionListener, IParameters{

	protected MMFrame m_frame;

	protected boolean m_smallFont;

	protected Font m_font;

	static final Color COLOR1 = WHITE;
	static final Color COLOR2 = Color.lightGray;
	static final Color COLOR3 = Color.darkGray;
	static final Color COLOR4 = BLACK;

	/**
	 * m_font stays null when the default font fits. Any failure while measuring leaves both font
	 * fields at their defaults.
	 */
	public MMgroupBox( MMFrame frame ) {
		m_frame = frame;
		setLayout(null);

		m_smallFont = false;

		try {
			// On HP-UX the 10-point font is chosen without measuring anything.
			if (m_frame.m_os == HPUX) {
				m_font = new Font("Dialog", Font.PLAIN, 10);
				m_smallFont = true;
				return;
			}

			// switch to a smaller font when the default one is too wide
			FontMetrics fm = m_frame.m_start.getGraphics().getFontMetrics();
			// The width of "acosh" is the test for whether the default font fits.
			if ( fm.stringWidth("acosh") <= 44 ) return;

			m_font = new Font("Dialog", Font.PLAIN, 10);
			m_smallFont = true;
		}
		catch ( Exception ex ) {}
	}

	public MMgroupBox() {
		setLayout(null);
	}

	void addit( Component c, int x, int y, int w, int h ) {
		c.setBounds( x, y, w, h );
		add( c );
	}

	public void paint(Graphics g) {

		Dimension b = getSize();

		g.setColor(BACKGROUND_COLOR);

		// A raised outer rectangle with a sunken one 2 pixels inside gives an etched border, and
		// the interior is then filled flat.
		g.fill3DRect(0, 0, b.width, b.height, true);
		g.fill3DRect(2, 2, b.width-4, b.height-4, false);
		g.fillRect(3, 3, b.width-6, b.height-6);
	}

	public void actionPerformed( ActionEvent e ) {
		MMfield field = m_frame.m_focusHolder;
		if (field != null) {
			// The field's current selection is set again before the command text reaches
			// processInput.
			field.setSelection( field.getSelectionStart(), field.getSelectionEnd() );
			field.processInput( e.getActionCommand() );
		}
	}
}
