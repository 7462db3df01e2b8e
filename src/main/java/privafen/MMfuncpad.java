/*
 * Function pad of 28 buttons showing one of three 28-entry pages of the FUNC table. Page n uses
 * entries n*28 to n*28+27. Pages 0 and 1 hold built-in names, and page 2 holds macro names that
 * processMacros copies from the frame's MacroManager. changeFunctions relabels every button and
 * its hint from FUNC and m_funcHint at the page offset, and MMbutton adds "()" to each non-empty
 * label to form its command. Pages are switched by clicking the tab strip that paint draws from
 * y=196, or by Alt+E, Alt+S or Alt+U on a focused button. FUNC is static, so macro names written
 * here are shared by all instances.
 */
package privafen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import structures.MacroList;

import tokens.Macro;
import tokens.MacroManager;

public class MMfuncpad extends MMgroupBox implements IParameters,MouseListener,KeyListener
  {
    /** Function shift.
     */

    private int m_shift=0;

    /** Numbers of buttons in row and in column of function pad.
     */

    static final int ROWS=7,COLUMNS=4,N=ROWS*COLUMNS;

    /** Height of tab.
     */

    static final int TAB_HEIGHT=25;

    /** Button width.
     */

    static final int BUTTON_WIDTH=44;

    /** Width and heith of function pad.
     */

    static final int WIDTH=191;
    static final int HEIGHT=229;

    /** Heigth of shift switcher.
     */

    static final int SWITCH_HEIGHT=16;

    static final int TAB_WIDTH=65;
    static final int FALSE_HEIGHT=219;

    static final int X0=10;
    static final int W=56;
    static final int W2=121;

    protected Image[] m_label;

    protected MMbutton[] m_funcButton;

    /**
     * Indexed up to 83 like FUNC, so the "func_hints" array must have at least 84 entries.
     */
    protected  String[] m_funcHint=m_frame.m_resource.getStringArray("func_hints");

    /** Switcher.
     */

    Scrollbar m_switcher;

    /** Massive of function commands, which set for procesing buttons.
     */

    static final String[] FUNC=
      {
        "exp","ln","log","sqrt","sin","asin","sinh","asinh",
        "cos","acos","cosh","acosh","tan","atan","tanh","atanh",
        "cot","acot","coth","acoth","abs","sign","floor","frac",
        "max","min","rad","if","Gam","IGam","Psi","Erf",
        "J","Y","I","K","EllK","EllE","IEllF","IEllE",
        "Si","Ci","Shi","Chi","Fs","Fc","Ei","Phi",
        "Sn","Cn","Dn","Leg","Ns","Ns'","N","BNs","",
        "","","","","","","","","",
        "","","","","","","","","",
        "","","","","","","","",""
      };

    /** Different colors.
     */

    static final Color BLUE    = Color.blue.darker();
    /**
     * COLOR1 to COLOR4 run from white to black and are used by paint for the tab strip's light and
     * dark edges.
     */
    static final Color COLOR4  = BLACK;
    static final Color COLOR3  = Color.darkGray;
    static final Color COLOR2  = Color.lightGray;
    static final Color COLOR1  = WHITE;

    MacroManager m_manager;

    /** Constructs a new function pad. 
     * 
     * @param  frame - MMLab main class.
     */

    public MMfuncpad(MMFrame frame)
      {
        super(frame);

        m_funcButton=new MMbutton[N];

        for (int r=0; r<ROWS; r++)
          for (int c=0; c<COLUMNS; c++)
            {
              // Row-major order: r=1, c=2 gives index 6, placed at x=6+45*2=96, y=33.
              int index=COLUMNS*r + c;

              // Built with page 0 entries, which matches the initial m_shift of 0.
              m_funcButton[index] = new MMbutton(FUNC[index],true);
              m_funcButton[index].setForeground(BLUE);

              if (m_smallFont)
                m_funcButton[index].setFont(m_font);

              addit(m_funcButton[index],6+(BUTTON_WIDTH+1)*c,6+27*r,BUTTON_WIDTH,26);
              m_funcButton[index].addActionListener(this);
              m_funcButton[index].setHint(m_funcHint[index]);
              m_funcButton[index].addKeyListener(this);
            }

        // One image per tab label; a load that fails leaves a null entry, which paint skips.
        m_label=new Image[3];

        for (int i=0; i<3; i++)
          try
            {
              m_label[i]=new MMimageResource().getImage(LABEL[i]);
            }
          catch(Exception exc)
            { exc.printStackTrace();}

        addMouseListener(this);
        processMacros();
      }

    public void processMacros()
      {
        m_manager=m_frame.m_macroManager;
        MacroList macros=m_manager.getMacroList();

        // j=56 is where the third page starts in FUNC and m_funcHint.
        int index=0,j=2*N; 

        // Null entries are skipped without using a slot. Macros past the 28 slots are not shown.
        while (macros!=null && index<N)
          {
            int i=j+index; 
            Macro m=macros.getMacro();
            macros=macros.next();

            if (m!=null)
              {
                FUNC[i] = m.m_name; m_funcHint[i] = m.m_definition;

                // Buttons are relabeled only while page 2 is showing; otherwise changeFunctions
                // reads the new entries when the page is next chosen.
                if (m_shift==2)
                  {
                    m_funcButton[index].setLabel(FUNC[i]); 
                    m_funcButton[index].setHint(m_funcHint[i]);
                  }

                index++;
              }
          };

        // Leftover slots are emptied so macros gone since the last call don't remain on the page.
        for (; index<N; index++)
          {
            int i=j+index; FUNC[i]=""; m_funcHint[i]=null;

            if (m_shift==2)
              {
                m_funcButton[index].setLabel(FUNC[i]); 
                m_funcButton[index].setHint(m_funcHint[i]);
              }
          };

        if (m_shift==2) {invalidate(); repaint();}
      }

    void changeFunctions(int n)
      {
        // Choosing the page already shown does nothing, which makes repeated calls from one click
        // cheap.
        if (m_shift==n) return;

        m_shift=n;

        for (int i=0; i<N; i++)
          {
            // For example, page 1 and button 0 read FUNC[28], which is "max".
            int index=i+N*m_shift;
            m_funcButton[i].setLabel(FUNC[index]);
            m_funcButton[i].setHint(m_funcHint[index]);
          }

        invalidate();
        repaint();
      }

    public int getShift()
      {
        return m_shift;
      }

    public void paint(Graphics graphics)
      {
        super.paint(graphics);

        // Top of the tab strip
        int y=196;

        graphics.setColor(COLOR3);
        // Three tab outlines, each 56 wide, starting at x=10, 66 and 122.
        graphics.drawRoundRect(X0,y,W-1,TAB_HEIGHT,6,6);
        graphics.drawRoundRect(X0+W,y,W-1,TAB_HEIGHT,6,6);
        graphics.drawRoundRect(X0+2*W,y,W-1,TAB_HEIGHT,6,6);

        graphics.setColor(COLOR1);
        graphics.drawLine(2,y,WIDTH-4,y);
        graphics.drawLine(X0,FALSE_HEIGHT-1,X0,y+3);
        graphics.drawLine(X0+W,FALSE_HEIGHT-1,X0+W,y+3);
        graphics.drawLine(X0+2*W,FALSE_HEIGHT-1,X0+2*W,y+3);

        graphics.setColor(COLOR2);
        graphics.drawLine(3,y+1,WIDTH-4,y+1);

        graphics.setColor(COLOR3);
        graphics.drawLine(3,y+2,WIDTH-4,y+2);

        // These three lines erase the top edge of the selected tab, so that tab appears joined to
        // the pad above it.
        graphics.setColor(BACKGROUND_COLOR);
        for (int j=0; j<3; j++)
          {
            int x=X0+1+m_shift*W;
            graphics.drawLine(x,y+j,x+(W-3),y+j);
          }

        graphics.setColor(COLOR1);
        graphics.drawLine(X0+m_shift*W,FALSE_HEIGHT-1,X0+m_shift*W,y+2);

        if (m_label!=null)
          {
            for (int i=0; i<3; i++)
              if (m_label[i]!=null)
                graphics.drawImage(m_label[i],X0+2+i*W,201,this);
          }
      }

    public void mouseClicked(MouseEvent event)
      {
        // Clicks above the tab strip, which starts at y=196, are ignored.
        if (event.getY()<196) return;

        int n=event.getX();

        // Borders at x=65 and x=121: x=100 picks page 1, and x=150 picks page 2.
        if (n<TAB_WIDTH)
          changeFunctions(0);
        else
          if (n<W2)
            changeFunctions(1);
          else changeFunctions(2);
      }

    public void mousePressed(MouseEvent event)
      {
        // Press and release are also routed here, so one click can call changeFunctions up to
        // three times; the repeat calls return at once.
        mouseClicked(event);
      }

    public void mouseReleased(MouseEvent event)
      {
        mouseClicked(event);
      }

    public void mouseEntered(MouseEvent event) {}
    public void mouseExited(MouseEvent event) {}

    public void keyTyped(KeyEvent e) {}

    public void keyPressed(KeyEvent event) 
      {
        int code=event.getKeyCode();

        if (code==KeyEvent.VK_E)
          {
            // Alt must be held; the event is consumed so the key press goes no further.
            if ((event.getModifiers()&InputEvent.ALT_MASK)>0)
              {
                changeFunctions(0);
                event.consume();
              }
          }
        else if (code==KeyEvent.VK_S)
          {
            if ((event.getModifiers()&InputEvent.ALT_MASK)>0)
              {
                changeFunctions(1);
                event.consume();
              }
          }
        else if (code==KeyEvent.VK_U)
          {
            if ((event.getModifiers()&InputEvent.ALT_MASK)>0)
              {
                changeFunctions(2);
                event.consume();
              }
          }
      }

    public void keyReleased(KeyEvent e) {}

  }
