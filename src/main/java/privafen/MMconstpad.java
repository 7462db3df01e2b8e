package privafen;

import java.awt.Color;

/** Constants pad.
*
* @see     MMconstants
* @see     MMgroupBox
*/

public class MMconstpad extends MMgroupBox implements IParameters
{
/** Numbers of buttons in the row and column of pad.
*/

static final int ROWS=2,COLUMNS=6;

/** Button width.
*/

static final int BUTTON_WIDTH=29;

/** Constructs a new const pad. 
* 
* @param  frame - MMLab main class.
*/

public MMconstpad(MMFrame frame)
  {
    // m_hints is filled by its initializer only after super(frame) returns, so it relies on
    // m_frame being set there.
    super(frame);

    for (int r=0; r<ROWS; r++)
      for (int c=0; c<COLUMNS; c++)
        {
          // Row-major index into CONS and m_hints, 0 to 11; the hint array needs at least 12
          // entries.
          int index = COLUMNS*r + c;
          MMbutton button = new MMbutton(CONS[index],false);
          button.setHint(m_hints[index]);
          button.setForeground(COLOR); 

          if (m_smallFont) button.setFont(m_font);
         
          // Columns are 30 px apart (button plus 1 px gap) and rows 27 px apart, for example
          // column 5 starts at x=156.
          addit(button,6+(BUTTON_WIDTH+1)*c,6+27*r,BUTTON_WIDTH,26);
          button.addActionListener(this);
        }
  }

/** Constant labels.
*/

static final String CONS[] = 
  {
    "CL","EC","AN","EM","PM","HP",
    "AL","RY","KB","GC","MU","EG"
  };

/** Masive of hints.
*/

String[] m_hints = m_frame.m_resource.getStringArray("const_hints");

/** Width of pad.
*/

static final int WIDTH=191;

/** Height of pad.
*/

static final int HEIGHT=65;

/** Button color.
*/

static final Color COLOR=Color.magenta.darker();

}
