/*
 * Shows an image loaded by name through MMimageResource at the top-left corner; a failed load
 * keeps the previous image, and nothing is painted while there is none.
 */
package privafen;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class MMtabLabel extends Panel{
    protected Image m_image;

    public MMtabLabel(String str){
	setLayout(null);
	display(str);
    }

    public void display(String str){
	try{
	    m_image=(new MMimageResource()).getImage(str);
	}catch(Exception e){
	}
	invalidate();
	repaint();
    }

    public void paint(Graphics g){
	if(m_image!=null){
	    g.drawImage(m_image, 0, 0, this);
	}
    }
}
