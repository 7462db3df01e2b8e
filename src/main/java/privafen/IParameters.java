/*
 * Constants for a GUI application: icon file names, codes for communication types and operating
 * systems, a history length, menu positions, pixel sizes for frame layout, and colors.
 */
package privafen;

import java.awt.Color;

/**
 * Common GUI application constants.
 */
public interface IParameters {
  /** Icons. */
  public static final String[] PICTURE =
                      {"eva.gif","int.gif","sum.gif",
                       "equ.gif","opt.gif","plot.gif","mac.gif"};
  String ICON         = "logo.gif";
  String[] LABEL      = {"elem.gif", "spec.gif", "user.gif"};

  /** Communication types. */
  public static final int LOCAL       = 0;
  /**
   * Communication types count up from LOCAL at 0, so RMI is 1 and ORBIX is 4.
   */
  public static final int RMI         = LOCAL  + 1;
  public static final int SOCKET      = RMI    + 1;
  public static final int JAVAIDL     = SOCKET + 1;
  public static final int ORBIX       = JAVAIDL + 1;

  /** Operating systems. */
  public static final int UNKNOWN     = 0;
  public static final int WNT         = 1;
  public static final int OS2         = 2;
  public static final int W95         = 3;
  public static final int AIX         = 4;
  public static final int HPUX        = 5;
  public static final int SUN         = 6;

  public static final int HISTORY_LENGTH = 15;

   /** Menu items. */
   public static final int CALC        = 0;
   /**
    * GRAPH sits five positions after CALC, at 5, and MACRO follows at 6.
    */
   public static final int GRAPH       = CALC   + 5;
   public static final int MACRO       = GRAPH  + 1;

  /** Frame dimensions (pixel). */
  public static final int LEFT_MARGIN   = 40;
  /**
   * Layout sizes derive from LEFT_MARGIN by integer division: 40/4*3 is 30, 40/20 is 2, 40/10 is 4
   * and 40/40 is 1.
   */
  public static final int TOP_MARGIN    = LEFT_MARGIN   / 4*3;
  public static final int GAP           = LEFT_MARGIN   / 20;
  public static final int FRAME_WIDTH   = LEFT_MARGIN   / 10;
  public static final int BUTTON_GAP    = LEFT_MARGIN   / 40;
  /**
   * With BUTTON_GAP 1 and GAP 2, the height is 2 + 12 + 12, which is 26.
   */
  public static final int BUTTON_HEIGHT = BUTTON_GAP*2  + (GAP+1)*4 + 12;

  /** Component gaps/margins (pixel). */
   public static final int X           = 6;
   public static final int Y           = 6;

  /** Text. */
  public static final String EMPTY     = "";

  String BRACKETS      = "()";
  String EOL           = "\n";

  /** Colors. */
  public static final Color LABEL_COLOR = Color.blue.darker();
  Color BACKGROUND_COLOR = new Color(207,207,207);
  Color BLACK            = Color.black;
  Color WHITE            = Color.white;
  Color BLUE             = Color.blue;
  Color RED              = Color.red;
  Color WARNING_COLOR    = Color.yellow.darker();

  /**
   * Message colors refer to the basic colors, so changing RED or BLUE also changes ERROR_COLOR or
   * INFO_COLOR.
   */
  Color ERROR_COLOR      = RED;
  Color INFO_COLOR       = BLUE;
  Color SUCCESS_COLOR    = Color.green.darker();
}
