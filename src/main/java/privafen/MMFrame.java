/*
 * Lays out a fixed-size calculator window with absolute coordinates, wires its fields, pads and
 * buttons, and routes user commands to the engine server held in m_server. The constructor builds
 * the menu, sizes the frame from its insets, shows the logo for about a second, places every
 * component, then lets MMini load saved settings. A subclass's startWatching() must set m_server
 * and m_watcher before compute(), macro mode, record() or resetMacros() run, because these use
 * them directly. actionPerformed() dispatches on the localized labels cached in the static s_
 * fields. Results and messages go to one text area through the show methods, each with its own
 * colour.
 */
package privafen;

import eserver.IEngineClient;
import eserver.IEngineServer;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import structures.MacroList;

import tokens.Macro;

/*
   Abstract Frame class defines the layout of the MathMan UI
   and provides methods for interaction among various GUI
   components and engine.

   Subclasses choose how the client connects to the server.
*/

public abstract class MMFrame extends Frame implements IEngineClient, IParameters, FocusListener,
WindowListener, ActionListener, ItemListener {
  /**
   * Frame insets, captured once in the constructor; addit() adds them to every position, so all
   * layout constants are measured from the client area's top-left corner.
   */
  int m_left;
  int m_top;

  // horizontal gap
  static final int MAIN_GAP = 8;
  static final int WIDE_GAP = 20;

  // input line
  static final int FIELD_HEIGHT = 28;
  static final int FIELD_WIDTH = 108;
  static final int FIELD_X = MAIN_GAP;
  static final int UP_Y = 4;

  static final int PIC_X = 20;
  static final int PIC_Y = 36;
  static final int PIC_WIDTH = 50;
  static final int PIC_HEIGHT = 66;

  // limits
  static final int LO_Y = 106;

  // Funcpad
  static final int FUNCPAD_X = MAIN_GAP;
  static final int FUNCPAD_Y = 138;

  // parameter box (list)
  static final int PBOX_X = FUNCPAD_X + 63 + WIDE_GAP + 108 + WIDE_GAP;
  static final int PBOX_Y = 138;
  /**
   * The result window shares the parameter list's left edge, 8 + 63 + 20 + 108 + 20 = 219.
   */
  static final int RWINDOW_X = PBOX_X;
  static final int RWINDOW_Y = 362;
  static final int RWINDOW_WIDTH = 266;

  // precision box
  static final int PRECBOX_X = 505;
  static final int PRECBOX_Y = 114;

  // Operpad
  static final int OPERPAD_X = 505;
  static final int OPERPAD_Y = 166;

  // Keypad
  static final int KEYPAD_X = 505;
  static final int KEYPAD_Y = 266;

  // Constpad
  static final int CONSTPAD_X = MAIN_GAP;
  static final int CONSTPAD_Y = 375;

  // size of the window
  static final int HEIGHT = 468;
  static final int WIDTH = 689;

  static final int INPUT_X = 90;
  static final int INPUT_Y = 51;

  static final int INPUT_WIDTH = 591;
  static final int START_WIDTH = 94;

  static final int START_X = 305;
  static final int START_Y = 95;

  /**
   * The constructor moves the result window down and shortens it by dh = MMlist.m_height -
   * MMlist.HEIGHT, so its bottom edge stays at 362 + 78 = 440. For example, with dh = 10 it starts
   * at 372 and is 68 high.
   */
  static final int RWINDOW_HEIGHT = 78;

  MMmenu m_menu;
  MMpicture m_picture;
  MMfield m_inputLine;
  MMfield m_loLimit;
  MMfield m_upLimit;
  MMfield m_focusHolder; // the GUI component that hold focus at the moment

  MMlist m_list;
  MMwindowListener m_windowListener;
  MMlog m_log;

  // pads
  MMkeypad m_keypad;
  MMfuncpad m_funcpad;
  MMprecisionBox m_precisionBox;

  MMcommandListener m_commandListener;
  MMtoolbar m_toolbar;
  MMhint m_hint;
  Button m_start;
  TextArea m_resultWindow;
  MMplotter m_plotter;
  MMgraph m_graph;
  MMlogo m_logo;

  // macro mode
  Image m_animImage[];
  MManimation m_animation;
  /**
   * True from setMacroMode() until endMacroMode(), which uses it to skip its work outside macro
   * mode.
   */
  boolean m_macroFlag;

  /**
   * Cleared by addMacro() and set again by a macro export, or by importMacros() after it saves
   * pending macros.
   */
  boolean m_macroSavedFlag;
  MMmacroManager m_macroManager;
  MMini m_ini;

  MMwatcher m_watcher;
  MMcomputer m_computer;
  MMhistoryList m_hList;

  String m_host;
  String m_browser;

  boolean m_hintFlag;

  // Engine interface
  IEngineServer m_server;

  /**
   * While true, a Start command does not launch another computation, and startstop() shows the
   * Stop label. The Stop command resets it.
   */
  boolean m_thinking;
  String m_expression;
  /**
   * Three slots filled by getExpressions(): input line, lower limit and upper limit, in that
   * order.
   */
  String m_expressions[];

  ResourceBundle m_resource;
  /**
   * These labels are static, so they are shared by all frames. getActionStrings() fills them, and
   * actionPerformed() compares every action command against them.
   */
  static String s_start;
  static String s_stop;
  static String s_interrupted;
  static String s_record;
  static String s_open;
  static String s_save;
  static String s_view;
  static String s_export;
  static String s_import;
  static String s_printLog;
  static String s_printGraph;
  static String s_saveAs;
  static String s_about;
  static String s_host;
  static String s_browser;
  static String s_help;
  static String s_cut;
  static String s_copy;
  static String s_paste;
  static String s_history;
  static String s_exit;
  static String s_clearHistory;
  static String s_saveSettings;

  // operating system type
  public int m_os;
  /**
   * Set by the constructor chain, which passes SOCKET when no type is given.
   */
  protected int m_connectionType;

  /**
   * Maps os.name to a code: WNT, W95, AIX, HPUX, SUN (Solaris), UNKNOWN for anything else. Only
   * HPUX and SUN change the layout.
   */
  static int getOS(){
    // Substring tests run in order and the first match wins. "Windows 2000" matches none of them,
    // so it gives UNKNOWN and keeps the Windows layout offsets.
    String p = System.getProperty("os.name");
    if(p.indexOf("Windows NT") > -1) return WNT;
    if(p.indexOf("Windows 95") > -1) return W95;
    if(p.indexOf("AIX") > -1) return AIX;
    if(p.indexOf("HP-UX") > -1) return HPUX;
    if(p.indexOf("Solaris") > -1) return SUN;
    return UNKNOWN;
  }

  /**
   * Must run before any action event arrives, since a null label would make actionPerformed()
   * throw on its first comparison. ResourceBundle.getString throws if a key is missing from the
   * bundle.
   */
  void getActionStrings() {
    s_start = m_resource.getString("start");
    s_stop = m_resource.getString("stop");
    s_interrupted = m_resource.getString("interrupted");
    s_record = m_resource.getString("record");
    s_open = m_resource.getString("open");
    s_save = m_resource.getString("save");
    s_view = m_resource.getString("view");
    s_export = m_resource.getString("export_macro");
    s_import = m_resource.getString("import_macro");
    s_printLog = m_resource.getString("print_log");
    s_printGraph = m_resource.getString("print_graph");
    s_saveAs = m_resource.getString("save_as");
    s_about = m_resource.getString("about");
    s_host = m_resource.getString("host_name");
    s_browser = m_resource.getString("browser");
    s_help = m_resource.getString("help");
    s_cut = m_resource.getString("cut");
    s_copy = m_resource.getString("copy");
    s_paste = m_resource.getString("paste");
    s_history = m_resource.getString("history");
    s_exit = m_resource.getString("exit");
    s_clearHistory = m_resource.getString("clear_history");
    s_saveSettings = m_resource.getString("save_settings");
  }

  /**
   * The shorter constructors fill in an empty command, an empty host and SOCKET.
   */
  public MMFrame() {
    this("");
  }

  public MMFrame(String s) {
    this(s, "");
  }

  public MMFrame(String s, String host) {
    this(s, host, SOCKET);
  }

  public MMFrame(String s, String host, int connectionType) {
    boolean windows = true;
    m_connectionType = connectionType;
    m_resource = ResourceBundle.getBundle("privafen.Resource", Locale.getDefault());
    m_os = getOS();
    // Solaris and HP-UX
    if(m_os == SUN  || m_os == HPUX ) windows = false;
    setLayout(null);
    // addNotify() creates the native peer, so getInsets() below returns the real border sizes
    // instead of zeros.
    addNotify();
    setBackground(BACKGROUND_COLOR);

    m_menu = new MMmenu(this);
    setMenuBar(m_menu);

    // A missing or unreadable icon is ignored, and the frame keeps the default icon.
    try {
      setIconImage( (new MMimageResource()).getImage("logo.gif"));
    } catch(Exception e1) {}

    Insets insets = getInsets();
    m_left = insets.left;
    m_top = insets.top;
    // The total size is the client size plus the insets, so the drawable area is exactly 689 x
    // 468.
    setSize(m_left+insets.right+WIDTH, m_top+insets.bottom+HEIGHT);
    // Centres the frame on its parent. If there is no parent, the call throws and the frame falls
    // back to 100, 60.
    try {
      Rectangle r = getParent().getBounds();
      Rectangle me = getBounds();
      setLocation(r.x + (r.width - me.width)/2, r.y + (r.height - me.height)/2 );
    } catch( Exception e2 ) {
      setLocation(100,60);
    }

    // The logo is shown by its own thread while this constructor thread sleeps for one second, so
    // the splash stays visible before the components appear.
    m_logo = new MMlogo(this);
    (new MMlogoThread(this)).start();
    // sleep for a while
    try {Thread.sleep(1000);} catch( Exception e3 ) {}

    // Must come before any button or listener is created, because they compare against these
    // labels.
    getActionStrings();
    m_commandListener = new MMcommandListener(this);

    m_inputLine = new MMfield(this);
    m_inputLine.setBackground(WHITE);
    int hInput = INPUT_Y;
    int fieldHeight = FIELD_HEIGHT;
    // On Solaris and HP-UX the fields sit 2 pixels higher and are 4 taller. The input line, for
    // example, goes to y 49 with height 32.
    if(!windows) {
      hInput -= 2;
      fieldHeight += 4;
    }
    addit(m_inputLine, INPUT_X, hInput, INPUT_WIDTH, fieldHeight);
    m_inputLine.addActionListener(m_commandListener);

    int hLo = LO_Y;
    if(!windows) hLo -= 2;
    m_loLimit = new MMfield(this);
    // The limit fields start hidden; setMode() shows them for modes above CALC.
    m_loLimit.setVisible(false);
    m_loLimit.setBackground(WHITE);
    addit(m_loLimit, FIELD_X, hLo, FIELD_WIDTH, fieldHeight);

    int hUp = UP_Y;
    if(!windows) hUp -= 2;
    m_upLimit = new MMfield(this);
    m_upLimit.setVisible(false);
    m_upLimit.setBackground(WHITE);
    addit(m_upLimit, FIELD_X, hUp, FIELD_WIDTH, fieldHeight);

    // Labeled with the same "start" string as s_start, so a press matches the first test in
    // actionPerformed().
    m_start = new Button(m_resource.getString("start"));
    m_start.setBackground(BACKGROUND_COLOR);
    addit(m_start, START_X, START_Y, START_WIDTH, 26);
    m_start.addActionListener(this);

    m_precisionBox = new MMprecisionBox(this);
    addit(m_precisionBox, PRECBOX_X, PRECBOX_Y, MMprecisionBox.WIDTH, MMprecisionBox.HEIGHT);

    m_list = new MMlist(this);
    addit(m_list, PBOX_X, PBOX_Y, MMlist.WIDTH, MMlist.m_height);
    // The window opens with the CALC picture.
    m_picture = new MMpicture(this, PICTURE[CALC]);
    addit(m_picture, PIC_X, PIC_Y, PIC_WIDTH, PIC_HEIGHT);

    // macro functionality
    m_macroManager = new MMmacroManager();

    m_funcpad = new MMfuncpad(this);
    addit(m_funcpad, FUNCPAD_X, FUNCPAD_Y, MMfuncpad.WIDTH, MMfuncpad.HEIGHT);

    MMconstpad constPad = new MMconstpad(this);
    addit(constPad, CONSTPAD_X, CONSTPAD_Y, MMconstpad.WIDTH, MMconstpad.HEIGHT);

    MMoperpad operPad = new MMoperpad(this);
    addit(operPad, OPERPAD_X, OPERPAD_Y, MMoperpad.WIDTH, MMoperpad.HEIGHT);

    m_keypad = new MMkeypad(this);
    addit(m_keypad, KEYPAD_X, KEYPAD_Y, MMkeypad.WIDTH, MMkeypad.HEIGHT);

    MMresult  resultp = new MMresult(this);
    int dh = MMlist.m_height - MMlist.HEIGHT;
    addit(resultp, RWINDOW_X, RWINDOW_Y+dh, RWINDOW_WIDTH, RWINDOW_HEIGHT - dh);
    m_resultWindow = resultp.m_resultWindow;
    // Focus on the result window clears m_focusHolder through focusGained().
    m_resultWindow.addFocusListener(this);

    m_toolbar = new MMtoolbar(this);
    addit(m_toolbar, WIDTH - MMtoolbar.WIDTH, 4, MMtoolbar.WIDTH, 28);
    m_hint = new MMhint(this);
    m_hintFlag = false;

    m_inputLine.setText(s);
    m_inputLine.requestFocus();
    m_focusHolder = m_inputLine;

    m_log = new MMlog(this);
    m_thinking = false;
    // A null host becomes "P150". Any other host is kept, and the host menu item is enabled only
    // when the host is non-empty.
    if(host == null){
      m_host = "P150";
    }else{
      m_host = host;
      m_menu.m_host.setEnabled(!m_host.equals(""));
    }
    m_expressions = new String[3];
    m_hList = new MMhistoryList();
    m_windowListener = new MMwindowListener();
    addWindowListener(this);
    m_browser = null;
    // Reads a browser command from a local file, if there is one, so helpAction() can launch it.
    getBrowser();
    setResizable(false);
    m_graph = new MMgraph(this);

    // macro tracing
    m_macroFlag = false;
    m_macroSavedFlag = true;
    // Created last so that load() can apply saved settings to components that already exist. It
    // also listens to the auto-save menu item.
    m_ini = new MMini(this);
    m_menu.m_autoSave.addItemListener(m_ini);
    m_ini.load();
  }

  /**
     Convenient method for adding a component to the frame:
     the position is taken relative to the left and top insets
     of the frame.
     @param c component to add
     @param x horizontal coordinate of the left corner of the component
     @param y vertical coordinate of the top corner of the component
     @param w width
     @param h height
  */
  void addit(Component c, int x, int y, int w, int h) {
    // Positions are offset by the insets; width and height are used as given.
    c.setBounds(m_left + x, m_top + y, w, h);
    add(c);
  }

  /**
     Connects to the server and starts watching for its messages.
  */
  abstract public void startWatching();

  /**
     Gets the host name of the server.
     @return the name of the server host
  */
  public String getHost() {
    return m_host;
  }

  /**
     Returns the algebraic system used for computations.
     @return system
  */
  int getSystem() {
    return m_menu.getSystem();
  }

  /**
     Returns the precision selection.
     @return precision
  */
  public int getPrecision() {
    return m_precisionBox.getPrecision();
  }

  /**
     Gets operation mode.
     @return mode: 5=plot, 6=macro
  */
  int getMode() {
    return m_toolbar.getMode();
  }

  /**
   * Clears the server's macros and re-verifies the manager's list, then refreshes the function pad
   * and the log. Any exception passes to the caller; importMacros() turns it into a communication
   * error message.
   */
  void resetMacros() throws Exception
  {
   try
   {
    showInfo(m_resource.getString("verifying"));
    m_server.setMacros(null);
    m_macroManager.verifyMacros();
    show(m_resource.getString("ready"));
    m_funcpad.processMacros();
    // As in addMacro(), a list left empty by the verification is logged as null.
    MacroList mList = m_macroManager.getMacroList();
    m_server.logMacros(mList == null ? null : mList.toStrings());
    m_log.update();
    show("");
   }catch(Exception e){ throw e;}
  }

  /**
    Sets the operation mode.
    @param mode See {@link IParameters Interface}
  */
  void setMode(int mode) {
    // Any mode below MACRO leaves macro mode first. CALC hides both limit fields, 1 to GRAPH show
    // both, and MACRO shows only the upper one, which record() reads as the macro name. mode also
    // indexes PICTURE, so it must stay within that array.
    if(mode < MACRO) endMacroMode();
    if(mode > CALC) {
      m_upLimit.setVisible(true);
      if( mode < MACRO) {
        m_loLimit.setVisible(true);
      }else{
        m_loLimit.setVisible(false);
      }
    }else{
      m_upLimit.setVisible(false);
      m_loLimit.setVisible(false);
    }
    // Every mode change clears the history cleanup state and rebuilds the parameter list for the
    // new mode.
    m_hList.cleanup();
    m_list.changeMode(mode);
    m_inputLine.requestFocus();
    m_focusHolder = m_inputLine;

    m_picture.display(PICTURE[mode]);
    // macro mode
    if(mode == MACRO) setMacroMode();
    if(m_focusHolder != null) m_inputLine.requestFocus();
  }

  /**
   * Needs m_watcher to exist. The animation images are loaded from the resource list only on first
   * entry and reused afterwards. Relabelling the Start button changes its default action command,
   * so a later press reaches record() instead of compute().
   */
  void setMacroMode() {
    m_macroFlag = true;
    m_watcher.suspend();
    if( m_animImage == null ) {
      m_animation = new MManimation(this, m_resource.getStringArray("animation") );
      m_animImage = m_animation.getImages();
    }else{
      m_animation = new MManimation(this, m_animImage);
    }
    m_animation.start();
    m_start.setLabel(m_resource.getString("record"));
    m_upLimit.setText("");
    show("");
  }

  void endMacroMode() {
    // Does nothing outside macro mode, so setMode() may call it for every mode below MACRO.
    if(m_macroFlag) {
      // Stops the animation, clears the list, resumes the watcher and restores the Start label,
      // undoing setMacroMode().
      m_animation.interrupt();
      m_list.processList(null);
      m_watcher.resume();
      m_start.setLabel(m_resource.getString("start"));

      m_upLimit.setText("");
      m_inputLine.setText(m_inputLine.getText() + " " );
      m_macroFlag = false;
      show("");
    }
  }

  /**
    Gets the computation expression from the input line.
    @return Whether the expression has been modified.
  */
  public boolean getExpression() {
    // Stores the input text in m_expression and asks the field whether it has changed.
    m_expression = m_inputLine.getText();
    return m_inputLine.isNotTheSame() ;
  }

  /**
    Gets the expressions from the input and limit fields,
    applies default values to the empty fields.
    @return Whether any of the expressions has been modified.
  */
  public boolean getExpressions() {
    // An empty lower limit always becomes "0". An empty upper limit becomes "0" only when the
    // input is non-empty. For input "x^2" with both limits empty, the result is {"x^2", "0", "0"}.
    // The change flags are read before any defaults are applied.
    String s = "0";
    boolean differ1, differ2, differ0;
    m_expressions[0] = m_inputLine.getText();
    differ0 = m_inputLine.isNotTheSame();
    m_expressions[1] = m_loLimit.getText();
    differ1 = m_loLimit.isNotTheSame();
    m_expressions[2] = m_upLimit.getText();
    differ2 = m_upLimit.isNotTheSame();
    if( m_expressions[1].trim().equals("") ) m_expressions[1] = s;
    if( !m_expressions[0].trim().equals("") ) {
      if( m_expressions[1].trim().equals("") ) m_expressions[1] = s;
      if( m_expressions[2].trim().equals("") ) m_expressions[2] = s;
    }
    m_expression = m_expressions[0];
    if( !differ0 && !differ1 && !differ2 ) return false;
    return true;
  }

  /**
     Required method for interface IEngineClient.
  */
  public String getParameterValue(String name) {
    // Looks up a parameter's value by name in the history list.
    return m_hList.getValue(name);
  }

  /**
   * The engine's operation code is the toolbar mode.
   */
  public int getOperation() {
    return getMode();
  }

  /**
    Exit procedure.
  */
  public void exit() {
    // m_watcher is still null if startWatching() never got that far. Settings are saved before the
    // windows are disposed, and System.exit ends the JVM, so nothing after this call runs.
    if(m_watcher != null) {
     m_watcher.stop();
    }
    m_ini.saveAll();
    m_hint.setVisible(false);
    m_hint.dispose();
    m_log.setVisible(false);
    m_log.dispose();
    setVisible(false);
    dispose();
    System.exit(0);
  }

  // Interface FocusListener implementation
  /**
    After a GUI component gains focus.
    @param event event
  */
  public void focusGained(FocusEvent event) {
    // After this the focus holder is null; setMode() sets it to the input line again.
    m_focusHolder = null;
  }

  public void focusLost(FocusEvent event) {}

  // Interface WindowListener implementation
  public void windowActivated(WindowEvent event) {}

  public void windowClosed(WindowEvent event) {}

  public void windowDeactivated(WindowEvent event) {}

  public void windowDeiconified(WindowEvent event) {}

  public void windowIconified(WindowEvent event) {}

  public void windowOpened(WindowEvent event) {}

  /**
   * Closing the window goes through exitAction(), so an unsaved log brings up the quit dialog.
   */
  public void windowClosing(WindowEvent event) {
    exitAction();
  }

  /**
    Receives button presses and handles the action.
    @param event Event descriptor
  */
  public void actionPerformed(ActionEvent event) {
    // The command is tested against each cached label in turn, and the first match handles it and
    // returns. Any command matching no label becomes the input line text.
    String action = event.getActionCommand();

    // starts given computations (analytical or graphics)
    if(action.equals(s_start)) {
      // A second Start while a computation is running is ignored.
      if(!m_thinking) compute();
      return;
    }

    // stops current computation.
    if(action.equals(s_stop)) {
      // Only the computer thread is stopped here. The flag is then reset, the button goes back to
      // Start and the interrupted message is shown.
      if(m_computer != null ) m_computer.stop();
      m_thinking = false;
      startstop();
      showInfo(s_interrupted);
      return;
    }

    // starts/ends macro recording
    if(action.equals(s_record)) {
      record();
      return;
   }

   // messages
    if(action.equals(s_view)) {
      m_log.show();
      return;
    }

   // edit functions
   if( action.equals(s_cut) ) {
     m_menu.cut();
     return;
   }
   if( action.equals(s_copy) ) {
     m_menu.copy();
     return;
   }
   if( action.equals(s_paste) ) {
     m_menu.paste();
     return;
   }

    // saving and opening a worksheet
    if(action.equals(s_open)) {
      // With a saved log the worksheet opens at once. Otherwise the log is marked cancelled before
      // the dialog appears, so it opens only if handling the dialog clears that mark.
      if( m_log.isSaved()) {
        m_log.open();
        return;
      }
      m_log.cancel(true);
      askAction();
      if(!m_log.isCancelled() ) m_log.open();
      return;
    }
    if(action.equals(s_save)) {
      m_log.save();
      return;
    }

    // importing and exporting macros
    if(action.equals(s_export)) {
      exportMacros();
      return;
    }
    if(action.equals(s_import)) {
      importMacros();
      return;
    }

    // printing log and graph
    if(action.equals(s_printLog)) {
      m_log.printLog();
      return;
    }
    if(action.equals(s_printGraph)) {
      m_graph.printGraph();
      return;
    }
    if(action.equals(s_saveAs)) {
      m_log.saveAs();
      return;
    }

    // help functions
    if(action.equals(s_about)) {
      m_logo.setVisible(true);
      return;
    }
    if(action.equals(s_host)) {
      (new MMhost(this, "host_name", m_windowListener)).setVisible(true);
      return;
    }
    if(action.equals(s_browser)) {
      (new MMbrowser(this, "browser", m_windowListener)).setVisible(true);
      return;
    }
    if(action.equals(s_help)) {
      helpAction();
      return;
    }

    // history list commands
    if(action.equals(s_history)) {
    // the menu handles all that
      return;
    }
    if(action.equals(s_clearHistory)) {
      m_menu.clearHistory();
      return;
    }

    // file commands
    if(action.equals(s_saveSettings)) {
      m_ini.save();
      return;
    }
    if(action.equals(s_exit)) {
      exitAction();
      return;
    }

    m_inputLine.setText(action);
  }

  /**
   * Reads the first line of a file named "browser" in the working directory. A missing file leaves
   * m_browser as it was, and read errors are ignored.
   */
  void getBrowser() {
    try {
      File f = new File("browser");
      if( !f.exists() ) return;
      BufferedReader in = new BufferedReader(new FileReader(f));
      m_browser = in.readLine();
      in.close();
    }catch(Exception e) {};
  }

  void helpAction() {
   try
   {
    // If no browser is known, the file is read again and the browser dialog is shown when that
    // also fails.
    if(m_browser == null )
    {
      getBrowser();
      if(m_browser == null )
      {
        (new MMbrowser(this, "browser", m_windowListener)).setVisible(true);
      }
    }
    Properties properties = System.getProperties();
    String directory = properties.getProperty("user.dir");
    // The command is the browser, a space and the working directory, with every backslash turned
    // into a slash. For browser "view" and directory C:\mm, it becomes "view
    // C:/mm/help/mmhelp.htm". Any exception while building or running the command is ignored.
    StringBuffer command = new StringBuffer(m_browser);
    command.append(" ");
    command.append(directory);
    int length = command.length();
    for(int i=0; i<length; i++)
      if(command.charAt(i) == '\\')
        command.setCharAt(i, '/');

    command.append("/help/mmhelp.htm");
    Runtime runtime=Runtime.getRuntime();
    runtime.exec(command.toString());
   }catch(Exception e)
    {}
  }

  public void itemStateChanged(ItemEvent event) {
    // The hint flag follows the selection state of the item that fired the event.
    m_hintFlag = (event.getStateChange() == ItemEvent.SELECTED);
  }

  void exitAction() {
    // With a saved log, exit() ends the JVM, so the quit dialog below never appears.
    if( m_log.isSaved() ) {
      exit();
    }
    (new MMquit(this, "quit", m_windowListener, true)).setVisible(true);
  }

  void askAction() {
    (new MMquit(this, "new_protocol", m_windowListener, false)).setVisible(true);
  }

  void importMacros() {
    // Unsaved recorded macros are saved through the manager's no-argument save before another file
    // replaces them.
    if( !m_macroSavedFlag ) {
      m_macroManager.saveMacros();
      m_macroSavedFlag = true;
    }
    MMfileDialog f = new MMfileDialog(this, m_resource.getString("open_macro"), FileDialog.LOAD, ".mac");
    f.show();
    String file = f.getFile();
    if( file != null ) {
      try {
        // A load or reset failure shows a communication error and disposes of the dialog; the
        // title is left unchanged.
        m_macroManager.loadMacros(new File(f.getDirectory(), file).getPath());
        resetMacros();
        modifyTitle(file);
      }catch(Exception e) { showError(m_resource.getString("communication_error")); f.dispose();return;}
    }
    f.dispose();
  }

  void exportMacros() {
    MMfileDialog f = new MMfileDialog(this, m_resource.getString("save_macro"), FileDialog.SAVE, ".mac");
    f.show();
    String file = f.getFile();
    if( file != null ) {
      m_macroManager.saveMacros(new File(f.getDirectory(), file).getPath());
      m_macroSavedFlag = true;
      modifyTitle(file);
    }
    f.dispose();
    return;
  }

  /**
   * Keeps the base title and replaces any earlier file name. "MathMan" with "a.mac" becomes
   * "MathMan + a.mac", and a later "b.mac" gives "MathMan + b.mac".
   */
  void modifyTitle(String file) {
    String suffix = " + ";
    String title = getTitle();
    int index = title.indexOf(suffix);
    if(index < 0 ) {
      setTitle(title + suffix + file);
    }else{
      setTitle(title.substring(0, index) + suffix + file);
    }
  }

  void compute() {
    // starts the plotter or the computer thread
    m_watcher.processList();
    // The watcher is held while the thread is created and started. GRAPH mode plots; every other
    // mode computes.
    m_watcher.suspend();

    // GRAPH starts a plotter thread; every other mode starts a computer thread.
    if( getMode() == GRAPH ) {
      m_plotter = new MMplotter(this);
      m_plotter.start();
    }
    else {
      m_computer = new MMcomputer(this);
      m_computer.start();
    }
    m_watcher.resume();
  }

  void record() {
    show("");
    String invalidName = m_resource.getString("invalid_name");
    // The macro name comes from the upper limit field and may have at most five characters. An
    // existing name goes to the redefinition path. A new name is accepted only if compile()
    // returns a single element equal to the name itself; otherwise it is reported as invalid.
    String name = m_upLimit.getText().trim();
    if(name.length() > 5) {
      showError( m_resource.getString("too_long"));
      return;
    }
    if(m_macroManager.macroExists(name)) {
      checkDefinition(name, false);
      return;
    }
    String arg[] = m_server.compile(name);
    if(arg == null) {
      showError(invalidName);
      return;
    }
    if((arg.length == 1) && arg[0].equals(name) ) {
      checkDefinition(name, true);
      return;
    }
    showError(invalidName);
  }

  void checkDefinition(String name, boolean newRecord) {
    // An empty body is an error for a new macro, and opens the add-macro dialog with false for an
    // existing one. A valid body adds a new macro if fewer than 28 exist, or opens the dialog with
    // true for an existing one. An invalid body shows the macro's m_definition text as the error.
    // Any exception ends the method without a message.
    String definition = m_inputLine.getText().trim();
    Macro macro = new Macro(name, definition);
    try {
       if(definition.equals("")) {
         if( newRecord ) {
           showError( m_resource.getString("empty_body"));
         }else{
           (new MMmacroDialog(this, "add_macro", m_windowListener, false)).setVisible(true);
         }
         return;
       }
       if(macro.checkDefinition(m_server)) {
         if( newRecord ) {
          if( m_macroManager.numberOfMacros() < 28 ) {
           addMacro(macro);
          }else{
            showError(m_resource.getString("many_macros"));
          }
         }else{
           (new MMmacroDialog(this, "add_macro", m_windowListener, true)).setVisible(true);
         }
       }else{
         showError(macro.m_definition);
       }
    }
    catch (Exception e){return; }
  }

  void addMacro() {
    // Builds the macro from the upper limit field as its name and the input line as its body.
    addMacro(new Macro(m_upLimit.getText().trim(), m_inputLine.getText().trim()));
  }

  void addMacro(Macro macro) {
    // After adding, the server's macros are cleared and re-verified. The function pad, server log
    // and local log are refreshed, and the list is rebuilt. The set is then marked unsaved, so a
    // later import saves it first.
    m_macroManager.addMacro(macro);
    showInfo(m_resource.getString("verifying"));
    m_server.setMacros(null);
    m_macroManager.verifyMacros();
    m_funcpad.processMacros();
    MacroList mList = m_macroManager.getMacroList();
    // An empty list is sent to the server as null instead of an empty array.
    if(mList != null) {
      String exportList[] = mList.toStrings();
      m_server.logMacros(exportList);
    }else{
      m_server.logMacros(null);
    }
    m_log.update();
    show(m_resource.getString("macro_added"));
    m_list.processList();
    m_macroSavedFlag = false;
  }

  /**
   * Splits the text at its first " (" onto two lines, keeping the parenthesis. "Done (3 ms)" is
   * shown as "Done" and then "(3 ms)".
   */
  void show(String s) {
    m_resultWindow.setForeground(SUCCESS_COLOR);
    int index = s.indexOf(" (");
    if( index < 0 ) {
      m_resultWindow.setText(s);
    }else{
      m_resultWindow.setText(s.substring(0, index));
      m_resultWindow.append("\n");
      m_resultWindow.append(s.substring(index+1));
    }
  }

  /**
   * Appends a line in the current colour, so it follows a show() call without changing its colour.
   */
  void showMore(String s) {
    m_resultWindow.append("\n");
    m_resultWindow.append(s);
  }

  void showWarning(String s) {
    m_resultWindow.setForeground(WARNING_COLOR);
    m_resultWindow.setText(s);
  }

  void showError(String s) {
    m_resultWindow.setForeground(ERROR_COLOR);
    m_resultWindow.setText(s);
  }

  void showInfo(String s) {
    m_resultWindow.setForeground(INFO_COLOR);
    m_resultWindow.setText(s);
  }

  /**
   * Reflects m_thinking on the Start/Stop button. Its label is also its action command, so it
   * picks which branch of actionPerformed() the next press takes.
   */
  void startstop() {
    if(m_thinking ) {
      m_start.setForeground(RED);
      m_start.setLabel(m_resource.getString("stop"));
    }else{
      m_start.setForeground(BLACK);
      m_start.setLabel(m_resource.getString("start"));
    }
  }

}
