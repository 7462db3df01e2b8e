/*
 * Stand-in for the math server, which is not part of this project (see README): an error in an
 * expression or in its computation, carried back to the client as a short text.
 */
package mathserver;

public class MathError extends RuntimeException
{
 public MathError(String message)
 {super(message);}
}
