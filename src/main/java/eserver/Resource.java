/*
 * Supplies English text by key as a resource bundle, including an array of log labels.
 */
package eserver;

import java.util.ListResourceBundle;

/**
 * Mathematical text Resources.
 */
public class Resource extends ListResourceBundle {
  /**
   * Labels follow the order of the index constants OPERATION through PARAMETERS, so each index
   * selects its label.
   */
  static final String[] LOG = {
    "Operation: ", "Expression: ", "Precision: ",
    "Lower Limit: ", "Upper Limit: ", "Parameters:\n"};  
  static final Object[][] CONTENTS = {
    {"bad_parameters", "Parameter not set"},
    {"variable",       "variable"},
    {"log",            LOG},
    {"macros",         "Macros:\n"},
    {"none",           "<empty>"}    
  };
  protected Object[][] getContents() {
    return CONTENTS;
  }
}
