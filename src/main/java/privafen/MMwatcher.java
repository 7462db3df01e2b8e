/*
 * A background thread that, every m_delay milliseconds, fetches the frame's current expression or
 * expressions, compiles them on the engine server into a list of names and hands that list to
 * MMlist. Modes above CALC compile several expressions together with the mode, while the others
 * compile a single expression.
 */
package privafen;

import eserver.IEngineServer;

public class MMwatcher extends Thread implements IParameters{
    private MMFrame m_frame;
    IEngineServer m_server;
    String[] m_nameList;
    private MMlist m_list;
    private int m_delay;

    public MMwatcher(MMFrame frame){
	if(frame!=null){
	    m_frame=frame;
	    m_server=m_frame.m_server;
	    m_list=m_frame.m_list;
	}
	setDelay(1000);
    }

    public void setDelay(int delay){
	// Clamped to 500 to 5000 ms: 200 becomes 500, 8000 becomes 5000.
	if(delay<=500){
	    m_delay=500;
	    return;
	}
	if(delay>=5000){
	    m_delay=5000;
	    return;
	}
	m_delay=delay;
    }

    boolean isNewList(){
	String errMsg=m_frame.m_resource.getString("communication_error");
	int mode=m_frame.getMode();
	if(mode>CALC){
	    // A false result from the frame skips this round, so the list is left as it is.
	    if(!m_frame.getExpressions()) return false;
	    if(m_frame.m_expression.equals("")){ // empty expression
		// An empty expression clears the list by passing null; only this branch also calls cleanup
		// on m_hList.
		m_list.processList(null);
		m_frame.m_hList.cleanup();
		return false;
	    }
	    try{
		m_nameList=m_server.compile(mode, m_frame.m_expressions);
	    }catch(Exception e){
		m_frame.showError(errMsg);
	    }
	}
	else{
	    if(!m_frame.getExpression()) return false;
	    if(m_frame.m_expression.equals("")){ // empty expression
		m_list.processList(null);
		return false;
	    }
	    try{
		m_nameList=m_server.compile(m_frame.m_expression);
	    }catch(Exception e){
		m_frame.showError(errMsg);
	    }
	}
	if(m_nameList==null) return false; //Major trouble
	return true;
    }

    public void run(){
	while(true){
	    processList();
	    try{
		Thread.sleep(m_delay);
	    }catch(InterruptedException e){
	    }
	}
    }

    public void processList(){
	if(isNewList()){
	    m_list.processList(m_nameList);
	}
    }

}
