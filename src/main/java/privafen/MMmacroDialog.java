/*
 * Yes/no confirmation dialog for a macro. The type flag picks the change or the remove prompt, and
 * only Yes calls m_frame.addMacro before hiding.
 */
package privafen;

import java.awt.Button;
import java.awt.Label;
import java.awt.event.ActionEvent;

public class MMmacroDialog extends MMdialog {
	
	Button m_yesButton, m_noButton;
	Label m_label;
	/**
	 * Values for the type argument: false asks about removal, true about a change.
	 */
	static final boolean REMOVE = false;
	static final boolean CHANGE = true;
	
	public void actionPerformed(ActionEvent event){
  	// Buttons report their label as the action command, so it is matched against the same
  	// localized strings.
  	String arg = event.getActionCommand();
  	if(arg.equals(m_resource.getString("yes"))){
   		m_frame.addMacro();
   		setVisible(false);
   		return;
  	}
  	if(arg.equals(m_resource.getString("no"))){
   		setVisible(false);
   		return;
  	}
 	}
	
	public MMmacroDialog(MMFrame frame, String title, MMwindowListener listener, boolean type){
  	super(frame, title, listener);
  	m_width = 294;
  	m_height = 92;
	String labelText;
	if(type == CHANGE) labelText = m_resource.getString("change_macro");
	else labelText = m_resource.getString("remove_macro");
	m_label = new Label(labelText);
  	addit(m_label, 65, 10, 210, 23);
  	m_yesButton = new Button(m_resource.getString("yes"));
  	addit(m_yesButton, 65, 50, 60, 23);
  	m_yesButton.addActionListener(this);
  	m_yesButton.setBackground(IParameters.BACKGROUND_COLOR);
  	m_noButton = new Button(m_resource.getString("no"));
  	addit(m_noButton, 169, 50, 60, 23);
  	m_noButton.addActionListener(this);
  	m_noButton.setBackground(IParameters.BACKGROUND_COLOR);
 }
	
	}
