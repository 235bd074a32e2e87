/*
 * An ArrayList whose no-argument removeAll empties it by calling the protected removeRange over
 * indexes 0 to size.
 */
package vrts.vxvm.ce.gui.util;

import java.util.ArrayList;

class SelectionArrayList extends ArrayList {
    
    public SelectionArrayList() {
        super();
    }
    
    public SelectionArrayList(int initialCapacity) {
        super(initialCapacity);
    }
    
    public void removeAll() {
        removeRange(0, size());
    }
}
