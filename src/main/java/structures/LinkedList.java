/*
 * Base node of a singly linked list, where each node also stands for the list that starts at it.
 * Passing a node to the constructor appends the new node after it by overwriting that node's
 * m_next. length counts recursively to the end, and next(list, n) steps n links, returning null
 * when n is negative or not less than the length.
 */
package structures;

public class LinkedList {
  
  public LinkedList() {
    
  }
  
  
  LinkedList m_next = null;
    
  public LinkedList(LinkedList _ll) {
    if (_ll != null) _ll.m_next = this;
  }
  
  public LinkedList next(LinkedList _ll) {
    if (_ll == null) return null;
    return _ll.m_next;
  }

  public LinkedList next(LinkedList _ll, int _n) {
    if (_ll == null) return null;
    if (_n < 0 || _n > _ll.length()) return null;
    
    LinkedList localLL =_ll;
    
    for (int i=0; i<_n; i++) localLL = next(localLL);
    
    return localLL;
  }
  
  
  public int length(LinkedList _ll) {
    if (_ll == null) return 0;
    return length(_ll.m_next)+ 1;
  }
    
  
  public int length() {
    return length(this);
  }
  
  public void setNext(LinkedList _ll) {
    m_next = _ll;
  }
};
