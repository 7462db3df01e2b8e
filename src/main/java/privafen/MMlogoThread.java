/*
 * Shows the frame's logo window for three seconds on its own thread, then hides it and reveals its
 * OK button.
 */
package privafen;

public class MMlogoThread extends Thread implements IParameters {

 MMFrame m_frame;

 public MMlogoThread(MMFrame frame){
  m_frame = frame;
 }

 public synchronized void run(){
  MMlogo l = m_frame.m_logo;
  l.setVisible(true);
  try{
   Thread.sleep(3000);
   l.setVisible(false);
  }
  catch(Exception e){
   l.setVisible(false);
  }
  l.m_ok.setVisible(true);
 }

}
