/*
 * Builds the frame's AWT menu bar with File, Edit, History, Settings and Help menus, and holds
 * three pieces of state. The first is the unit system, chosen by two checkbox items. The second is
 * a bounded list of past expressions, mirrored into the History menu. The third is an internal
 * text clipboard used by cut, copy and paste on the frame's focused field. Item actions go to the
 * frame, which is the action listener of each menu; only the two system checkboxes report to this
 * class. All labels come from the frame's resource bundle.
 */
package privafen;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

public class MMmenu extends MenuBar implements IParameters, ItemListener {
  Menu m_file;
  Menu m_edit;  
  Menu m_settings;
  Menu m_help;

  CheckboxMenuItem m_si, m_cgse;
  MenuItem m_helpHelp;
  MenuItem m_helpAbout;

  Menu m_history; 

  MenuItem m_save;
  MenuItem m_saveAs;
  MenuItem m_printLog;
  MenuItem m_printGraph;
  MenuItem m_paste;

  MenuItem m_host;
  MenuItem m_browser;
  MenuItem m_importMacro;
  MenuItem m_exportMacro;

  CheckboxMenuItem m_hint;
  CheckboxMenuItem m_autoSave;

  int m_system;
  String m_list[];
  int m_length;
  String m_clipboard;

  MMFrame m_frame;

  public MMmenu(MMFrame frame) 
  {

    m_frame = frame;
    ResourceBundle resource = m_frame.m_resource; 

    m_file = new Menu(resource.getString("file"));
    m_edit = new Menu(resource.getString("edit"));
    m_settings = new Menu(resource.getString("settings"));
    m_help = new Menu(resource.getString("help"));

    m_si = new CheckboxMenuItem(resource.getString("si"));
    m_cgse = new CheckboxMenuItem(resource.getString("cgse"));
    m_helpHelp = new MenuItem(resource.getString("help"));
    m_helpAbout = new MenuItem(resource.getString("about"));

    m_history = new Menu(resource.getString("history"));

    m_paste = new MenuItem(resource.getString("paste"));
    m_host = new MenuItem(resource.getString("host_name"));
    m_browser = new MenuItem(resource.getString("browser"));

    m_importMacro = new MenuItem(resource.getString("import_macro"));
    m_exportMacro = new MenuItem(resource.getString("export_macro"));

    m_save = new MenuItem(resource.getString("save"));
    m_saveAs = new MenuItem(resource.getString("save_as"));
    m_printLog = new MenuItem(resource.getString("print_log"));
    m_printGraph = new MenuItem(resource.getString("print_graph"));

    m_hint = new CheckboxMenuItem(resource.getString("show_hints"));

    m_autoSave = new CheckboxMenuItem(resource.getString("auto_save"));

    // Open, View, Exit, and later Cut, Copy, Clear History and Save Settings are added by label
    // only, so the frame can tell them apart only by their action command text.
    m_file.add(resource.getString("open"));
    m_file.add(m_save);
    m_file.add(m_saveAs);  
    m_file.addSeparator();
    m_file.add(resource.getString("view"));
    m_file.addSeparator();
    m_file.add(m_importMacro);
    m_file.add(m_exportMacro);
    m_file.addSeparator();
    m_file.add(m_printLog);
    m_file.add(m_printGraph);
    m_file.addSeparator();
    m_file.add(resource.getString("exit"));
    add(m_file);
    // A listener on a Menu receives the action events of the plain items it holds, so one
    // registration per menu routes all of those items to the frame.
    m_file.addActionListener(m_frame);

    m_edit.add(resource.getString("cut"));
    m_edit.add(resource.getString("copy"));
    m_edit.add(m_paste);
    add(m_edit);
    m_edit.addActionListener(m_frame);

    add(m_history);
    m_history.addActionListener(m_frame);

    m_settings.add(m_si);
    m_si.addItemListener(this);
    m_settings.add(m_cgse);
    m_cgse.addItemListener(this);
    m_settings.addSeparator();
    m_settings.add(m_browser);
    m_settings.add(m_host);
    m_settings.addSeparator();
    m_settings.add(m_hint);
    m_settings.addSeparator();
    m_settings.add(new MenuItem(resource.getString("clear_history")));
    m_settings.add(new MenuItem(resource.getString("save_settings")));
    m_settings.add(m_autoSave);
    add(m_settings);
    m_settings.addActionListener(m_frame);  
    // Only the hints checkbox reports item changes to the frame; the auto-save checkbox gets no
    // item listener here.
    m_hint.addItemListener(m_frame);  

    m_help.add(m_helpHelp);
    m_help.addSeparator();
    m_help.add(m_helpAbout);
    this.setHelpMenu(m_help);
    add(m_help);
    m_help.addActionListener(m_frame);

    // 0 = SI, 1 = CGSE
    m_system = 0;
    // The starting checkbox state must match m_system, because setSystem tells the server only
    // when the value differs.
    m_si.setState(true);

    // History holds at most HISTORY_LENGTH entries. updateList uses the same limit.
    m_list = new String[HISTORY_LENGTH];
    m_length = 0;

    // Paste stays disabled until cut or copy leaves text in m_clipboard, and paste itself also
    // checks this enabled flag.
    m_paste.setEnabled(false);
    m_clipboard = "";

    // The plotter enables Print Graph after a successful plot.
    m_printGraph.setEnabled(false);

    // Save, Save As and Print Log start disabled until some caller passes true to enableLogItems.
    enableLogItems(false);
  }

  public void enableLogItems(boolean enable)
  {
    m_printLog.setEnabled(enable);
    m_save.setEnabled(enable);
    m_saveAs.setEnabled(enable);
  }

  /**
   * Keeps the two checkboxes mutually exclusive, since AWT checkbox items do not group themselves.
   * If the system is unchanged, only the checkboxes are set again, as a click unchecks its item.
   */
  public void setSystem(int system)
  {
    if (m_system != system) {
      m_system = system;
      // The server is null until startWatching, which sends the system itself.
      if (m_frame.m_server != null) m_frame.m_server.setSystem(m_system);
    }

    if (m_system == 0) {
      m_cgse.setState(false);
      m_si.setState(true);
    }
    else {
      m_si.setState(false);
      m_cgse.setState(true);
    }
  }

  public int getSystem() {return m_system;}

  public void itemStateChanged(ItemEvent e)
  {
    // The item of a CheckboxMenuItem event is its label, so the choice is found by comparing it
    // with the resource texts. Unchecking also calls setSystem: a click on an already checked SI
    // gives setSystem(0), which finds no change and checks SI again.
    String s = (String)e.getItem();
    if (s.equals(m_frame.m_resource.getString("si"))) {
      setSystem(0);
      return;
    }
    
    if (s.equals(m_frame.m_resource.getString("cgse"))) {
      setSystem(1);
      return;
    }
  }

  // display history of expressions
  void listStrings()
  {
    // Items are removed from the last index down, so the indices still to be removed stay valid.
    for (int i = m_history.getItemCount()-1; i >= 0; i--) {
      m_history.remove(i);
    }
    for (int i = 0; i < m_length; i++) {
      MenuItem m;
      m = new MenuItem(m_list[i]);
      m_history.add(m);
    }
  }

  // clear history
  void clearHistory()
  {
     for (int i = m_history.getItemCount()-1; i >= 0; i--) {
       m_history.remove(i);
     }
     // Only the count is reset, and the old strings remain in m_list. Every loop stops at
     // m_length, so they are never read.
     m_length = 0;
  }

  // check if an expression is new
  boolean isNewExpression(String s)
  {
    for (int i = 0; i < m_length; i++) {
      if (s.equals(m_list[i])) return false;
    }
    return true;
  }

  // update history list
  void updateList(String t)
  {
    // A duplicate is ignored, so each expression appears at most once; the match is exact and
    // case-sensitive.
    if (!isNewExpression(t)) return;
    if (m_length < HISTORY_LENGTH) { 
      m_list[m_length] = t; 
      m_length++;
      // While the list is not full, the new item is appended to the menu without rebuilding it.
      m_history.add(t);
    }
    else {
      // When the list is full, the oldest entry at index 0 is dropped by shifting left, the new
      // one goes last, and the menu is rebuilt. With a limit of 3, [a,b,c] plus d becomes [b,c,d].
      for (int i = 0; i < m_length - 1; i++) 
	m_list[i] = m_list[i+1];
      m_list[m_length-1] = t;
      listStrings();
    }
    return;
  }

  // cut selected text
  void cut()
  {
    MMfield source = m_frame.m_focusHolder;
    if (source == null) return;
    // The clipboard is overwritten before the empty-selection check, but in that case paste keeps
    // its current enabled state.
    m_clipboard = source.getSelectedText();
    int starts = source.getSelectionStart();
    int ends = source.getSelectionEnd();
    if (starts == ends) return;
    String t = source.getText();
    // The text is rebuilt from the parts before the start and after the end, and the caret is
    // placed at the start. For example, "abcdef" with selection 1..3 becomes "adef" with the caret
    // at 1.
    source.setText(t.substring(0, starts)+t.substring(ends));
    source.requestFocus();
    source.select(starts, starts);
    m_paste.setEnabled(true);
  }

  // copy selected text
  void copy()
  {
    TextComponent source = m_frame.m_focusHolder;
    if (source == null) return;
    m_clipboard = source.getSelectedText();
    // Paste is enabled only when the copied selection is non-empty.
    m_paste.setEnabled(!m_clipboard.equals(""));
  }

  // paste selected text
  void paste()
  {
    MMfield target = m_frame.m_focusHolder;
    if (target != null && !m_clipboard.equals("") && m_paste.isEnabled()) {
      int starts = target.getSelectionStart();
      int ends = target.getSelectionEnd();
      String t = target.getText();
      String sub = t.substring(0, starts);
      // The clipboard replaces the selection and the caret moves past the inserted text. For
      // example, "adef" with the caret at 1 and clipboard "bc" becomes "abcdef" with the caret at
      // 3.
      target.setText(sub+m_clipboard+t.substring(ends));
      target.requestFocus();
      target.select(starts+m_clipboard.length(), starts+m_clipboard.length());
    }
  }
}
