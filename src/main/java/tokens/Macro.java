package tokens;

import eserver.IEngineServer;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This represents a single macro
 */
public final class Macro
{
	static final String EQ=":=";
	public String m_name;
	public String m_definition;
	
	public Macro(String name, String def)
	{
		// The name must not be null; it is trimmed and then cut to five characters, so " abcdefg "
		// becomes "abcde".
		String n=name.trim();
		if(n.length()>5) n=n.substring(0,5);
		m_name=n;
		m_definition=def;
	}
	
	public Macro(String nameAndDef)
	{
		if(nameAndDef==null)
		{
			empty();
			return;
		}
		
		// Only the first ":=" splits, and the definition is not trimmed, so "ab := x:=y" gives
		// name "ab" and definition " x:=y".
		int eq=nameAndDef.indexOf(EQ);
		if(eq<0)
		{
			empty();
			return;
		}
		m_name=nameAndDef.substring(0,eq).trim();
		if(m_name.length()>5) // keep it within positions 0..4
			m_name=m_name.substring(0,5);
		m_definition=nameAndDef.substring(eq+EQ.length());
	}
	
	public String toString(){return m_name + EQ + m_definition;}

	void empty(){m_name="";m_definition="";}


	public boolean isEmpty(){return m_name.equals("");}
	
	/**
	 * Check to see that this Macro's name is a valid Token, and that the
	 *  its definition parses into a valid TokenList. Oherwise, return false.
	 */
	public boolean verify(IEngineServer esv)
	{
		if(!checkName(esv))
			return false;
		return checkDefinition(esv);
	}
	
	/**
	 * Verify the name of this macro - that it is a valid stub.
	 */
	public boolean checkName(IEngineServer esv)
	{
		if(m_name==null)
			return false;
			
		if(isEmpty())	return false;
		
		String name[]=esv.compile(m_name);
		if(name==null)	return false;
		if(name.length!=1)	return false;
		// The name passes only when it compiles to exactly one token equal to itself.
		if(!name[0].equals(m_name))	return false;
		return true;
	}
	
	/**
	 *  This method determines whether the definition can compile, at a minimum.
	 *   If it can, it may reveal the number of parameters that the definition
	 *    consumes, as well.
	 */
	public boolean checkDefinition(IEngineServer esv)
	{
		if(m_definition==null)
			return false;

		String def[]=esv.compile(m_definition);
		if(def==null)
		{
			// A failed compile overwrites the definition with the engine's calculate result, so
			// the text changes even though false is returned.
			m_definition=esv.calculate(m_definition,1);
			return false;
		}
		if(def.length>0)	
			return true;
		
		// A definition that compiles to no tokens is replaced by the localized "no_params" text.
		m_definition=ResourceBundle.getBundle("privafen.Resource",Locale.getDefault()).getString("no_params");
		return false;
	}
	
	/**
	 *  Get the number of parameters that take this thing's definition unique
	 */
	 public int params(IEngineServer esv)
	 {
		if(m_definition==null)
			return 0;
		String def[]=esv.compile(m_definition);
		if(def==null)
			return 0;
		return def.length;
	 }
	 
	
}
