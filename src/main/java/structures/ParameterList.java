/*
 * Linked list of named parameters, each with an optional Double value and a flag marking it as a
 * variable. Positions are zero-based from the node called on. Accessors that take a position check
 * it against length first and return NaN, null or nothing when it is out of range. toStrings and
 * getVariables split the list into the names of plain parameters and a fresh list of the
 * variables.
 */
package structures;

//begin ParameterList
public class ParameterList extends LinkedList {
  
  public String 	m_name;
  public boolean m_isVariable;
  public Double m_value;
  
  
  public ParameterList(final String _name) {
    m_name = _name;
    m_value = null;
    m_isVariable = false;
  }
  
  
  public ParameterList(final ParameterList _pl, final String _name) {
    super(_pl);
    
    m_name = _name;
    m_value = null;
    m_isVariable = false;
  }
  
  
  public ParameterList next(final ParameterList _pl) {
    return (ParameterList)super.next(_pl);
  }
  
  public ParameterList next() {
    return next(this);
  }
  
  
  
  
  /**
   * Returns NaN both when n lies outside 0 to length minus one and when that entry has no value
   * yet. For a list x, y where only x is set, valueAt(1) is NaN.
   */
  public double valueAt(final int _n) {
    ParameterList pl = this;
    if (_n < 0 || _n >= length()) return Double.NaN;
    
    for (int i=0; i<_n; i++) pl = pl.next();
    
    if (pl.m_value == null) return Double.NaN;
    
    return pl.m_value.doubleValue();	
  }
  
  
  public String nameAt(final int _n) {
    ParameterList pl = this;
    if (_n < 0 || _n >= length()) return null;
    
    for (int i=0; i<_n; i++) pl = pl.next();
    
    return pl.m_name;	
  }
  
  
  /**
   * Returns the index of the first entry with exactly this name, or -1 if there is none. Names are
   * compared without trimming.
   */
  public int getNameIndex(final String _name) {
    ParameterList pl = this;
    int localIndex = -1;
    
    int k=0;
    
    while (pl != null) {
      
      if (pl.m_name.equals(_name)) {
        localIndex = k;
        break;
      }
      
      pl = pl.next();
      k++;
    }
    return localIndex;    
  }
  
  
  
  public void setValueAt(final int _n, final double _value) {
    ParameterList pl = this;
    if (_n < 0 || _n >= length()) return;
    
    for (int i=0; i<_n; i++) pl = next(pl);
    
    pl.m_value = new Double(_value);
  }
  
  
  
  public void setVariable(final int _n) {
    ParameterList pl = this;
    if (_n < 0 || _n >= length()) return;
    
    for (int i=0; i<_n; i++) pl = next(pl); 
    
    pl.m_isVariable = true;    
  }
  
  
  
  
  /**
   * Collects the names of entries not marked as variables, in list order. A first pass counts them
   * to size the array and a second pass copies them; for x, y, z with y a variable, the result is
   * {x, z}.
   */
  public String[] toStrings() {
    ParameterList list = this;
    
    int nonvarCount = 0;
    while (list != null) {
      if (list.m_isVariable == false) ++nonvarCount;
      list = next(list);
    }
    
    if (nonvarCount == 0) return new String[0];
    
    String[] stringArray = new String[nonvarCount];
    
    list = this;
    int i = 0;
    while (list != null) {
      
      if (list.m_isVariable == false) {
        stringArray[i] = new String(list.m_name); i++;
      }
      
      list = next(list);
    }
    return stringArray;    
  }
  
  
  /**
   * Copies the names of variable entries into a new list, marked as variables but without values,
   * and returns null when there are none. headList keeps the head while newList tracks the tail.
   */
  public ParameterList getVariables() {
    
    ParameterList headList = null;
    ParameterList newList = headList;
    ParameterList oldList;
    
    
    oldList = this; 
    while (oldList != null) {
      if (oldList.m_isVariable == true) {
        
        if (newList == null) {
          newList = new ParameterList(oldList.m_name);
          headList = newList;
        }
        else {
          newList = new ParameterList(newList, oldList.m_name);
        }      
        
        newList.m_isVariable = true;
        
      }
      
      oldList = next(oldList);      
    }
    
    return headList;      
  }
  
  
};  // end ParameterList
