/*
 * Event that carries the selection and one of four type codes telling how the selection changed.
 */
package vrts.vxvm.ce.gui.util;

import java.util.EventObject;

/**
 * An event which indicates that an object selection has changed.
 *
 */
public class VmObjectSelectionChangedEvent extends EventObject {
    /**
     * Codes 0 to 3; VmObjectSelection fires ADDED, REMOVED, REPLACE or CLEARED after each change
     * to its list.
     */
    public static int SELECTION_ADDED = 0;
    public static int SELECTION_REMOVED = 1;
    public static int SELECTION_REPLACE = 2; 
    public static int SELECTION_CLEARED = 3;

    VmObjectSelection selection;
    int type;

    /**
     * VmObjectSelection passes itself as both source and selection.
     */
    public VmObjectSelectionChangedEvent (Object source,
                      VmObjectSelection selection,
                      int type) {
      super(source);

      this.selection = selection;
      this.type = type;
    }

    /**
     * Returns the selection.
     */
    public VmObjectSelection getSelection() {
      return selection;
    }

    /**
     * Returns the type.
     */
    public int getType() {
      return type;
    }

    /**
     * Gives e.g. "...[type=2][selection=VmObjectSelection[0,vol1+]]", with the selection's index
     * and name pairs.
     */
    public String toString() {
      StringBuffer b = new StringBuffer();

      b.append(getClass().getName());
      b.append("[source=").append(this.source).append("]");
      b.append("[type=").append(this.type).append("]");
      b.append("[selection=").append(this.selection).append("]");

      return b.toString();
    }
  }
