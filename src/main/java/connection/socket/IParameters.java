/*
 * Protocol constants: command prefixes written to the server, some with a number appended
 * directly, the SEND marker for parameter requests, and the fixed client port.
 */
package connection.socket;

public interface IParameters
{String SYSTEM = "system:";
 String COMPILE = "compile:";
 String COMPILE_PROC = "compile[]:";
 String COMPUTE = "compute:";
 String COMPUTE_PROC = "compute[]:";
 String CALCULATE = "calc:";
 String TABULATE = "tabulate:";
 String SEND_LOG = "sendlog:";
 String SET_LOG = "setlog:";
 String SET_MACROS = "macros:";
 String LOG_MACROS = "logmac:";
 String GET_LAST_ENTRY = "entry:";
 String GET_LAST_N = "sendn:";
 String SEND = "send:";
 String SEND_NAMES = "sendNames";
 String ERROR = "error:";
 String VARIABLE = "variable";
 int PORT = 31415;
}
