package privafen;

import java.util.Locale;
import java.util.ResourceBundle;

import mathlib.DoubleFormat;

import structures.ParameterList;

/**
    This class is a supplementary class to support <q>MMhistory</q> and
    <q>MMfuncpad</q>, etc. The variable name is stored in the field <q>m_name</q>,
    the value stored in the field <q>m_value</q> and a flag telling whether the
    value is taken as a variable in a function is stored in the field
    <q>m_isVariable</q>. If the instance value is empty, this variable
    name has not been accessed yet or it has been dropped. If the instance
    is the variable, the flag field <q>m_isVariable</q> is set to true.
*/
class MMhistoryList extends ParameterList
                    implements IParameters {

  /**
    The precision of representing the variable values, i.e., the
    number of the fraction digits
  */
  int m_precision;

  /**
    The symbol for representing the variables in the history
  */
  String m_variable;

  /**
    The constructor with no parameter. The list starts with the
    name X holding the value 0
  */
  public MMhistoryList(){
	  // The list head is always named X and starts at 0; precision 15 and the localized variable
	  // symbol are set only on this head node.
	  super("X");
    /* start with the value 0 */
    m_value = new Double(0.0);
    /* depict the default precision */
    m_precision = 15;
    /*
      the variable representation is taken from the locale resources
    */
    m_variable = ResourceBundle.getBundle(
                    "privafen.Resource", Locale.getDefault()
                  ).getString("variable");
  }

  /**
    Constructor appending a new instance after the given list
  */
  public MMhistoryList(MMhistoryList list, String name){
    super(list, name);
  }

  /**
   * The cast assumes every node linked after this one is an MMhistoryList, which holds while nodes
   * are added only through append.
   */
  public MMhistoryList next(MMhistoryList list){
    return (MMhistoryList) super.next(list);
  }

  public MMhistoryList hlNext(){
	  return next(this);
  }

  /**
    Return a variable representation of the value stored in this
    instance. The value is calculated with the precision and
    the substitution of the variable representation if necessary
    @see #m_precision
    @see #m_variable
    @return a string to represent
  */
  String getValue(String name){
    // The search starts at this node. An unknown name or a dropped value gives "". The variable
    // flag wins over any stored number.
    ParameterList list = lookup(name);
    if(list == null) return "";
    if(list.m_isVariable) return m_variable;
    else{
      if(list.m_value == null) return "";
      else return DoubleFormat.represent(list.m_value, m_precision);
    }
  }

  /**
   * @param name name of the variable
   * @param value a string to be represent
  */
  void setValue(String name, String value){
    // An unknown name is ignored. Text equal to the variable symbol marks the node as the
    // variable. Any other text must parse as a double, or new Double throws NumberFormatException.
    MMhistoryList list = lookup(name);
    if(list == null) return;
      if(value.equals(m_variable)) setVariable(list);
      else{
        list.m_value = new Double(value);
        list.m_isVariable = false;
      }
  }

  /**
   * At most one node is the variable: every flag from this node onward is cleared before the
   * chosen node is set.
   */
  void setVariable(MMhistoryList list){
    if(list == null)return;
    else{
      MMhistoryList instance = this;
      while(instance != null){
        instance.m_isVariable = false;
        instance = instance.hlNext();
      }
      list.m_isVariable = true;
    }
  }

  public void resetVariable(String name){
    ParameterList list = lookup(name);
    if(list == null) return;
    else list.m_isVariable = false;
  }

  /**
   * Walks to the last node; the constructor links the new node after it.
   */
  void append(String name){
    MMhistoryList list = this;
    while(list.next() != null) list = list.hlNext();
    new MMhistoryList(list, name);
  }

  /**
    Set the value as null and forget the flag
    @param name variable name to be reset
  */
  void resetValue(String name){
    ParameterList list = lookup(name);
    if(list == null) return;
    list.m_value = null;
    list.m_isVariable = false;
  }

  /**
    Lookup the list for the given name
    @param name name of the variable
    @return instance holding this name or null if not in the list
  */
  MMhistoryList lookup(String name){
    MMhistoryList instance = this;
    while(instance != null){
      // A null name throws NullPointerException here.
      if(name.equals(instance.m_name)) return instance;
      else instance = instance.hlNext();
    }
    return null;
  }

  /**
   * An unseen name is appended at the tail before its value is read.
   */
  public String queryName(String name){
    if(lookup(name) == null) append(name);
    return getValue(name);
  }

  /**
    Remove all of instances with empty values
  */
  void cleanup(){
	  // The head is never removed and its flag is kept. Later nodes lose their variable flag, and
	  // nodes with a null value are unlinked.
	  MMhistoryList prev = this, list = prev.hlNext();

    while(list != null){
      if(list.m_isVariable) list.m_isVariable = false;
      if(list.m_value == null){
        list = list.hlNext();
        // prev stays put after an unlink, so several empty nodes in a row are all removed.
        prev.setNext(list);
      }
      else{
        prev = list;
        list = prev.hlNext();
      }
    }
  }
}
