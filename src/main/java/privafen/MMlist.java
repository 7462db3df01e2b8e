/*
 * Shows a scrolling window of name/value rows, filled either from the frame's parameter names,
 * with values looked up in m_hList, or in MACRO mode from the macro manager's list. m_start is the
 * index of the first visible entry. processList sets the scrollbar's range and clamps m_start,
 * then a display method fills the rows, and scrollbar moves come back through
 * adjustmentValueChanged. Before the rows are reassigned to other names, preprocess commits what
 * is typed in the visible rows.
 */
package privafen;

import java.awt.Font;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import structures.LinkedList;
import structures.MacroList;

import tokens.Macro;

public class MMlist extends MMgroupBox implements AdjustmentListener {

 /**
  * Initial row count only; addRows replaces m_rows with getRows().
  */
 static final int ROWS = 10;
 static final int GAP = 4;
 static final int SB_WIDTH = 12;
 static final int WIDTH = 266;
 static final int HEIGHT = 216;
 
 Scrollbar m_scroller;
 Label m_v;
 Label m_parLabel;
 Label m_valLabel;
 MMrow[] m_row;
 int m_rows;
 /**
  * Box height, first HEIGHT and then recomputed by addRows from the row count; being static, it is
  * shared by every instance.
  */
 static int m_height;
 MMFrame m_frame;
 String[] m_names;
 /**
  * Index of the entry shown in row 0.
  */
 int m_start;
 /**
  * Set while preprocess runs its retry pass.
  */
 boolean m_secondPass;
 
 /**
  * Label text is 9 point on HPUX and SUN and 11 point elsewhere.
  */
 static Font getLabelFont(){
 	switch(MMFrame.getOS()){
 		case HPUX:
 		case SUN:
 			return new Font("Dialog", Font.PLAIN, 9);
 		default:
 			return new Font("Dialog", Font.PLAIN, 11);
 	}
 }
 
 /**
  * Integer division: a row height of 19 gives 10 rows, a row height of 20 gives 9.
  */
 static int getRows(){
 	return 190 / MMrow.getRowHeight();
 }

 public MMlist(MMFrame frame){

  super(frame);
  Font labelFont = getLabelFont();
  int labelY = 19;
  m_frame = frame;
  m_height = HEIGHT;
  m_rows = ROWS;
  int os = MMFrame.getOS();
  int labelShift = 0;
  // On AIX, HP-UX and Solaris the parameter label is 8 pixels narrower and the "v" column moves 8
  // pixels left.
  if((os == SUN) || (os == AIX) || (os == HPUX)) labelShift = 8;
  m_parLabel = new Label(m_frame.m_resource.getString("parameter"));
  m_parLabel.setForeground(IParameters.LABEL_COLOR);
  m_parLabel.setBackground(IParameters.BACKGROUND_COLOR);
  m_parLabel.setFont(labelFont);
  addit(m_parLabel, 12, GAP, 80 - labelShift, labelY);
  m_v = new Label("");
  m_v.setForeground(IParameters.LABEL_COLOR);
  m_v.setFont(labelFont);
  // The v column starts 2 pixels right of the parameter label, at x 94, or 86 when shifted.
  int left = 92 - labelShift + 2;
  addit(m_v, left, GAP, 18, labelY);
  m_valLabel = new Label(m_frame.m_resource.getString("value"));
  m_valLabel.setForeground(IParameters.LABEL_COLOR);
  m_valLabel.setBackground(IParameters.BACKGROUND_COLOR);
  m_valLabel.setFont(labelFont);
  addit(m_valLabel, 114, GAP, 132, labelY);
  addRows();
  // Value 0, visible amount 1 and range 0..1 allow only position 0 until processList sets the real
  // range.
  m_scroller = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 1);
  // Placed after addRows so m_height already holds the computed height; the bar starts just under
  // the header and ends 8 pixels above the box bottom.
  addit(m_scroller, 246, labelY + GAP, SB_WIDTH, m_height - labelY - 2 * GAP - GAP);
  m_scroller.setValues(0, 1, 0, 1);
  m_scroller.addAdjustmentListener(this);
  m_scroller.setBackground(IParameters.BACKGROUND_COLOR);
  m_start = 0;
  m_secondPass = false;
  // m_names is still null here, so every row is cleared.
  display(false);
 }
 
 /**
  * Stacks the rows downward from y 24, one row height apart, and gives each row a listener that
  * carries its index.
  */
 void addRows(){
  	m_rows = ROWS;
  	int rowHeight = MMrow.getRowHeight();
  	m_rows = getRows();
  	m_row = new MMrow[m_rows];
  	MMrow row;
  	int top = 24;
  	for (int i = 0; i < m_rows; i++){
   		row = new MMrow(m_frame, i);
   		m_row[i] = row;
   		addit(row, 8, top, 238, rowHeight);
   		row.addListener(new MMparameterFieldListener(this, i));
   		top += rowHeight;
  	}
  	// Height is the rows plus 36 pixels: 10 rows with an m_height of 19 give 226.
  	m_height = MMrow.m_height * m_rows + 8 + 18 + 2 + 8;
 }

 public void display(boolean highlight){
  	// rows is one past the last visible index, taken before m_start is clamped.
  	int rows = m_start + m_rows, i, j;
  	if (m_names == null){
   		j = 0;
   		m_start = 0;
  	}
  	else{
   		j = m_names.length;
   		// Clamps so the last page stays full: with 15 names, 10 rows and m_start 8, rows is 18 >
   		// 15, so m_start becomes 5 and names 5..14 show; with 4 names m_start goes to -6, then 0.
   		if (rows > j) m_start = j - m_rows;
   		if (m_start < 0) m_start = 0;
  	}	
  	for (i = 0; i < m_rows; i++){
   		if (i + m_start < j){
    			// Only when highlight is set does the X row get its value pushed in before
    			// setName.
    			if (m_names[i + m_start].equals("X") && highlight)
     				m_row[i].setValue(m_frame.m_hList.queryName("X"));
				setName(i, m_names[i + m_start]);
				// Rows are editable only while getOperation() is positive; otherwise they are
				// refreshed and locked.
				if (m_frame.getOperation() > 0) m_row[i].setEnabled(true);
				else{
     				m_row[i].refresh();
     				m_row[i].setEnabled(false);
				}
   		}
   		else m_row[i].clear();
  	}
 }
 
 /**
  * Macro counterpart of display(boolean): it uses the same clamping, but reads successive nodes of
  * the macro list and shows them read-only.
  */
 public void display(){
  	int rows = m_start + m_rows, i, j;
  	MacroList list = m_frame.m_macroManager.getMacroList();
  	if (list == null){
   		j = 0;
   		m_start = 0;
  	}
  	else{
   		j = list.length();
   		if (rows > j) m_start = j - m_rows;
   		if (m_start < 0) m_start = 0;
   		// The list is advanced by m_start before filling. When it is null j is 0, so no row reads
   		// from it.
   		list = list.next(m_start);
  	}	
  	Macro macro;
  	for (i = 0; i < m_rows; i++){
   		if (i + m_start < j){
    			macro = list.getMacro();
    			list = list.next();
    			m_row[i].setBoth(macro.m_name, macro.m_definition);
    			m_row[i].setEnabled(false);
    			m_row[i].m_valueField.setEditable(false);
   		}
   		else m_row[i].clear();
  	}
 }

 public void changeMode(int mode){
  	// len limits the loops to rows that actually hold a name.
  	int len = 0, i;
  	if (m_names != null) len = m_names.length;
  	if (len > m_rows) len = m_rows;
  	// MACRO mode shows macros: headers change and the list restarts at the top.
  	if (mode == MACRO){
   		m_parLabel.setText(m_frame.m_resource.getString("macro"));
   		m_valLabel.setText(m_frame.m_resource.getString("definition"));
   		m_start = 0;
   		processList();
   		return;
  	}
  	m_parLabel.setText(m_frame.m_resource.getString("parameter"));
  	m_valLabel.setText(m_frame.m_resource.getString("value"));
  	// Modes above CALC show the v column and unlock the rows; other modes blank it and redraw
  	// through display(false).
  	if (mode > CALC){
   		m_v.setText("v");
   		for (i = 0; i < len; i++)	m_row[i].setEnabled(true);
  	}
  	else{
   		m_v.setText("");
   		for (i = 0; i < len; i++) m_row[i].refresh();
   		display(false);
  	}
 }

 /**
  * Commits each visible row with addItemValue. On the first NumberFormatException the visible list
  * is processed again once without echo, and then the failing row is updated with echo. The nested
  * call clears m_secondPass on return, so a later failing row in the outer loop can start another
  * pass.
  */
 public void preprocess(boolean echo){
  	if (m_names == null) return;
  	int len = m_names.length, i;
  	if (len > m_rows) len = m_rows;
  	for (i = 0; i < len; i++){
   		try{
    			m_row[i].addItemValue();
   		}
   		catch(NumberFormatException e){
    			if (! m_secondPass){
     				m_secondPass = true;
     				preprocess(false);
    			}
    			m_row[i].update(echo);
   		}
  	}
  	m_secondPass = false;
 }
 
 public void update(){
  	if (m_names == null) return;
  	int len = m_names.length, i;
  	if (len > m_rows) len = m_rows;
  	for (i = 0; i < len; i++) m_row[i].refresh();
 }

 public void updateRow(int n){
  // Outside MACRO mode the row updates with echo; in MACRO mode it runs its macro action instead.
  if (m_frame.getMode() != MACRO) m_row[n].update(true);
  else m_row[n].macroAction();
 }

 public void processList(String[] names){
  	// Runs before m_names is replaced, so edits made in the rows go to the old names.
  	preprocess(false);
  	m_names = names;
  	int len = 0;
  	if (m_names != null) len = m_names.length;
  	int max;
  	if (len <= m_rows){
   		m_start = 0;
   		max = 1;
  	}
  	else{
   		// The scrollbar maximum excludes the visible amount of 1: 15 names and 10 rows give max 5,
   		// then 6, so values run 0..5. A list that fits keeps the range 0..0.
   		max = len - m_rows;
   		if (m_start > max) m_start = max;
   		max++;
  	}
  	m_scroller.setValues(m_start, 1, 0, max);
  	display(false);
 }

 /**
  * Uses the same range logic as processList(String[]), sized from the macro list.
  */
 public void processList(){
  LinkedList list = m_frame.m_macroManager.getMacroList();
  int len = 0, max;
  if (list != null) len = list.length();
  if (len <= m_rows){
   	m_start = 0;
   	max = 1;
  }
  else{
   	max = len - m_rows;
   	if (m_start > max) m_start = max;
   	max++;
  }
  m_scroller.setValues(m_start, 1, 0, max);
  display();
 }

	void setName(int n, String s){
  	// Row n shows s with the value that m_hList returns for it.
  	m_row[n].setBoth(s, m_frame.m_hList.queryName(s));
 	}

 	String getValue(String n){
  		return m_frame.m_hList.getValue(n);
 	}
 

	public void adjustmentValueChanged(AdjustmentEvent event){
  	// Outside MACRO mode, visible edits are committed with echo before the rows move to other
  	// names. In MACRO mode, processList recomputes the range and redraws.
  	if (m_frame.getMode() != MACRO){
   		preprocess(true);
   		m_start = m_scroller.getValue();
   		display(false);
  	}
  	else{
   		m_start = m_scroller.getValue();
   		processList();
  	}
 	}
	

 /**
  * n counts rows from 1: 0 or below focuses the precision slider, and n moves focus to row n - 1.
  */
 public void dispatchFocus(int n){
  if (n <= 0) m_frame.m_precisionBox.m_slider.requestFocus();
  else m_row[n - 1].m_valueField.requestFocus();
 }

}
