/*
 * Declares four setters through which an implementer receives a new DG name and its shared,
 * LDM-type and private flags.
 */
package vrts.vxvm.ce.gui.widgets;

public interface NewDGInfoImplementer {
    void setNewDGName(String newDGName);
    void setShared(boolean bShared);
    void setLDMType(boolean bLDMType);
    void setPrivate(boolean bPrivate);
}
