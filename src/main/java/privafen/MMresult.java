package privafen;

import java.awt.TextArea;

// result field is a text area
public class MMresult extends MMgroupBox
{

  public MMresult(MMFrame frame)
  {
    super(frame);

    m_resultWindow.setEditable(false);
    m_resultWindow.setBackground(IParameters.WHITE);
    if (m_smallFont) m_resultWindow.setFont(m_font);

    // Shrinks the text area by however much the list exceeds 216. With m_height 216, the height is
    // 73.
    int delta = MMlist.m_height - MMlist.HEIGHT; 
    addit(m_resultWindow, 2, 2, 261, 78 - delta - 8 + 3);
  }

  /**
   * As a field initializer, this runs before the constructor body that uses it.
   */
  TextArea m_resultWindow = new TextArea("",2,1,TextArea.SCROLLBARS_HORIZONTAL_ONLY);
}
