/*
 * Resource bundle with a single key, procedure_names, which maps to the five procedure keywords
 * that are also public as PROCEDURE_NAMES.
 */
package mmserver;

import java.util.ListResourceBundle;

public class Resource extends ListResourceBundle {
  
  public static final String[] PROCEDURE_NAMES = {"evaluate","integrate","sum","solve","optimize"};
  
  static final Object[][] CONTENTS = {
    {"procedure_names",PROCEDURE_NAMES}

  }; // end CONTENTS
  
  protected Object[][] getContents() {
    return CONTENTS;
  }
  
}
