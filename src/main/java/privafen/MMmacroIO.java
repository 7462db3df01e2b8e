package privafen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;

import structures.TokenList;

import tokens.IMacroIO;

public class MMmacroIO implements IMacroIO{
	
	static final String MACRO_FILE = "default.mac";
	protected String m_macroFile = MACRO_FILE;
	
	/* Function: setMacroFile
	 * ----------------------
	 * This method sets the name of the file from which macros
	 * are read.
	 */
	public void setMacroFile(String filename){
		m_macroFile = filename;
	}
	
	/* Function: getMacroFile
	 * ----------------------
	 * This method gets the name of the file from which macros
	 * are read.
	 */
	public String getMacroFile(){
		return m_macroFile;
	}
	
	/**
 	 * Reads the macro file into a token list, skipping lines
 	 * starting with "//". Returns null if the file is missing,
 	 * empty or unreadable.
 	 */
	public TokenList readMacros(){
		try{
			BufferedReader in = new BufferedReader(new FileReader(m_macroFile));
			String line = in.readLine();
			if(line == null){
				in.close();
				return null;
			}
			// The first line is always kept, even one starting with "//". head stays the first node
			// and last the latest.
			TokenList head = new TokenList(line), last = head;
			line = in.readLine();
   			// At most 28 lines are kept, counting the first; later lines are not read.
   			int nmax = 28, n = 1;
   			while(line != null && n < nmax){
    				if(!line.startsWith("//")){
     					n++;
     					last = new TokenList(last, line);
    				}
    				line = in.readLine();
   			}
   			in.close();
   			return head;
		}
		catch(FileNotFoundException e){
			return null;
		}
		catch(Exception e){
			return null;
		}
	}
	
	/**
   	* Writes the macro definitions to the macro file, one per line.
   	* @param args  an array of String defining the macros
   	*/
  	public void saveMacros(String[] args){
   		// A null array writes nothing and leaves the file as it was.
   		if(args == null) return;
   		int n = args.length;
   		try{
    			// FileWriter truncates the file. Write errors are ignored, so a partial file may
    			// remain.
    			BufferedWriter out = new BufferedWriter(new FileWriter(m_macroFile));
    			for(int i = 0; i < n; i++){
    				out.write(args[i], 0, args[i].length());
    				out.newLine();
    			}
    			out.flush(); out.close();
   		}
   		catch(Exception e){}
  	}
	
	}
