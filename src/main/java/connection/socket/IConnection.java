/*
 * Contract for connections that move strings, string arrays and double arrays, reporting
 * NOT_CONNECTED, CONNECTED or FAILED; wasLost signals FAILED.
 */
package connection.socket;

import java.io.OutputStreamWriter;

public interface IConnection
{int NOT_CONNECTED = 0;
 int CONNECTED = 1;
 int FAILED = 2;
 
 String read();
 void write(String s);
 String[] readArray();
 double[] readDoubleArray();
 void writeArray(String[] ss);
 void writeDoubleArray(double[] ds);
 int getStatus();
 boolean wasLost();
 void setDebug(boolean b);
 void close();
 void connect(String host);
 void setOutLog(OutputStreamWriter out);
}
