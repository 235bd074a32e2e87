/*
 * Supplies the icon for one file-system object: the object stored by setCurrentObject is later
 * handed to FsIconHandler, and getIcon returns its answer unchanged.
 */
package vrts.vxfs.web.extension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.extension.WebIconAdapter;
import vrts.vxfs.FsIconHandler;

/**
 * FSWebExtension makes one for each object it is asked about; getIcon answers for the object
 * passed to setCurrentObject.
 */
public class FSIconAdapter extends WebIconAdapter {

    /**
     * Stays null until setCurrentObject runs; getIcon passes whatever is here to FsIconHandler.
     */
    protected IData m_currentObject;

    public FSIconAdapter() {
        Debug.write(this, "FSIconAdapter constructor ");
    }
 
    public void setCurrentObject(IData ob) {
        // ob must be non-null, since it is turned into a string for the log before it is stored.
        Debug.write(this, "setCurrentObject: "+ob.toString());        
        m_currentObject = ob;
    }

    public ImageIcon getIcon() {
        Debug.write(this, "getIcon");
        // A null icon is passed through to the caller; the branch below only logs which case
        // occurred.
        ImageIcon icon = FsIconHandler.getIcon(m_currentObject);
        if (icon == null) {
            Debug.write(this, "No Icon returned");
        } else {
            Debug.write(this, "IconImage returned");            
        }
        return icon;
    }

}
