/*
 * Integer codes for the communication types that argparse.getCommunicationType returns, with LOCAL
 * as 0.
 */
package connection;

public interface IParameters
       {int LOCAL = 0;
        int RMI = 1;
        int SOCKET = 2;
        int JAVAIDL = 3;
        int ORBIX = 4;}
