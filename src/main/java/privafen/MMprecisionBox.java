/*
 * Shows a slider under a "precision: " label and a value label, placed at fixed positions.
 * Adjustment events passed to adjustmentValueChanged cap the value at 15 and write it to the value
 * label. getPrecision reads the slider itself, not the label.
 */
package privafen;

import java.awt.Font;
import java.awt.Label;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Locale;
import java.util.ResourceBundle;

public class MMprecisionBox extends MMgroupBox 
  implements IParameters, AdjustmentListener
{
  static final int GAP = 4;
  static final int SLIDER_HEIGHT = 16;
  static final int LABEL_HEIGHT = 12;
  static final int HEIGHT = 44;
  static final int WIDTH = 175;
  static final int WIDTH_1 = 80;
  static final int WIDTH_2 = 26;

  MMslider m_slider;
  Label m_precision, m_label;

  public MMprecisionBox() 
  {
    super();
    addGUI(null);
  }

  public MMprecisionBox(MMFrame frame) 
  {
    super(frame);
    addGUI(frame);
  }

  protected void addGUI(MMFrame frame)
  {
    // The bundle is loaded here, not taken from the frame, so the no-argument constructor also
    // works; it passes a null frame on to MMslider.
    ResourceBundle resource = 
      ResourceBundle.getBundle("privafen.Resource", Locale.getDefault());

    String s = resource.getString("precision") + ": ";

    m_slider = new MMslider(frame);
    addit(m_slider, 2*GAP, LABEL_HEIGHT + GAP, 158, 23);

    Font font = new Font("Dialog", Font.PLAIN, 11);

    m_precision = new Label(s, Label.RIGHT);    
    m_precision.setForeground(LABEL_COLOR);
    m_precision.setBackground(BACKGROUND_COLOR);
    m_precision.setFont(font);
    addit(m_precision, 2*GAP, GAP, WIDTH_1, LABEL_HEIGHT);

    // The value label starts at "6" whatever the slider's starting value is.
    m_label = new Label("6",Label.LEFT);
    m_label.setForeground(LABEL_COLOR);
    m_label.setBackground(BACKGROUND_COLOR);
    m_label.setFont(font);
    addit(m_label, WIDTH_1 + 2*GAP, GAP, WIDTH_2, LABEL_HEIGHT);
  }

  // when slider is moved
  public void adjustmentValueChanged(AdjustmentEvent e)
  {
    int p = e.getValue();
    // Values above 15 are shown as 15, so a slider value of 18 displays "15".
    if (p > 15) p = 15;
    setPrecision(p);
  }

  public void setPrecision(int p)
  {
    m_label.setText(String.valueOf(p));
  }

  // get value of precision
  int getPrecision()
  {
    // This returns the raw slider value, which can differ from the capped number in the label.
    return m_slider.getValue();
  }
}
