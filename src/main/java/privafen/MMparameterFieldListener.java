/*
 * Forwards an action event from one parameter field to its MMlist, asking it to update the row
 * whose index was fixed when this listener was built.
 */
package privafen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MMparameterFieldListener implements ActionListener
{
  MMlist m_parList;
  int m_index;

  public MMparameterFieldListener(MMlist parList, int index)
  {
    m_parList = parList;
    m_index = index;
  }

  public void actionPerformed(ActionEvent e) 
  {
    m_parList.updateRow(m_index);
  }   
}
