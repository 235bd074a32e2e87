/*
 * Contract for an add-disk widget. The host sets the action, the shared/LDM/private parameters,
 * the check-all state, the encap info, the empty-disk flag and the selected disks, and reads back
 * the table size, these flags, the new-DG flag and the DG name.
 */
package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

public interface NewDGAddDiskImplementer {
    void setAction(boolean isAdd);
    void setParams(boolean isShared, boolean isLDM, boolean isPrivRgn);
    void setDiskCheck(boolean isAll);
    int getTableSize();
    boolean getShared();
    boolean getLDMType();
    boolean getPrivate();
    boolean getNewDGFlag();
    public void setEncapInfoFlag(int nEncapInfo);
    public void setEmptyDiskFlag(boolean bEmptyDisk);
    public void setSelectedDisks(Vector vDisks);
    public String getDGName();
}
