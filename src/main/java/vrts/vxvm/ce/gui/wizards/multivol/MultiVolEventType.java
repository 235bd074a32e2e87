/*
 * Fixed set of four event kinds for the wizard model; the private constructor stops other
 * instances, so kinds are compared by identity.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

public class MultiVolEventType { 
    public final static MultiVolEventType VOLUME_ADDED = new MultiVolEventType  (1);
    public final static MultiVolEventType VOLUME_REMOVED = new MultiVolEventType(2);
    public final static MultiVolEventType VOLUME_MODIFIED = new MultiVolEventType(3);
    public final static MultiVolEventType DISKGROUP_MODIFIED = new MultiVolEventType(4);

    private int eventCode = -1;
    private MultiVolEventType(int ev) { 
        eventCode = ev;
    }
}
