/*
 * Connects MacroManager to MMmacroIO, which reads and saves macros in a file.
 */
package privafen;

import tokens.MacroManager;

public class MMmacroManager extends MacroManager{

	MMmacroManager(){
		super(new MMmacroIO());
	}
	
	}
