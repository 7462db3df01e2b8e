/*
 * Socket server proxy that passes its engine client to the inherited constructor.
 */
package mmserver;

import connection.socket.SocketServerProxy;

import eserver.IEngineClient;

public class MMSocketProxy extends SocketServerProxy {
  
   
  public MMSocketProxy(IEngineClient _clientEngine) {
    super(_clientEngine);
  }
  
  
}
