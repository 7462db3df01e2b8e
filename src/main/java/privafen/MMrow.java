package privafen;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * One variable row: a read-only name field, an "="/"v" switcher and a value field. A value equal
 * to the "variable" resource string marks the row as linked to a variable instead of holding a
 * number.
 */
public class MMrow extends Panel implements IParameters,
	ActionListener, FocusListener, KeyListener, MouseListener{

    static final int FONT_SIZE=10;
    static final int HEIGHT=18;
    static final int
	NAME_WIDTH=80, EQU_WIDTH=18, VALUE_WIDTH=140, WIDTH=NAME_WIDTH+EQU_WIDTH+VALUE_WIDTH;
    /**
     * Static and rewritten by every constructor, so all rows share the height computed last.
     */
    public static int m_height;

    static final String EQU="=";
    static final String V="v";

    protected TextField m_nameField;
    protected MMtypeSwitcher m_equField;
    MMfield m_valueField;
    MMFrame m_frame;
    String m_variable;
    int m_index;

    /**
     * On AIX, HP-UX and Solaris rows are 8 pixels taller, 18+8=26; all others stay 18.
     */
    static int getRowHeight(){
	int out=HEIGHT;
	switch(MMFrame.getOS()){
	case SUN:
	case AIX:
	case HPUX:
	    out+=8;
	    break;
	default:
	    break;
	}
	return out; 
    }

    static Font getRowFont(){
	int os=MMFrame.getOS();
	switch(os){
	case AIX:
	    return new Font("Dialog", Font.PLAIN, 10);
	case HPUX:
	    return new Font("Dialog", Font.PLAIN, 8);
	case SUN:
	    return new Font("Dialog", Font.PLAIN, 10);
	default:
	    return new Font("Dialog", Font.PLAIN, 10);

	}
    }


    public MMrow(MMFrame frame, int index){
	m_frame=frame;
	m_index=index;
	Cursor defaultCursor=new Cursor(Cursor.DEFAULT_CURSOR);
	m_variable=m_frame.m_resource.getString("variable");
	setLayout(null);
	int os=MMFrame.getOS();
	int k;
	Font font=MMrow.getRowFont();
	m_height=MMrow.getRowHeight(); //environment-dependent

	m_nameField=new TextField();
	m_nameField.setEditable(false);
	m_nameField.setBackground(WHITE);
	m_nameField.setCursor(defaultCursor);
	if(font!=null) m_nameField.setFont(font);
	k=0;
	switch(os){ // on these systems the name field gives up width to the "=" field
	case SUN:
	case AIX:
	case HPUX:
	    k=8;
	    break;
	default:
	    break;
	}
	// With k=8 the name field is 72 wide and the switcher starts at 72 and is 26 wide, so the
	// value field still starts at 80+18=98.
	addit(m_nameField, 0, 0, NAME_WIDTH-k, m_height);


	m_nameField.addFocusListener(this);
	m_valueField=new MMfield(m_frame);
	m_valueField.setEditable(false);
	m_valueField.setBackground(WHITE);
	if(font!=null) m_valueField.setFont(font);
	addit(m_valueField, NAME_WIDTH+EQU_WIDTH, 0, VALUE_WIDTH, m_height);

	m_equField=new MMtypeSwitcher();
	m_equField.setClickable(false);
	m_equField.setEditable(false);
	m_equField.setCursor(defaultCursor);
	if(font!=null){
	    if(m_frame.m_os!=W95) m_equField.setFont(font);
	}
	addit(m_equField, NAME_WIDTH-k, 0, EQU_WIDTH+k, m_height);

	m_equField.addFocusListener(this);
	addFocusListener(this);
	m_valueField.addFocusListener(this);
	m_valueField.addKeyListener(this);
	m_nameField.addMouseListener(this);
	m_valueField.addMouseListener(this);
	m_equField.addMouseListener(this);
    }

    void addit(Component comp, int px, int py, int sx, int sy){
	comp.setBounds(px, py, sx, sy);
	add(comp);
    }

    void addListener(ActionListener listener){
	m_valueField.addActionListener(listener);
    }
   /**
   * @return The text in the value field
   */
    public String getValue(){
	return m_valueField.getText();
    }

   /**
   * Sets the text in the value field
   */
    public void setValue(String value){
	m_valueField.setText(value);
	m_valueField.setEditable(true);
	// A value matching m_variable makes the field read-only and shows "v" in the label color. Any
	// other value, "" included, is editable and shows "=". A null value throws
	// NullPointerException here.
	if(value.equals(m_variable)){
	    m_valueField.setEditable(false);
	    m_equField.setForeground(LABEL_COLOR);
	    m_equField.setLabel(V);
	}
	else{
	    m_valueField.setEditable(true);
	    m_equField.setForeground(BLACK);
	    m_equField.setLabel(EQU);
	}
    }

   /**
   * @return the text in the name field
   */
    public String getName(){
	return m_nameField.getText();
    }

   /**
   * Sets the text in the name field.
   * If the name is empty, resets the value as well.
   */
    public void setName(String name){
	if(!m_nameField.getText().equals(name)){
	    m_nameField.setText(name);
	}
	// The order in the empty branch matters: setValue("") re-enables editing and sets "=", so the
	// two following steps must come after it.
	if(!name.equals("")){
	    if(!m_equField.getLabel().equals(EQU)){
		m_equField.setLabel(EQU);
	    }
	    m_valueField.setEditable(true);
	}
	else{
	    if(!m_valueField.getText().equals("")){
		setValue(""); // Unset
	    }
	    m_valueField.setEditable(false);
	    if(!m_equField.getLabel().equals("")){
		m_equField.setLabel("");
	    }
	}
    }

   /**
   * Sets the texts at the same time
   */
    public void setBoth(String name, String value){
	// setName with a non-empty name forces "=" and editing on. setValue must run second so it can
	// switch the row to "v".
	setName(name);
	setValue(value);
    }

   /**
   * clickable/unclickable
   */
    public void setEnabled(boolean flag){
	// Overrides Component.setEnabled without calling it, so only the switcher's click handling
	// changes. The panel and fields keep their state.
	m_equField.setClickable(flag);
    }

   /**
   * Stores the current value of this item, or resets it if the value is empty
   */
    void addItemValue(){
	// An empty value removes the stored value instead of storing "".
	if(getValue().equals("")){
	    resetValue();
	}
	else{
	    m_frame.m_hList.setValue(getName(), getValue());
	}
    }

   /**
   * Unsets item current value
   */
    void resetValue(){
	m_frame.m_hList.resetValue(getName());
    }

    void resetVariable(){
	m_frame.m_hList.resetVariable(getName());
    }

   /**
   * Sets this variable to itself
   */
    void setVariable(){
	m_frame.m_hList.setValue(getName(), m_variable);
    }

   /**
   * Updates the field to the most current value in the linked-list
   */
    public void refresh(){
	// Only rows linked to a variable are reloaded; rows holding numbers are left as typed.
	if(getValue().equals(m_variable)){
	    setValue(m_frame.m_hList.queryName(getName()));
	}
    }

   /**
   * Resets the name to "", which clears the value as well
   */
    public void clear(){
	setName("");
    }

   /**
   * Updates the engine server to keep up with the current value
   */
    public boolean update(boolean calculate){
	// Returns true without a server call when the text equals m_lastString or is the variable
	// marker.
	String str=getValue();
	if(str.equals(m_valueField.m_lastString)){
	    return true; // found name, but no new value
	}
	if(str.equals(m_variable)){
	    return true;
	}
	m_valueField.update(); // for keyboard typing
	return calculate(calculate);
    }

    /**
     * Sends m_lastString at the current precision. The reply must start with the "result" resource
     * text. The number is the text between that prefix and the first " (" or the end: with prefix
     * "R:", the reply "R:3.5 (x)" gives "3.5". Returns false on empty input (stored value
     * removed), on an exception or null reply, on a missing prefix (warning only when update is
     * true) and on "NaN".
     */
    public boolean calculate(boolean update){
	String str=m_valueField.m_lastString;
	String res=m_frame.m_resource.getString("result");
	if(str.equals("")){
	    resetValue();
	    return false;
	}
	// The marker is returned early only when an operation is set; otherwise it is sent to the
	// server like any text.
	if(str.equals(m_variable)&& m_frame.getOperation()>0){
	    return true;
	}
	String buf;
	try{
	    buf=m_frame.m_server.calculate(str, m_frame.getPrecision());
	}
	catch(Exception e){
	    return false; // Major trouble
	}
	if(buf==null){
	    return false; // Major trouble
	}
	if(!buf.startsWith(res)){ //probably returned an error from parser (warning)
	    if(update) m_frame.showWarning(buf);
	    return false;
	}
	int pos=buf.indexOf(" (");
	if(pos<0) pos=buf.length();
	buf=buf.substring(res.length(), pos);
	if(buf.equals("NaN")){
	    resetValue();
	    if(update) m_frame.showWarning(m_frame.m_resource.getString("init_error"));
	    return false;
	}
	setValue(buf);
	addItemValue();
	m_valueField.update();
	return true;
    }

   /**
   * Use this to catch selections from the type-switcher
   */
    public void actionPerformed(ActionEvent e){
	// CALC and MACRO modes ignore switcher clicks.
	int mode=m_frame.getMode();
	if(mode>CALC && mode!=MACRO){
	    toggle();
	    m_frame.m_list.update();
	}
    }

   /**
   * toggles the variable/number setting for this item
   */
    public void toggle(){
	// From "=": store the current number first, then link to the variable and show the marker. A
	// NumberFormatException skips storing, but linking still happens. From "v": unlink and show
	// the stored number again.
	if(m_equField.getLabel().equals("=")){
	    try{
		addItemValue(); // this variable is linked to value
	    }
	    catch(NumberFormatException ex){
		m_valueField.update();
	    }
	    setVariable();
	    setValue(m_variable);
	}
	else{
	    resetVariable(); // cancel linking to variable
	    setValue(m_frame.m_hList.getValue(getName())); // Restore number
	}
    }

    public void focusGained(FocusEvent e){ // redirect focus to the value-field!
	m_valueField.requestFocus();
    }

    public void focusLost(FocusEvent e){
    }

    public void keyTyped(KeyEvent e){
    }

    /**
     * Tab is consumed so AWT does not move focus itself. Shift+Tab goes through the parent, which
     * must be an MMlist, using this row's index.
     */
    public void keyPressed(KeyEvent e){
	if(e.getKeyCode()==KeyEvent.VK_TAB){
	    e.consume();
	    if(((e.getModifiers())&KeyEvent.SHIFT_MASK)>0){
		((MMlist)getParent()).dispatchFocus(m_index);
	    }
	    else transferFocus();
	}
	else if(e.getKeyCode()==KeyEvent.VK_V){
	    // Alt+V acts like a switcher click with the same mode rule. The key is consumed only when
	    // Alt is held.
	    if(((e.getModifiers())&KeyEvent.ALT_MASK)>0){
		int mode=m_frame.getMode();
		if(mode>CALC && mode!=MACRO){
		    toggle();
		    m_frame.m_list.update();
		}
		e.consume();
	    }
	}
    }

    public void keyReleased(KeyEvent e){
    }

    public boolean isFocusTraversable(){
	return true;
    }

    public void mouseClicked(MouseEvent e){ // for macros definitions
	// A double click in macro mode copies name and value into the frame's input fields.
	if(m_frame.getMode()==MACRO){
	    if(e.getClickCount()>1){
		macroAction();
	    }
	}
    }

    void macroAction(){
	m_frame.m_upLimit.setText(getName());
	m_frame.m_inputLine.setText(getValue());
	m_frame.m_inputLine.requestFocus();
    }

    public void mousePressed(MouseEvent e){
    }

    public void mouseReleased(MouseEvent e){
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
    }

}
