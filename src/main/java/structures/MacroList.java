/*
 * Singly linked list of Macro objects in which the head node is the handle for the whole list, and
 * a lone node without a macro is the empty list. addMacro keeps names unique: a new name goes to
 * the tail, an existing name is replaced, and an existing name with a blank definition removes the
 * entry. Because removal can drop the head, addMacro and removeMacro return the head to keep
 * using, and the constructors that build through them copy it back with keepHead. verifyMacros
 * filters the list through an engine server into a new list.
 */
package structures;

import eserver.IEngineServer;

import tokens.Macro;

//begin MacroList
public final class MacroList  extends LinkedList {
  
  
  Macro m_macro;
  public MacroList(final Macro _macro) {
    m_macro = _macro;
  }
  
  
  public MacroList(final MacroList _ml, final Macro _macro) {
    super(_ml);
    m_macro = _macro;
  }
  
  
  /**
   * Makes this node hold the first macro and chains the rest after it in order, skipping null
   * entries past the first. A null or empty array leaves an empty list; for {a, null, b}, the list
   * is a then b.
   */
  public MacroList(final Macro[] _array) {
    
    MacroList localML = this;
    
    if (_array == null) return;
    
    int arrLength = _array.length;
    if (arrLength < 1) return;
    
    m_macro = _array[0];
    
    for (int i=1; i<arrLength; i++) {      
      if (_array[i] != null) localML = new MacroList(localML, _array[i]);
    }
  }
  
  
  /**
   * Parses each string into a Macro and adds it through addMacro, so a repeated name replaces the
   * earlier entry instead of adding a second one.
   */
  public MacroList(final String[] _macros) {
    if (_macros == null) return;
    int localLength = _macros.length;
    
    if (localLength < 1) return;
    
    m_macro = new Macro(_macros[0]);
    for (int i=1; i<localLength; i++) keepHead(addMacro(new Macro(_macros[i])));
    
  }
  
  /**
   * Starts the list from the first token, then passes every token, including the first, through
   * addMacro.
   */
  public MacroList(final TokenList _tlist) {
    if (_tlist == null) return;
    
    int length = _tlist.length();
    TokenList ltlist = _tlist;
    
    m_macro = new Macro(_tlist.getToken());
    for (;ltlist != null; ltlist = ltlist.next()) keepHead(addMacro(new Macro(ltlist.getToken())));
  }
  
  /**
   * A constructor cannot hand on a new head, so when addMacro removed the first macro this node
   * takes the place of the head it returned, or of none, as an empty list.
   */
  void keepHead(final MacroList _head) {
    if (_head == this) return;
    m_macro = (_head == null) ? null : _head.m_macro;
    m_next = (_head == null) ? null : _head.m_next;
  }
  
  
  public MacroList next(final MacroList _ml) {
    return (MacroList) super.next(_ml);
  }
  
  public MacroList next(final MacroList _ml, final int _n) {
    return (MacroList) super.next(_ml, _n);
  }
  
  
  public MacroList next() {
    return next(this);
  }
  
  public MacroList next(final int _n) {
    return next(this, _n);
  }
  
  
  Macro macroAt(final int _n) {
    MacroList ml = next(_n);
    if (ml == null) return null;
    return ml.m_macro;
  }
  
  void setMacroAt(final int _n, final Macro _macro) {
    MacroList localML = next(_n);
    if (localML != null) localML.m_macro = _macro;
  }
  
  
  /**
   * Returns the position of the first node whose macro name equals the given name after trimming,
   * or -1 if there is none. Empty nodes are skipped, and stored names are compared untrimmed.
   */
  int getMacroIndex(String _macroName) {
    MacroList localML = this;
    
    int localIndex = -1;
    int k=0;
    
    while (localML != null) {
      
      if (localML.m_macro != null && localML.m_macro.m_name.equals(_macroName.trim())) {
        localIndex = k;
        break;
      }
      
      localML = localML.next(); k++;
    }
    return localIndex;
  }
  
  
  
  
  public boolean macroExists(String _macroName) {
    int localIndex = getMacroIndex(_macroName);
    if (localIndex <= -1) return false;
    else return true; 
  }
  
  
  /**
   * Unlinks the first macro with the given name. If the head matches, the head is left intact and
   * the second node is returned as the new head, or null for a one-node list. Otherwise the
   * matching node is bypassed, its macro is cleared, and this head is returned, which also happens
   * when nothing matched.
   */
  public MacroList removeMacro(String _macroName) {
    
    
    MacroList localML = this;
    MacroList previousML = this;
    MacroList removeML = next();
    
    if (m_macro.m_name.equals(_macroName.trim())) return next();
    
    while (removeML != null) {      
      if (removeML.m_macro.m_name.equals(_macroName.trim())) {        
        previousML.m_next = removeML.m_next;
        removeML.m_macro = null;
        localML = this;
        break;
      }
      
      previousML = removeML;
      removeML = removeML.next();
    }
    
    return localML;    
  }
  
  
  
  
  public MacroList addMacro(Macro _macro) {
    
    if (_macro == null) return this;
    // A node without a macro is an empty list, and the new macro fills it.
    if (m_macro == null) {
      m_macro = _macro;
      return this;
    }
    
    
    MacroList localML = this;
    
    int index = getMacroIndex(_macro.m_name);
    if (index > -1) {
      // A blank definition for an existing name means deletion, so the caller must take the
      // returned head, which may differ from this node.
      if ((_macro.m_definition.trim()).equals("")) {
        return removeMacro(_macro.m_name);
      }
      else {
        setMacroAt(index, _macro);
        return this;
      } 
    }    
    
    // Walks to the last node. Creating the new node with it links the new node in, because the
    // constructor sets the tail's m_next.
    MacroList lastML = next();
    while (lastML != null) {
      localML = lastML;
      lastML = lastML.next();      
    }
    
    localML = new MacroList(localML, _macro);
    return this;    
  }
  
  
  
  
  public Macro  getMacro() {
    return m_macro;
  }
  
  
  
  
  
  
  public String[] toStrings() {
    int length = length();
    // length counts nodes, so a lone empty node would count as 1. It is treated as zero here and
    // yields an empty array.
    if (length == 1 && m_macro == null) length = 0;
    String[] stringArray = new String[length];
    
    MacroList localML = this;
    for (int i=0; i<length; i++) {
      stringArray[i] = localML.m_macro.toString();
      localML = localML.next();
    }
    return stringArray;    
  }
  
  
  
  
  
  
  /**
   * Builds a new list of only those macros whose verify succeeds, in their original order, and
   * returns its head, or null when none pass. The server's macro set is cleared before any check.
   */
  public MacroList verifyMacros(final IEngineServer _server) {
    MacroList localML = next();
    MacroList checkedML = null;
    MacroList usedML = null;
    
    _server.setMacros(null);
    
    // A lone node without a macro, an empty list, has no head to verify.
    if (m_macro != null && m_macro.verify(_server) == true) {
      usedML = new MacroList(m_macro);
      checkedML = usedML;
    }    
    
    while (localML != null) {
      
      // the server sees every macro verified so far
      if (checkedML != null) {
        String[] usedMacros = checkedML.toStrings();
        _server.setMacros(usedMacros);
      }
      
      if (localML.m_macro.verify(_server) == true) {
        // checkedML keeps the head of the new list, while usedML tracks its tail.
        if (checkedML == null) { 
          checkedML = new MacroList(localML.m_macro);
          usedML = checkedML;
        }
        else usedML = new MacroList(usedML, localML.m_macro);
      }
      
      localML = localML.next();
    }
    
    
    return checkedML;    
  }
  
  
  
  
  /**
   * Delegates to the head macro's params with the given server.
   */
  public int params(final IEngineServer _server) {
    
    return m_macro.params(_server);    
  }
  
  
}  // end MacroList
