package privafen;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
    This class is a class which implements interface of image
    loading. The component itself is used as the observer and
    each instance has its own MediaTracker.
*/
public class MMimageResource extends Component{
  MediaTracker m_tracker;
  int          m_id;
  public MMimageResource(){
    m_tracker = new MediaTracker(this);
  }

  /**
   * Each image gets the next tracker id from m_id. If loading fails, the extension is retried in
   * upper case, e.g. "a.gif" becomes "a.GIF". A name without a dot rethrows.
   */
  public Image getImage(String filename) throws Exception{
    Image image;
    Class clazz = getClass();
    Toolkit tk = Toolkit.getDefaultToolkit();
    try{
      image = tk.getImage(clazz.getResource(filename));
      tk.prepareImage(image, -1, -1, this);
      m_tracker.addImage(image, m_id++);
    }
    catch(Exception e){
    	/* retry with the extension in upper case */
    	int idx = filename.lastIndexOf('.');
    	
      if(idx < 0) throw e;
      image = tk.getImage(clazz.getResource(filename.substring(0, idx+1)+filename.substring(idx+1).toUpperCase()));
      tk.prepareImage(image, -1, -1, this);
      m_tracker.addImage(image, m_id++);
    }
    return image;
  }
}
