/*
 * Snapshots the values of a screen's child components and writes them back later. A
 * ComponentSearcher chooses which children to visit, and a ComponentDataHandler reads and writes
 * each one's value. Either can be supplied, or the defaults are used. restoreScreenData does
 * nothing until storeScreenData has run.
 */
package vrts.vxfs.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Stores the data of the child components of a screen and restores it later.
 */
public class ScreenDataHandler {

    private ComponentSearcher componentSearcher;
    private ComponentDataHandler dataHandler;
    /**
     * Component-to-value map from the last storeScreenData call; null until the first store.
     */
    private HashMap screenData;
    
    
    /**
     * Default Constructor
     */
    public ScreenDataHandler () {
        this(new DefaultComponentSearcher(), new DefaultComponentDataHandler());
    }
    
    public ScreenDataHandler (ComponentSearcher componentSearcher, ComponentDataHandler componentDataHandler) {
        this.componentSearcher = componentSearcher;
        this.dataHandler = componentDataHandler;
    }
    
    public ScreenDataHandler (ComponentSearcher componentSearcher) {
        this(componentSearcher, new DefaultComponentDataHandler());
    }
    
    public ScreenDataHandler (ComponentDataHandler componentDataHandler) {
        this(new DefaultComponentSearcher(), componentDataHandler);
    }
    
    public void storeScreenData (JComponent topLevelComponent) {
        Vector children = componentSearcher.getChildrenComponent(topLevelComponent);
        HashMap hash = new HashMap();
        
        for (int index = 0, size = children.size(); index < size; index++) {
            Object value;
            try {
                // A component the handler cannot read throws and is left out of the snapshot, so
                // it is also skipped on restore.
                value = dataHandler.getData((JComponent) children.get(index));
                hash.put(children.get(index), value);
            }
            catch (DataComponentNotSupportedException e) {
                // components without data support are skipped
            }
        }
        // Assigned only after the loop, replacing the previous snapshot as a whole rather than
        // merging into it.
        screenData = hash;
    }

    public void restoreScreenData (JComponent topLevelComponent) {
        if (screenData == null) {
            return;
        }
        // Values are written back to the component objects recorded at store time; components
        // added since then are not touched.
        Set keySet = screenData.keySet();
        Iterator keys = keySet.iterator();
        while (keys.hasNext()) {
            JComponent key = (JComponent) (keys.next());
            try {
                dataHandler.setData(key, screenData.get(key));
            }
            catch (DataComponentNotSupportedException e) {
                // components without data support are skipped
            }
        }
    }
    
}
