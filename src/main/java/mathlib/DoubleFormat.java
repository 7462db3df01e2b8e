package mathlib;

/**
 * Converts Doubles into correctly rounded Strings.
 */
public class DoubleFormat {
   /**
    * Digits, clamped to 1..15, counts positions from the first printed digit, so a leading 0
    * counts: 2.0/3 with 2 gives "0.7".
    */
   public static String represent (double value, int digits) {
      // sanity checks
      if (digits<1) {
         digits = 1;
      }
      if (digits>15) {
         digits = 15;
      }

      // special values
      if (Double.isNaN(value)||
          value==Double.NEGATIVE_INFINITY||
          value==Double.POSITIVE_INFINITY) {
         return Double.toString(value);
      }

      // initialize
      StringBuffer buf = new StringBuffer();
      String ex = "";
      String zero = "0";

      // negative signs
      if (value<0) {
         buf.append("-");
         value = Math.abs(value);
      }

      // text conversion
      String s = Double.toString(value);
      int expHandle = s.indexOf('e');
      if (expHandle<0) expHandle = s.indexOf('E');
      
      // handling exponents
      if (expHandle>=0) {	
		// Scales E-notation values to their mantissa and appends "e" and the exponent last:
		// 1.23456789E8 with 3 gives "1.23e8".
		String exp = s.substring(expHandle+1);
		int exponent;
		if (exp.startsWith("+")) {
		  exponent = Integer.parseInt(exp.substring(1));
		}
		else {
		  exponent = Integer.parseInt(exp);
		}
		ex = "e" + exp;
		value = value / Math.pow(10,exponent);
		s = Double.toString(value);
      }
      int dotHandle = s.indexOf('.'); 
      int length = s.length();
      if (dotHandle<0) dotHandle = length;

      // rounding
      double numeric = 1;  // numeric for determining rounding point
      if (digits>dotHandle) {
		  for (int k=dotHandle; k<digits; k++) {
			  numeric *= .1;
		  }
      }
      else {
		  for (int k=digits; k<dotHandle; k++) {
			  numeric *= 10;
		  }
      }
      // Adds half a unit of the last kept place so truncation rounds half up: 1234.5678 with 3
      // gives "1230".
      double rest = value + 0.5 * numeric; // rounding point
      double magnitude = 1;                // magnitude for first digit 
      for (int k=1; k<dotHandle; k++) {
		  magnitude *= 10;
      }
      // Rounding that carries into a new leading digit moves the point: 9.99 with 2 gives "10".
      if (rest>=magnitude*10) {
		  magnitude *= 10;
		  dotHandle++;
      }
      for (int k=0; k<digits; k++) {
		  String current = Double.toString(Math.floor(rest)).substring(0,1);
		  // A rest just below magnitude counts as digit 0.
		  if (rest+.000001<magnitude) {	// numerical round-off errors
			current = zero;
		  }  
		  if (k==dotHandle) buf.append(".");
		  buf.append(current);  
		  rest = Math.abs(rest - Double.valueOf(current).doubleValue() * magnitude);
		  rest *= 10;
      }
      for (int i = digits; i<dotHandle; i++) {
		  buf.append(zero); // append zeros when required
      }
      
      // handling trailing zeros
      dotHandle = buf.toString().indexOf('.');
      // Drops trailing zeros and a bare point: "3.0" becomes "3".
      if (dotHandle>=0) {
          length = buf.length();
          while (length>dotHandle) {
            length--;
            if (buf.charAt(length)!='0') break;
          }
          if (buf.charAt(length)=='.') length--;
          buf.setLength(length+1);
      }

      // assemble
      buf.append(ex);
      return (buf.toString());
   }
}
