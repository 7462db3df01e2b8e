/*
 * Separate window that shows, prints, clears, loads and saves the session log kept by
 * m_frame.m_server. update appends the server's newest entry and marks the log unsaved. read
 * replaces the server log from a file and refills the menu history. save and saveAs write the
 * server's log text out. m_saved records whether the text has been written since its last change,
 * m_filename stays empty until a file is chosen, and both window titles follow the file name.
 */
package privafen;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintJob;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class MMlog extends Frame implements IParameters, ActionListener{

 TextArea m_logWindow;
 Button m_copyButton, m_hideButton, m_clearButton;
 String m_filename;
 StringBuffer m_entry;
 /**
  * m_saved is false after any change not yet written. m_cancel is set only through cancel, and is
  * cleared by fresh and by a successful save.
  */
 boolean m_saved, m_cancel;
 MMFrame m_frame;
 static final String ICON = "logo.gif";
 MMfileDialog m_openDialog, m_saveDialog;

 public MMlog(MMFrame frame){
  m_frame = frame;
  setLayout(null);
  // Creates the native peer so that getInsets returns the real border sizes around the 300 by 420
  // content area.
  addNotify();
  Insets ins = getInsets();
  setSize(ins.left + ins.right + 300, ins.top + ins.bottom + 420);
  setResizable(false);
  try{
    setIconImage(new MMimageResource().getImage(ICON));
  }
  catch(Exception iE){}
  setBackground(BACKGROUND_COLOR);
  m_logWindow = new TextArea();
  m_logWindow.setBounds(ins.left, ins.top, 300, 380);
  add(m_logWindow);
  m_copyButton = new Button(m_frame.m_resource.getString("print"));
  m_copyButton.setBounds(ins.left + 20, ins.top + 390, 46, 23);
  add(m_copyButton);
  m_copyButton.setBackground(BACKGROUND_COLOR);
  m_copyButton.addActionListener(this);
  m_clearButton = new Button(m_frame.m_resource.getString("clear"));
  m_clearButton.setBounds(ins.left + 70, ins.top + 390, 46, 23);
  add(m_clearButton);
  m_clearButton.addActionListener(this);
  m_clearButton.setBackground(BACKGROUND_COLOR);
  m_hideButton = new Button(m_frame.m_resource.getString("hide"));
  m_hideButton.setBounds(ins.left + 120, ins.top + 390, 46, 23);
  add(m_hideButton);
  m_hideButton.addActionListener(this);
  m_hideButton.setBackground(BACKGROUND_COLOR);
  addWindowListener(new MMwindowListener());
  fresh();
 }

	public void actionPerformed(ActionEvent event){
  String arg = event.getActionCommand();
  // Commands are matched against the localized button labels.
  if (arg.equals(m_frame.m_resource.getString("print"))){
    printLog();
    return;
  }
  if (arg.equals(m_frame.m_resource.getString("clear"))){
    // An empty log counts as saved, and the server's copy is dropped as well.
    m_saved = true;
    m_logWindow.setText("");
    m_frame.m_server.setLog(null);
    m_frame.m_menu.enableLogItems(false);
    return;
  }
  if (arg.equals(m_frame.m_resource.getString("hide"))){
    setVisible(false);
    m_frame.requestFocus();
  }
 }

 public void printLog(){
  PrintJob pJob = getToolkit().getPrintJob(this, "Log", null);
  // the user cancelled the print dialog
  if (pJob == null) return;
  Graphics print = pJob.getGraphics();
  print(print);
  print.dispose();
  pJob.end();
 }

 /**
  * Draws the server's log one line per font height, starting one line height down so the first
  * line's ascent stays on the page.
  */
 public void print(Graphics g){
  String text = m_frame.m_server.getLogString();
  if (text == null) return;
  g.setFont(m_logWindow.getFont());
  FontMetrics f = g.getFontMetrics();
  int lineEnd;
  int height = f.getHeight();
  int lineHeight = height;
  lineEnd = getLineEnd(text);
  while (lineEnd >= 0){
   	g.drawString(expandTabs(text.substring(0, lineEnd)), 0, lineHeight);
   	lineHeight += height;
   	// min keeps a last line without a newline in range: "a\nbc" draws "a", then "bc", and the
   	// remaining text is empty, so getLineEnd returns -1.
   	text = text.substring(Math.min(lineEnd + 1, text.length()));
   	lineEnd = getLineEnd(text);
  }
 }

 /**
  * Returns the index of the first newline, the whole length if there is none, -1 for empty text
  * and -2 for null; print stops on any negative value.
  */
 int getLineEnd(String line){
  if (line == null) return -2;
  if (line.length() == 0) return -1;
  int i = line.indexOf('\n');
  if (i == -1) return line.length();
  return i;
 }

 /**
  * Replaces each tab with eight spaces, one tab per recursive call, so "a\tb" becomes "a", eight
  * spaces, "b"; the spaces are not aligned to tab stops.
  */
 String expandTabs(String line){
  if (line == null) return null;
  int i = line.indexOf('\t');
  if (i < 0) return line;
  StringBuffer gap = new StringBuffer(line.substring(0, i));
  gap.append("        ");
  gap.append(line.substring(i + 1));
  return expandTabs(gap.toString());
 }

 /**
  * Resets to an untitled, saved log; the empty m_filename sends the next save through saveAs.
  */
 void fresh(){
  String unt = m_frame.m_resource.getString("untitled");
  m_saved = true;
  m_cancel = false;
  m_filename = "";
  m_frame.setTitle(m_frame.m_resource.getString("title") + unt);
  setTitle(m_frame.m_resource.getString("protocol") + unt);
 }

 public boolean isSaved(){
  return m_saved;
 }

 public boolean isCancelled(){
  return m_cancel;
 }

 public void cancel(boolean flag){
  m_cancel = flag;
 }

 void open(){
  String fileName;
  if (m_openDialog == null)
   	m_openDialog = new MMfileDialog(m_frame, m_frame.m_resource.getString("open"), FileDialog.LOAD);
  // show blocks until the user picks a file; getFile is null or empty on cancel, which leaves the
  // current file unchanged.
  m_openDialog.show();
  fileName = m_openDialog.getFile();
  m_openDialog.dispose();
  if (fileName == null) return;
  if (fileName.equals("")) return;
  m_filename = new File(m_openDialog.getDirectory(), fileName).getPath();
  read();
 }

 void read(){
  StringBuffer text = new StringBuffer();
  try{
    BufferedReader bIn = new BufferedReader(new FileReader(m_filename));
    String line;
    // readLine drops line ends, so every line, the last one too, gets "\n" back.
    while((line = bIn.readLine()) != null){
      text.append(line);
      text.append("\n");
    }
    bIn.close();
    String all = text.toString();
    m_frame.m_server.setLog(all);
    // The last HISTORY_LENGTH entries refill the menu list.
    String[] list = m_frame.m_server.getLast(HISTORY_LENGTH);
    int n = list.length;
    for (int i = 0; i < n; i++) m_frame.m_menu.updateList(list[i]);
    m_logWindow.setText(all);
    changeTitle();
    m_saved = true;
    m_frame.m_menu.enableLogItems(true);
  }
  catch(Exception e){
    // Any failure, whether opening or reading, is shown with the file name.
    m_frame.showError(m_frame.m_resource.getString("read_error") + m_filename);
  }
 }

 void changeTitle(){
  // Keeps any part of the main title from " + " onward: if that title ends in " + abc", the new
  // one is the title text, the file name, then " + abc".
  String fil = new File(m_filename).getName(), oldTitle = m_frame.getTitle(), op = "";
  String sep = " + ";
  int i = oldTitle.indexOf(sep);
  if (i >= 0) op = oldTitle.substring(i);
  m_frame.setTitle(m_frame.m_resource.getString("title") + fil + op);
  setTitle(m_frame.m_resource.getString("protocol") + fil);
 }

 void save(){
  // With no file yet, the user is asked for one; otherwise an unchanged log is not rewritten.
  if (m_filename.equals("")) saveAs();
  else{
    if (m_saved) return;
    try{
      String text = m_frame.m_server.getLogString();
      BufferedWriter bOut = new BufferedWriter(new FileWriter(m_filename));
      bOut.write(text, 0, text.length());
      bOut.flush();
      bOut.close();
      changeTitle();
      m_saved = true;
      m_cancel = false;
      m_frame.m_menu.enableLogItems(true);
    }
    catch(Exception e){
      // A null log string also lands here, because text.length() throws.
      m_frame.showError(m_frame.m_resource.getString("write_error") + m_filename);
    }
  }
 }

 void saveAs(){
  String fileName;
  if (m_saveDialog == null)
   m_saveDialog = new MMfileDialog(m_frame, m_frame.m_resource.getString("save"), FileDialog.SAVE);
  m_saveDialog.show();
  fileName = m_saveDialog.getFile();
  m_saveDialog.dispose();
  if (fileName == null) return;
  if (fileName.equals("")) return;
  m_filename = new File(m_saveDialog.getDirectory(), fileName).getPath();
  // Forces save to write even an unchanged log to the newly chosen file. m_filename is no longer
  // empty, so save does not loop back here.
  m_saved = false;
  save();
 }

 void update(){
  try{
    // If fetching the last entry throws, an empty entry is appended instead; the log is still
    // marked unsaved.
    m_entry = new StringBuffer(m_frame.m_server.getLastLogEntry());
  }
  catch(Exception e){
    m_entry = new StringBuffer("");
  }
  m_logWindow.append(m_entry.toString());
  m_saved = false;
  m_frame.m_menu.enableLogItems(true);
 }
 
	}
