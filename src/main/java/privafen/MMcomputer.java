/*
 * Worker thread that sends the current expression or expressions to the engine server and shows
 * the reply. run sets m_thinking and calls startstop before the work and again after it;
 * MMcommandListener reads m_thinking and won't start a second computation while it is true. A mode
 * above zero sends the frame's expression list with that mode, and any other mode sends the single
 * expression. A reply that begins with the localized result prefix is shown with its elapsed time,
 * and its number is stored in m_hList. Any other reply is shown as an error.
 */
package privafen;

import eserver.IEngineServer;

import mathlib.DoubleFormat;

/** This is computational thread class.
*
* @see         MMFrame
*/

public class MMcomputer extends Thread implements IParameters
{
/** MMLab main class.
*/

MMFrame m_frame;

/** Creates computational thread.
* 
* @param  frame - computational thread creator.
*/

public MMcomputer(MMFrame frame)
  { m_frame = frame;}

/** Performs computational tasks and actualizes data.
*/

public synchronized void run()
  { String result = null;
    String caption = m_frame.m_resource.getString("thinking");
    int type, acc;
    String resultPrefix = m_frame.m_resource.getString("result");
    String more = m_frame.m_resource.getString("elapsed_time");
    String msg = m_frame.m_resource.getString("communication_error");
    IEngineServer server=m_frame.m_server;
    type = m_frame.getMode();
    acc = m_frame.getPrecision();
    long time0,time1;
    m_frame.m_thinking = true;
    m_frame.showInfo(caption);
    m_frame.startstop();
    m_frame.m_list.preprocess(true);

    if (type>0)
      {
        m_frame.getExpressions();
        time0 = System.currentTimeMillis();

        try
          {
            // If the call throws, result stays null, so after the error message nothing more is
            // shown.
            result = server.compute(type,m_frame.m_expressions,acc);
          }
        catch (Exception e)
          {
            m_frame.showError(msg);
          }

        time1 = System.currentTimeMillis();
      }
    else
      {
        m_frame.getExpression();
        time0 = System.currentTimeMillis();

        try
          {
            result = server.compute(m_frame.m_expression,acc);
          }
        catch (Exception e)
          {
            m_frame.showError(msg);
          }

        time1 = System.currentTimeMillis();
      }

    if (result!=null)
      if (result.startsWith(resultPrefix))
        {
          m_frame.m_menu.updateList(m_frame.m_expression);
          m_frame.m_log.update();
          m_frame.show(result);
          // Milliseconds become seconds; for example, a 1234 ms difference gives 1.234 before
          // formatting.
          caption = more + DoubleFormat.represent((time1-time0)/1000.,5);
          m_frame.showMore(caption);
  
          // The number runs from the end of the prefix up to the first " (" or to the end of the
          // string; with prefix P, "P2.5 (x)" yields "2.5".
          int num=result.indexOf(" (");
        
          if (num<0) num=result.length();
  
          String s=result.substring(resultPrefix.length(),num);          

          // NaN and the infinities are shown to the user but are not stored in the list.
          if (!s.equals("NaN") && !s.equals("Infinity") && !s.equals("-Infinity"))  
            {
              double x=new Double(s).doubleValue();
              m_frame.m_hList.setValueAt(0,x);
              m_frame.m_list.display(true);
            }
        }
      else m_frame.showError(result);

    // Cleared after every path, including errors, so a new computation can start.
    m_frame.m_thinking = false;
    m_frame.startstop();
  }

}
