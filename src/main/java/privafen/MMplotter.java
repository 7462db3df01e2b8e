/*
 * Runs one plot on its own thread. It marks the frame busy, preprocesses the list and gathers the
 * expressions, then asks the server to tabulate them at the graph's point count. On success it
 * plots the points, records the expression in the menu history, shows the elapsed time and enables
 * Print Graph. The busy flag is cleared and startstop called again whether the server returns
 * data, null or an exception.
 */
package privafen;

import mathlib.DoubleFormat;

public class MMplotter extends Thread implements IParameters
{
  MMFrame m_frame;
  MMgraph m_graph;

  public MMplotter(MMFrame frame)
  {
    m_frame = frame;
    m_graph = m_frame.m_graph;
  }

  public synchronized void run()
  {  
    // show the thinking message
    String thinking = m_frame.m_resource.getString("thinking");
    String elapsed = m_frame.m_resource.getString("elapsed_time");
    String error = m_frame.m_resource.getString("communication_error");

    m_frame.m_thinking = true;
    m_frame.showInfo(thinking);
    m_frame.startstop();

    // break down of position vector and expression into curve variable 
    // and guiding expressions
    m_frame.m_list.preprocess(true);

    m_frame.getExpressions();

    try
    {
      long startTime = System.currentTimeMillis();

      double[] points = 
        m_frame.m_server.tabulate(m_frame.m_expressions,
                                  m_graph.getNumPoints());
      long endTime = System.currentTimeMillis();
      // A null result means the server returned no data; its message is shown and nothing is
      // plotted or recorded.
      if (points == null) 
        m_frame.showError(m_frame.m_server.getMessage());
      else
      {
        m_frame.show("");
        m_graph.setTitle(m_frame.m_expression);
        m_graph.plot(points);
        m_frame.m_menu.updateList(m_frame.m_expression);
        // Milliseconds are divided by 1000 to give seconds; 1234 ms becomes 1.234 before
        // formatting with the argument 5.
        m_frame.showMore(elapsed + DoubleFormat.represent(
          (endTime - startTime)/1000.,5));
        m_frame.m_menu.m_printGraph.setEnabled(true);
      }
    }  
    catch (Exception e)
    {
      // Any exception from tabulating or plotting shows only the generic communication error.
      m_frame.showError(error);
    }
    m_frame.m_thinking = false;
    m_frame.startstop();
  }
}
