/*
 * Supplies a connected Socket, with hooks for closing and for a log writer.
 */
package connection.socket;

import java.io.OutputStreamWriter;
import java.net.Socket;

public interface IConnector
{Socket connect();
	void close();
	void setOutLog(OutputStreamWriter outLog);
}
