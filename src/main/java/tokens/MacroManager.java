package tokens;

import eserver.IEngineServer;

import structures.MacroList;
import structures.TokenList;

/**
 * This class allows for management of a MacroList.  It interfaces
 * with the IMacroIO interface to load and save macro lists.
 * @see tokens.IMacroIO
 * @see structures.MacroList
 */
public class MacroManager
{
	protected MacroList m_list;	// The macro that this guy manages
	protected IMacroIO m_macroIO;	// The object to read/write them
	protected IEngineServer m_server;	// The engine to use to compile them
	
	/**
	 * Create a macro manager with a specific macro read/write object.
	 */
	public MacroManager(IMacroIO macroIO)
	{
		m_macroIO=macroIO;
		// Reading happens during construction, so the IO object must be ready to read when passed
		// in.
		loadMacros();
	}
	
	/**
	 * Reads the macros from the macro IO object and stores them in the manager.
	 */
	public void loadMacros()
	{
		TokenList macros=m_macroIO.readMacros();
		m_list=new MacroList(macros);
	}
	
	/**
	 *  Loads a new set of macros from the specified file into this MacroManager
	 *   instance.
	 */
	public void loadMacros(String macroFile)
	{
		// A null file name leaves both the current file and the list unchanged.
		if(macroFile!=null)
		{
			// The file is set before reading and stays set for later saveMacros() calls.
			m_macroIO.setMacroFile(macroFile);
			TokenList macros=m_macroIO.readMacros();
			m_list=new MacroList(macros);
		}
	}
	
	/**
	 * Writes the macros to the last parsed macro file location.
	 */
	public void saveMacros()
	{
		if(m_list!=null)
			m_macroIO.saveMacros(m_list.toStrings());
	}
	
	public void saveMacros(String macroFile)
	{
		if(macroFile!=null)
		{
			// The file is switched even when there is no list to write, so later loads and saves
			// use it.
			m_macroIO.setMacroFile(macroFile);
			if(m_list!=null)
				m_macroIO.saveMacros(m_list.toStrings());
		}
	}
	
	/**
	 * Removes a macro with a certain name from the managed list.
	 */
	public void removeMacro(String name)
	{
		m_list=m_list.removeMacro(name);
	}
	
	/**
	 * Add a macro with a certain name and defination to the manaded list.
	 */
	public void addMacro(String name, String def)
	{
		// Macro cuts names to five characters, so "alpha1" and "alpha2" both become "alpha".
		m_list=m_list.addMacro(new Macro(name,def));
	}
	
	/**
	 * Add macro to the managed list.
	 */
	public void addMacro(Macro macro)
	{
		// With every macro removed there is no list; the next macro starts one.
		m_list=(m_list==null) ? new MacroList(macro) : m_list.addMacro(macro);
	}

	/**
	 * Add macro to the managed list.
	 */
	public void replaceMacro(String name, String def)
	{
		m_list=m_list.addMacro(new Macro(name,def));
	}
	
	/**
	 * Checks to see whether a macro with the provided name 
	 *  exists in the macro list.
	 * @param name The macro to find
	 * @return true if a macro with the name "name" exists in the list.
	 */
	public boolean macroExists(String name)
	{
		return m_list!=null && m_list.macroExists(name);
	}
	
	/**
	 * @return The list of macros contained at the time.
	 */
	public MacroList getMacroList()
	{
		return m_list;
	}
	
	/**
	 * Set the engine to use to verify macros.
	 */
	public void setServer(IEngineServer esv)
	{
		m_server=esv;
	}
	
	/**
	 * Gets the server that this manager has on the books.
	 */
	public IEngineServer getServer()
	{
		return m_server;
	}
	
	/**
	 * Remove illegal macros from this MacroManger's MacroList.
	 * @see structures.MacroList
	 */
	public void verifyMacros()
	{
		// The stored server is passed to every check and stays null until setServer is called, so
		// set it first.
		if(m_list!=null)
			m_list=m_list.verifyMacros(m_server);
	}
	
	/**
	 * @return The number of macros in the list.
	 * @see structures.MacroList
	 */
	public int numberOfMacros()
	{
		if(m_list==null)
			return 0;
		return m_list.length();
	}
	
	public String getMacroFile()
	{
		return m_macroIO.getMacroFile();
	}
	

}
