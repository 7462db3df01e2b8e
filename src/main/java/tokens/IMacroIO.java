package tokens;

import structures.TokenList;

/**
 * This interface is used to load and save macros for the MacroManager.
 * @see tokens.MacroManager
 */
public interface IMacroIO
{
	/**
	 * Reads all macros from the IO Object.  If there is a file named
	 * in the set file, that file will be read.
	 * @return The list of macros that were read.
	 */
	public TokenList readMacros();
	
	/**
	 * Writes the supplied macros to last known macro file.
	 */
	public void saveMacros(String[] macros);
	
	/**
	 * Set the file that will be processed for the readMacros()
	 *  and saveMacros() methods.
	 * @param fileName The file to use for macro operations.
	 */
	public void setMacroFile(String fileName);
	
	/**
	 * @return The name of the current macro file.
	 */
	public String getMacroFile();
}
