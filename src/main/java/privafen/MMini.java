/*
 * Holds the settings from mathmate.ini as raw lines and turns them into typed values with
 * defaults. The constructor reads the file once. Each getter finds its line by key prefix and
 * parses the rest. load pushes every value into the frame's widgets. save writes the frame's
 * current state back in a fixed order. saveAll writes only when the auto-save flag is set, and
 * that flag follows a checkbox through itemStateChanged.
 */
package privafen;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;

/**
    The class is for loading or saving the initialization file.
*/
public class MMini implements IParameters, ItemListener{
  /**
   * The position of each key matters: the getters index this array directly, save writes lines in
   * this order, and entries from index 10 on are the history expression slots. Because every key
   * ends in '=', a prefix match on "expression1=" cannot hit "expressionA=".
   */
  static final String[] ENTRIES = {
      "macros=",
      "browser=",
      "host=",
      "precision=",
      "mode=",
      "page=",
      "system=",
      "hints=",
      "save=",
      "frequency=",
      "expression1=",
      "expression2=",
      "expression3=",
      "expression4=",
      "expression5=",
      "expression6=",
      "expression7=",
      "expression8=",
      "expression9=",
      "expressionA=",
      "expressionB=",
      "expressionC=",
      "expressionD=",
      "expressionE=",
      "expressionF="
  };
  static final String INIFILE        = "mathmate.ini";
  static final String DEFAULT_MACRO   = "default.mac";
  static final String DEFAULT_BROWSER = "netscape";
  MMFrame m_frame;
  String[] m_ini;
  boolean  m_saveFlag;
  int      m_delay;

  /**
   * If the file is missing or unreadable, m_ini may stay null and m_saveFlag keeps its default
   * false. lookup then returns -1 for every key, so each getter falls back to its default. Lines
   * past ENTRIES.length are never stored.
   */
  public MMini(MMFrame frame){
    m_frame = frame;
    try{
      /*---------read in the initialization file-------*/
      int i = 0, len = ENTRIES.length;
      String line;
      BufferedReader reader = new BufferedReader(
                                  new FileReader(INIFILE)
                                );
      m_ini = new String[len];
      while(((line = reader.readLine()) != null)&&(i < len))
        m_ini[i++] = line;
      reader.close();
    }
    catch(Exception e){ return;}
    /*-----if there exist such an initialization file-----*/
    m_saveFlag = getSaveFlag();
  }

  public String getMacroFile(){
    String key = getEntry(ENTRIES[0]);
    if(key == null) key = DEFAULT_MACRO;
    return key;
  }

  public String getBrowser(){
    String key = getEntry(ENTRIES[1]);
    if(key == null) key = DEFAULT_BROWSER;
    return key;
  }

  public String getHost(){ return getEntry(ENTRIES[2]);}

  public int getPrecision(){
    String key = getEntry(ENTRIES[3]);
    int precision;
    // Values outside 1 to 15, or text that will not parse, fall back to 6. For example "20" gives
    // 6 and "9" gives 9.
    if(key == null) return 6;
    try{
      precision = Integer.parseInt(key);
      return (precision >= 1)&&(precision <= 15)?
             precision:6;
    }
    catch(Exception e){
      return 6;
    }
  }

  public int getMode(){
    String key = getEntry(ENTRIES[4]);
    if(key == null) return 0;
    try{
      // The remainder folds any number into the mode range, so "7" becomes 1. getPage and
      // getSystem do the same with 3 and 2.
      return Integer.parseInt(key) % 6;
    }
    catch(Exception e){
      return 0;
    }
  }

  public int getPage(){
    String key = getEntry(ENTRIES[5]);
    if(key == null) return 0;
    try{
      return Integer.parseInt(key)%3;
    }
    catch(Exception e){
      return 0;
    }
  }

  public int getSystem(){
    String key = getEntry(ENTRIES[6]);
    if(key == null) return 0;
    try{
      return Integer.parseInt(key)%2;
    }
    catch(Exception e){
      return 0;
    }
  }

  public boolean getHintFlag(){
    String key = getEntry(ENTRIES[7]);
    if(key == null) return false;
    if(key.equals("true")) return true;
    else return false;
  }

  public boolean getSaveFlag(){
    String key = getEntry(ENTRIES[8]);
    if(key == null) return false;
    if(key.equals("true")) return true;
    else return false;
  }

  public int getFrequency(){
    // A missing key passes null to parseInt, which throws NumberFormatException, so both an absent
    // and a malformed entry give 2000.
    String key = getEntry(ENTRIES[9]);
    try{
      return Integer.parseInt(key);
    }
    catch(Exception e){
      return 2000;
    }
  }

  public String[] getExpressions(){
    // One slot per history entry, read from ENTRIES[10+i]; slots saved as "null" come back as
    // null.
    String[] list = new String[HISTORY_LENGTH];
    for(int i=0; i<list.length; i++)
      list[i] = getEntry(ENTRIES[10+i]);
    return list;
  }

  public void setSaveFlag(boolean flag){ m_saveFlag = flag;}

  public void itemStateChanged(ItemEvent evt){
    setSaveFlag(evt.getStateChange()==ItemEvent.SELECTED);
  }

  String getEntry(String key){
    int idx = lookup(key);
    if(idx<0) return null;
    else{
      // Strips the key prefix and surrounding spaces, so "host= example" gives "example". The
      // literal "null", which save writes for empty history slots, is mapped back to a real null.
      key = m_ini[idx].substring(key.length()).trim();
      if(key.equals("null")) return null;
      else return key;
    }
  }

  int lookup(String key){
    if((key == null)||(m_ini == null)) return -1;
    for(int i=0; i<m_ini.length; i++)
      if((m_ini[i]!=null)&&(m_ini[i].startsWith(key))) return i;
    return -1;
  }

  public void load(){
    // Macros are loaded before the frame resets them, and any failure in that reset is ignored so
    // the rest of the settings still apply.
    m_frame.m_macroManager.loadMacros(getMacroFile());
    try{ m_frame.resetMacros();} catch(Exception e){}
    m_frame.m_browser = getBrowser();
    int precision = getPrecision();
    // Precision goes to both the box and its slider so the two widgets agree.
    m_frame.m_precisionBox.setPrecision(precision);
    m_frame.m_precisionBox.m_slider.setValue(precision);
    m_frame.m_toolbar.setMode(getMode());
    m_frame.m_funcpad.changeFunctions(getPage());
    m_frame.m_menu.setSystem(getSystem());
    m_frame.m_hintFlag = getHintFlag();
    m_frame.m_menu.m_hint.setState(m_frame.m_hintFlag);
    m_saveFlag = getSaveFlag();
    m_frame.m_menu.m_autoSave.setState(m_saveFlag);
    m_delay = getFrequency();
    String[] list = getExpressions();
    for(int i=0; i<list.length; i++){
      // Null slots are skipped, so only stored expressions reach the history menu.
      if(list[i]!=null) m_frame.m_menu.updateList(list[i]);
    }
  }

  public void save(){
    try{
      // Overwrites the whole file each time; any I/O failure silently abandons the save, which can
      // leave a partly written file.
      BufferedWriter writer = new BufferedWriter(
                                  new FileWriter(INIFILE)
                                );
      String data;
      /*---------------------saving macros-------------------*/
      data = ENTRIES[0] + m_frame.m_macroManager.getMacroFile();
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------saving browser------------------*/
      data = ENTRIES[1] + m_frame.m_browser;
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save host------------------*/
      data = ENTRIES[2] + m_frame.m_host;
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save precision------------------*/
      data = ENTRIES[3] + m_frame.getPrecision();
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save mode------------------*/
      data = ENTRIES[4] + m_frame.getMode();
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save page------------------*/
      data = ENTRIES[5] + m_frame.m_funcpad.getShift();
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save system----------------*/
      data = ENTRIES[6] + m_frame.getSystem();
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save hint flag-------------*/
      data = ENTRIES[7] + m_frame.m_hintFlag;
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save saving flag-----------*/
      data = ENTRIES[8] + m_saveFlag;
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------save interval time---------*/
      data = ENTRIES[9] + m_delay;
      writer.write(data, 0, data.length());
      writer.newLine();
      /*---------------------saving list----------------*/
      for(int i=0; i<HISTORY_LENGTH; i++){
        // History slots beyond the menu's current length are written as "null" so every key is
        // always present on the next load.
        if(i<m_frame.m_menu.m_length)
          data = ENTRIES[10+i] + m_frame.m_menu.m_list[i];
        else
          data = ENTRIES[10+i] + "null";
        writer.write(data, 0, data.length());
        writer.newLine();
      }
      writer.flush();
      writer.close();
    }
    catch(Exception e){ return;}
  }

  /*
    The public method is used by program to check the saving flag
    and call the save method
  */
  public void saveAll(){
    // Without the auto-save flag this does nothing; save can still be called directly to write
    // regardless.
    if(!m_saveFlag) return;
    save();
  }
}
