/*
 * English resource bundle for the calculator interface. It holds hint arrays for functions,
 * constants, operators and keypad keys, the file names of animation images, and the labels and
 * messages used in menus, dialogs and status text. getContents hands ListResourceBundle the
 * CONTENTS table of key and value pairs. Array values are read back through getStringArray or
 * getObject, and plain strings through getString. As the base class of its bundle family, it is
 * the fallback for any locale that lacks a more specific Resource class.
 */
package privafen;

import java.util.ListResourceBundle;

// begin Resource
public class Resource extends ListResourceBundle {
  

  /**
   * Function hints in a fixed positional order. Every entry after the cumulative binormal hint is
   * an empty string, so those positions carry no text. Inserting or removing an entry shifts every
   * later position.
   */
  static final String[] FUNC_HINTS = {
    "Exponential function","Natural logarithm","Logarithm (base 10)","Square root function","Sine function",
    "Arcsine function","Hyperbolic sine","Hyperbolic arcsine","Cosine function","Arccosine function",
    "Hyperbolic cosine","Hyperbolic arccosine","Tangent function","Arctangent function","Hyperbolic tangent",
    "Hyperbolic arctangent","Cotangent function","Arccotangent function","Hyperbolic cotangent", 
    "Hyperbolic arccotangent","Absolute value","Sign of the argument","Integer part","Fractional part",
    "Maximum","Minimum","Degrees to radians converter","Conditional choice","Gamma function","Incomplete Gamma function",
    "Psi (digamma) function","Error function","Bessel J function","Bessel Y function","Bessel I function",
    "Bessel K function","Elliptic integral K","Elliptic integral E","Incomplete elliptic integral F",
    "Incomplete elliptic integral E","Integral sine","Integral cosine","Integral hyperbolic sine",
    "Integral hyperbolic cosine","Fresnel sine integral","Fresnel cosine integral","Integral exponential",
    "Degenerate hypergeometric function","Jacobi Sn function","Jacobi Cn function","Jacobi Dn function",
    "Legendre function","Cumulative normal standard distribution","Density of normal standard distribution",
    "Cumulative normal distribution","Cumulative binormal standard distribution","","","","","","","",
    "","","","","","","","","","","","","","","","","","","","","","","","",""
  };  

  /**
   * Twelve physical constant hints, read by position like the other hint arrays.
   */
  static final String[] CONST_HINTS = {
    "Light velocity","Electron charge","Avogadro number", "Electron mass","Proton mass","Planck constant",
    "Fine structure constant","Rydberg constant","Boltzmann constant","Gravity constant","Bohr magneton",
    "Earth gravity constant"
  };

  /**
   * Twelve operator hints: four procedures, four entries sharing the identifier hint, a
   * metavariable, and three mathematical constants.
   */
  static final String[] OPER_HINTS = {
    "Integral procedure","Summation procedure","Root search procedure","Optimization procedure",
    "Possible identifier","Possible identifier","Possible identifier","Possible identifier",
    "Metavariable","E constant","PI constant","Euler's (gamma) constant"
  };
  
  /**
   * Twenty-nine keypad hints in a fixed order. Clear and backspace come first, followed by digits,
   * decimal point, exponent, arithmetic and logical signs, brackets and separators interleaved.
   */
  static final String[] KEY_HINTS = {
    "Clear entry field","Backspace","Power sign","Logical 'less than'","Digit 7","Digit 8",
    "Digit 9","Plus sign","Logical 'greater than'","Digit 4","Digit 5","Digit 6","Minus sign",
    "Logical 'equal to'","Digit 1","Digit 2","Digit 3","Multiplication sign","Logical 'not'",
    "Digit 0","Decimal point","Number exponent","Division sign","Logical 'or'","Opening bracket",
    "Comma","Semicolon (for procedures)","Closing bracket","Logical 'and'"
  };
  
  
  /**
   * File names of four GIF images, returned together as one array under the animation key.
   */
  static final String[] ANIMATION = {
    "mac.gif","mac1.gif","mac2.gif","mac3.gif"
  };
  
  
  /**
   * Key and value pairs for ListResourceBundle. A key missing here falls back to a parent bundle
   * if one is set; otherwise the lookup throws MissingResourceException. Several values end in a
   * space or start with a comma, so they only read correctly when joined to further text.
   */
  static final Object[][] CONTENTS = {
  {"func_hints",FUNC_HINTS},
  {"const_hints",CONST_HINTS},
  {"oper_hints",OPER_HINTS},
  {"key_hints",KEY_HINTS},
  {"animation",ANIMATION},
  {"mode","Mode"},
  {"protocol","Log - "},
  {"exit","Exit"},
  {"file","File"},
  {"thinking","Thinking..."},
  {"precision","Precision"},
  {"init_error","Error: not all parameters set"},
  {"read_error","Error reading log file "},
  {"write_error","Error writing log file "},
  {"interrupted","User break"},
  {"open","Open log"},
  {"save","Save log"},
  {"save_as","Save log as ..."},
  {"view","View log"},
  {"print_log","Print log"},
  {"print_graph","Print graph"},
  {"new_protocol","New log"},
  {"si","SI constants"},
  {"cgse","CGSE constants"},
  {"help", "Help"},
  {"edit","Edit"},
  {"history","History"},
  {"settings", "Settings"},
  {"clear_history","Clear history"},
  {"save_settings","Save settings"},
  {"auto_save","Auto save on exit"},
  {"about","Product information"},
  {"quit","Quit Math*Mate"},
  {"title","Math*Mate Java Edition - "},
  {"untitled","untitled"},
  {"not_saved", "Current log not saved. Save it?"},
  {"yes", "Yes"},
  {"no", "No"},
  {"cancel", "Cancel"},
  {"ok", "OK"},
  {"copy", "Copy"},
  {"print","Print"},
  {"cut", "Cut"},
  {"paste","Paste"},
  {"hide","Hide"},
  {"start","Start"},
  {"stop","Stop"},
  {"record","Record"},
  {"add_macro","Add a macro"},
  {"remove_macro","Macro already exists. Remove it?"},
  {"change_macro","Macro already exists. Replace it?"},
    {"empty_body","Empty macro body"},
    {"invalid_name","Invalid macro name"},
    {"too_long","Macro name too long"},
    {"many_macros","Too many macros"},
    {"macro_added","Macro added"},
    {"import_macro", "Import macros"},
    {"export_macro","Export macros"},
    {"open_macro","Open macro record"},
    {"save_macro", "Save macro record"},
    {"no_params","Macro must contain parameters"},
    {"macro","Macro"},
    {"definition","Definition"},
    {"clear","Clear"},
    {"backspace","<-Bs"},
    {"variable","variable"},
    {"parameter","Parameter"},
    {"value", "Value"},
    {"result","Result: "},
    {"elapsed_time","Elapsed time = "},
    {"host_name","Host name"},
    {"browser","Browser path"},
    {"enter_browser","Enter full path to browser"},
    {"browse","Browse..."},
    {"show_hints","Show hints"},
    {"elementary","Elementary"},
    {"special","Special"},
    {"connecting","Connecting to "},
    {"ready","Ready"},
    {"verifying","Verifying macros"},
    {"no_connection","Error: cannot connect to "},
    {"bye_bye",", exiting..."},
    {"communication_error","Communication error"}
        
    
  };   // end CONTENTS
  
  /**
   * ListResourceBundle calls this to build its lookup table. It returns the shared static array
   * itself rather than a copy.
   */
  protected Object[][] getContents()
  {
    return CONTENTS;
  }
 
 
  
  
};  // end Resource
