/*
 * File dialog whose file box starts as "*" plus a suffix mask, ".log" unless a mask is given. It
 * also filters names by that suffix.
 */
package privafen;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

public class MMfileDialog extends FileDialog implements FilenameFilter
  {
    static final String MASK=".log";
    protected String m_mask;

    public MMfileDialog(Frame parent,String title,int mode)
      {
        this(parent,title,mode,MASK);
      }

    public MMfileDialog(Frame parent,String title,int mode,String mask)
      {
        super(parent,title,mode);
        setMask(mask); 
      }

    public void setMask(String s)
      {
        m_mask=s; setFile("*"+m_mask);
      }

    public void show()
      {
        setFile("*"+m_mask); super.show();
      }

    public boolean accept(File dir,String name)
      {
        // Only the first match counts: "a.log" passes, but "a.log.log" fails because ".log.log"
        // differs from the mask.
        int n=name.indexOf(m_mask);
  
        if (n<0) return false;
        if (name.substring(n).equals(m_mask)) return true; return false;
      }
  }
