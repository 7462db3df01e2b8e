package privafen;

import java.awt.Color;
import java.util.ResourceBundle;

/**
    The class is one of basic keypad operation panels, holding
    the clear and backspace buttons and the grid of digit and
    operator keys.
*/
public class MMkeypad extends MMgroupBox
                      implements IParameters{
  /**
    The number of rows and columns of the buttons,
    as well as the width of the button
  */
  static final int    ROWS       = 6;
  /**
   * WIDE_X is 105: the backspace key starts at 55 and is 49 wide, ending at 104, plus a 1 pixel
   * gap.
   */
  static final int    COLUMNS    = 5;
  static final int    BUTTON_WIDTH = 32;
  static final int    WIDE_WIDTH = 48;
  static final int    WIDE_X     = 105;
  static final int    WIDTH      = 176;
  static final int    HEIGHT     = 173;
  static Color BLACK = Color.black;

  /**
   * Keys are in row-major order. The first two fill the rest of the top row, and the remaining 25
   * fill five rows of five.
   */
  static final String[] KEY = {
                        "^", "<", "7", "8", "9",
                        "+", ">", "4", "5", "6",
                        "-", "=", "1", "2", "3",
                        "*", "!", "0", ".", "e",
                        "/", "|", "(", ",", ";",
                        ")", "&"
                      };
  String               m_clear;
  String               m_backspace;
  String[]             m_hints;
  /**
    Default constructor
    @param frame the reference to the frame for caring the locale
  */
  public MMkeypad(MMFrame frame){
    super(frame);
    ResourceBundle resource = m_frame.m_resource;
    m_clear = resource.getString("clear");
    m_backspace = resource.getString("backspace");
    m_hints = resource.getStringArray("key_hints");
    MMbutton button;
    /*-------clear button in the upper left corner---------*/
    button = new MMbutton(m_clear, false);
    button.setForeground(Color.magenta.darker());
    button.setHint(m_hints[0]);
    if(m_smallFont) button.setFont(m_font);
    addit(button, 6, 6, WIDE_WIDTH, 26);
    button.addActionListener(this);
    /*---------backspace button next to the clear button------*/
    button = new MMbutton(m_backspace, false);
    button.setForeground(Color.blue.darker());
    button.setHint(m_hints[1]);
    if(m_smallFont) button.setFont(m_font);
    addit(button, 55,
                  6,
                  WIDE_WIDTH+1,
                  26
         );
    button.addActionListener(this);

    /*-----------------remaining keys of the top row----------------*/
    for(int i=2; i<4; i++){
      // i runs 2 and 3, placing KEY[0] and KEY[1] at x 105 and 138 with hints 2 and 3.
      button = new MMbutton(KEY[i-2], false);
      button.setForeground(BLACK);
      button.setHint(m_hints[i]);
      if(m_smallFont) button.setFont(m_font);
      addit(button, WIDE_X + (i-2)*(BUTTON_WIDTH+1),
                    6,
                    BUTTON_WIDTH,
                    26
        );
      button.addActionListener(this);
    }
    /*-----------------other row keys------------------*/
    for(int row=0; row<ROWS-1; row++){
      for(int column=0; column<COLUMNS; column++){
        // idx is column + row*5 + 2, so row 0 uses KEY[2..6] and row 4 uses KEY[22..26]. The hint
        // index is shifted by 2 past clear and backspace, so key_hints needs 29 entries.
        int idx = column+row*COLUMNS+4-2;
        button =  new MMbutton(KEY[idx], false);
        button.setForeground(Color.black);
        button.setHint(m_hints[idx+2]);
        if(m_smallFont) button.setFont(m_font);
        // Rows are 27 apart from y 33. The last row ends at 141+26=167, inside HEIGHT 173. The
        // last column ends at 138+32=170, inside WIDTH 176.
        addit(button, 6 + column*(BUTTON_WIDTH+1),
                      6 +
                        (row+1)*27,
                      BUTTON_WIDTH, 26
             );
        button.addActionListener(this);
      }
    }
  }
}
