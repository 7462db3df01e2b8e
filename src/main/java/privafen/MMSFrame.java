package privafen;

import mmserver.MMSocketProxy;

/**
   MathMan frame class that talks to the math server
   through a socket proxy.
*/

public class MMSFrame extends MMFrame {

  /**
     The frame class which sets up the client GUI.
     @param command initial text that appears on the input line
     @param host host name of the server
  */
  public MMSFrame(String command, String host) {
    // The connection type defaults to SOCKET.
    super(command, host);
  }

  /**
     Initializes connection with the math server. Called after
     the client GUI is fully initialized.
  */
  public void startWatching() {
    String infoMessage = "";

    // A previous watcher is stopped before reconnecting.
    if( m_watcher != null ) m_watcher.stop();

    try {
      showInfo(m_resource.getString("connecting") + m_host + "...");
      m_server = new MMSocketProxy(this);

      infoMessage = m_server.getMessage();
      // A "Not connected" message counts as a failed connection. exit() ends the process, so the
      // code after the catch runs only on success.
      if( infoMessage.equals("Not connected")) throw (new Exception());
      m_server.setSystem(getSystem());
      m_menu.m_host.setEnabled (false);
      m_macroManager.setServer(m_server);
      resetMacros();
    }catch( Exception e2 ){
            String errorText = m_resource.getString("no_connection") + m_host +
                         m_resource.getString("bye_bye");
            System.err.println(errorText);
            showError(errorText);
            exit();
    }
    show(m_resource.getString("ready"));
    showMore(infoMessage);
    // The watcher starts only after macros are reset, using the delay from the settings.
    m_watcher = new MMwatcher(this);
    m_watcher.setDelay(m_ini.m_delay);
    m_inputLine.requestFocus();
    m_watcher.start();
  }


}
