package privafen;

import java.awt.Image;

/** Animation manager.
*
* @see         MMimage
* @see         MMpicture
*/

public class MManimation extends Thread 
{
  /** Images.
  */

    Image[] m_image;

  /** Picture-holder.
  */

    MMFrame m_frame;

/** Constructs a new animator.
* 
* @param  frame - picture-holder.
* @param  s - array of storage names of the images.
*/ 

public MManimation(MMFrame frame, String[] s)
  { 
    m_frame = frame;

    if (s!=null)
      {
        int length = s.length;
        m_image = new Image[length];
          
        // The first image that fails to load ends the loop, and every slot from that one on stays
        // null.
        try
          {
            for (int i=0; i<length; i++)
              m_image[i] = new MMimageResource().getImage(s[i]);
          }
        catch(Exception exc)
          {}
      }
  }

/** Constructs a new animator.
* 
* @param  frame - picture-holder.
* @param  images - array of images.
*/ 

public MManimation(MMFrame frame, Image[] images)
  { 
    m_frame = frame;
    m_image = images;
  }

/** Returns the images.
* 
* @return  images.
*/ 

public Image[] getImages()
  {
    return m_image;
  }

/** Run method of animation.
*/ 

public synchronized void run()
  { 
    int i=0;
    MMpicture pic = m_frame.m_picture;

    if (m_image!=null)
      {
        try
          {
            int length = m_image.length;

            while (true) 
              {
                // Waits 500 ms before each frame, so the first image appears after half a second.
                // Any exception, including an interrupt, silently ends the thread.
                Thread.sleep(500);
                pic.display(m_image[i]);
                i++;
                // Wraps back to the first image. An empty array makes m_image[0] throw, which ends
                // the thread.
                if (i>=length) i=0;
              }
          }
        catch(Exception exc)
          {}
      }
  }
  
}
