/*
 * Lays out twelve operator buttons in three rows of four. Labels come from OPER in row order, and
 * each hint comes from the same index of the "oper_hints" resource array, which therefore needs at
 * least twelve entries. Every button reports its clicks to this panel. The first row is blue and
 * the second red. In the third row the first button is dark red and the rest dark magenta.
 */
package privafen;

import java.awt.Color;

// Panel containing buttons defining operators
public class MMoperpad extends MMgroupBox implements IParameters
{
  static final int ROWS = 3; // number of rows
  static final int COLUMNS = 4; // number of columns
  static final int BUTTON_WIDTH = 40;
  static final int WIDTH = 175;
  static final int HEIGHT = 92;

  static String[] OPER = 
  {
    "Int","Sum","Root","Opt", // constant functions
    "x","y","z","t", // curve variables
    "X","E","PI","GE" // parameters and functions of parameters
  };

  /************************************************************/
  /*************************** constructor ********************/
  /************************************************************/
  public MMoperpad(MMFrame frame)
  {
    super(frame);
    // create three rows of four buttons
    for (int i = 0; i < 4; i++)
    {
      // Each column takes BUTTON_WIDTH plus a 1-pixel gap, starting 6 pixels in, so column 3 sits
      // at 6+120+3 = 129.
      int x = 6 + BUTTON_WIDTH*i + i;
      int y = 6;
      int width = BUTTON_WIDTH;
      int height = 26;
      // Only the first row passes true as the second MMbutton argument.
      MMbutton button = new MMbutton(OPER[i], true); 
      button.setForeground(Color.blue);
      button.setHint(m_hints[i]);
      if (m_smallFont) button.setFont(m_font);
      addit(button,x,y,width,height);
      button.addActionListener(this);
    }
    for (int i = 0; i < 4; i++)
    {
      int k = i + 4;
      int x = 6 + BUTTON_WIDTH*i + i;
      // Rows are 27 pixels apart, at y = 6, 33 and 60, and each is 26 high, which fits HEIGHT 92.
      int y = 33;
      int width = BUTTON_WIDTH;
      int height = 26;
      MMbutton button = new MMbutton(OPER[k], false); 
      button.setForeground(Color.red);
      button.setHint(m_hints[k]);
      if (m_smallFont) button.setFont(m_font);
      addit(button,x,y,width,height);
      button.addActionListener(this);
    }
    for (int i=0; i<4; i++)
    {
      int k = i+8;
      int x = 6 + BUTTON_WIDTH*i + i;
      int y = 60;
      int width = BUTTON_WIDTH;
      int height = 26;
      MMbutton button = new MMbutton(OPER[k], false);
      button.setHint(m_hints[k]);
      if (i > 0) button.setForeground(Color.magenta.darker());
      else button.setForeground(Color.red.darker());
      if (m_smallFont) button.setFont(m_font);
      addit(button,x,y,width,height);
      button.addActionListener(this);
    }
  }
  
  /**
   * A field initializer runs after super(frame) returns and before the constructor body, so
   * m_frame must already be set by the superclass constructor when the hints load.
   */
  String[] m_hints = m_frame.m_resource.getStringArray("oper_hints");
}
