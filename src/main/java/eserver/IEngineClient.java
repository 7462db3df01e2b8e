package eserver;

/**
 * An Interface for retrieving Parameter Values.
 */
public interface IEngineClient {
  /**
   * The text client answers by prompting the user on the console.
   */
  String getParameterValue(String name);
  public String getHost();
}
