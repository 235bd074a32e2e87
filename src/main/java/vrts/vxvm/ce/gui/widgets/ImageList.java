/*
 * JList backed by a DefaultListModel, whose renderer draws domain objects with a type icon and a
 * text label. updateList replaces the model contents with a given vector; unless
 * setSortEnabled(false) was called, it first sorts that vector in place with
 * VmCompareNumberInString. getAllObjects and getSelectedObjects copy the model items or the
 * current selection into new vectors. The constructor picks the renderer: the default one, one
 * given a boolean, or one given an int info mode where 1 adds a preferred-plex label and 2 appends
 * sizes in MB.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.UIManager;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/****V* widgets.vm/ImageList
 * NAME
 *      ImageList
 * DESCRIPTION
 *      This is the class to hold an icon image and its connected 
 *      string. The methods are added in this class to get domain 
 *      objects and set/get the enabled state of a list. 
 *      Also provide the methods to set up the sort option.
 * SEE ALSO
 *      The parent class JList.
 */
public class ImageList extends JList {
    /**
     * Defaults to true in every constructor; when true, updateList reorders the caller's own
     * vector before loading it.
     */
    private boolean sort;
    private VmCompareNumberInString compare;

    public ImageList() {
        super();
        compare = new VmCompareNumberInString();
        sort = true;
        // getAllObjects and updateList cast the model to DefaultListModel, so installing another
        // model type makes them throw ClassCastException.
        setModel(new DefaultListModel());
        setCellRenderer(new ImageRenderer(this));
    }
    public ImageList(boolean bShowDisk) {
        super();
        compare = new VmCompareNumberInString();
        sort = true;
        setModel(new DefaultListModel());
        setCellRenderer(new ImageRenderer(this, bShowDisk));
    }
    public ImageList(int nShowInfo) {
        super();
        compare = new VmCompareNumberInString();
        sort = true;
        setModel(new DefaultListModel());
        setCellRenderer(new ImageRenderer(this, nShowInfo));
    }
    /**
     * The loop body is empty because addElement consumes as[i++]. Items come in the order
     * getSelectedValues returns them, and an empty selection yields an empty vector.
     */
    public Vector getSelectedObjects() {
        Vector s = new Vector();
        Object[] as = getSelectedValues();
        for (int i = 0; i < as.length; s.addElement(as[i++]))
            ;
        return s;
    }

    /****f* ImageList/getAllObjects
     * NAME
     *     getAllObjects
     * DESCRIPTION
     *      This method is to get all items in a list 
     * INPUTS
     *     none
     * RESULTS
     *      Vector
     */
    public Vector getAllObjects() {
        Vector s = new Vector();
        Object[] as = new Object[0];
        as = ((DefaultListModel)getModel()).toArray();
        for (int i = 0; i < as.length; s.addElement(as[i++]))
            ;
        return s;
    }
    public void setSortEnabled(boolean b) {
        sort = b;
    }
    /**
     * Enabling selects the first item and disabling clears the selection; an empty list only
     * changes the enabled state.
     */
    public void setListEnabled(boolean flag) {
        setEnabled(flag);
        if (getModel().getSize() > 0)
            if (flag) setSelectedIndex(0);
            else getSelectionModel().clearSelection();
    }

    /****f* ImageList/updateList
     * NAME
     *     updateList
     * DESCRIPTION
     *      This method is to store objects in a list 
     * INPUTS
     *     Vector v - a vector of objects which will be added to a list
     * RESULTS
     *    void
     */
    public void updateList(Vector v) {
        // Collections.sort mutates v itself, so the caller sees the sorted order after this call
        // returns.
        if (sort) Collections.sort(v, compare);
        ((DefaultListModel)getModel()).clear();
        for (int i = 0; i < v.size(); i++)
            ((DefaultListModel)getModel()).addElement(v.get(i));
    }
    /**
     * Renders VISISObject values with the object's icon and a label that depends on its type and
     * nShowInfo; any other value keeps the default label from DefaultListCellRenderer.
     */
    private static class ImageRenderer extends DefaultListCellRenderer {
        private final ImageList imageList;
        boolean bShowDisk;
        int     nShowInfo;
        
        public ImageRenderer(ImageList i) {
            imageList = i;
            bShowDisk = false;
            nShowInfo = 0;
        }
        
        public ImageRenderer(ImageList i, boolean bShowDisk) {
            imageList = i;
            this.bShowDisk = false;
            nShowInfo = 0;
            this.bShowDisk = bShowDisk;
        }
        public ImageRenderer(ImageList i, int nShowInfo) {
            imageList = i;
            bShowDisk = false;
            this.nShowInfo = 0;
            this.nShowInfo = nShowInfo;
        }
        //despite the name, this method in fact returns a Component suitable
        //for rendering the value of type Object in the supplied JList
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // The superclass call applies the selection colors and a default toString label, which
            // the branches below then override.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);


            if(value instanceof VISISObject) {
                String strType = ((VISISObject)value).getIData().getType();
                IData dobj = ((VISISObject)value).getIData();
                // The plex branch wins over any nShowInfo mode. When the volume exists and is not
                // layered, the disk names are joined with commas, using getDmname when the OS type
                // is nonzero and getName otherwise; for example, plex p1 on disks d1 and d2 gives
                // "p1 (d1,d2 )".
                if (strType.equals(Codes.vrts_vxvm_plex)) {
                  int     nOS = VxVmCommon.getOSType(dobj);
                  String strDisks = "";
                  // Assumes that any VISISObject of plex type is a VmPlex; otherwise the cast
                  // throws.
                  VmPlex plex = (VmPlex)value;
                  VmVolume vol = plex.getVolume();
                  String   strPlex = plex.getName();
                  if (vol != null && !vol.isLayered()) {
                    Vector  vDisks = plex.getDisks();
                    if (vDisks != null && vDisks.size() > 0) {
                      for (int i = 0; i < vDisks.size(); i++) {
                        VmDisk disk = (VmDisk)vDisks.elementAt(i);
                        if (i > 0) strDisks += ",";
                        if (nOS != 0) {
                          strDisks += disk.getDmname();
                        } else {
                          strDisks += disk.getName();
                        }
                      }
                      strPlex += " (" + strDisks + " )";
                    }
                  }
                  // Mode 1 appends " (<localized preferred text> )" after any disk list, for
                  // example "p1 (d1 ) (Preferred )".
                  if (nShowInfo == 1) {
                    // show preferred label
                    if (plex.getPreferred()) {
                      String strPref = VxVmCommon.resource.getText("PREFFERED_PLEX");
                      strPlex += " ("+strPref+" )";
                    }
                  }
                  setText(strPlex);
               } else if (nShowInfo == 2) {
                    // Show the size in MB as well.
                    String strName = ((VISISObject)value).getName();
                    Property dummy;
                    Uint64 dummy2;
                    long nSize = 0;
                    dummy = ((VISISObject)value).getIData().getProperty("size");
                    if (dummy != null) {
                        dummy2 = (Uint64)dummy.getValue();
                        nSize = dummy2.longValue();
                    }                        
                    long nSizeMB = nSize * VxVmCommon.getBlockSize(
                        ((VISISObject)value).getIData());
                    nSizeMB /= 1024;
                    nSizeMB /= 1024;
                    String strMB = " ";
                    strMB += VxVmCommon.resource.getText("UNIT_MB_ID");
                    strName += " (" + nSizeMB + strMB + ")";
                    setText(strName);
                    // Partitions and container volumes use the list background and the disabled
                    // combo foreground, which overrides the selection highlight so they never look
                    // selected.
                    if (strType.equals(Codes.vrts_vxvm_partition) ||
                        strType.equals("vrts_vxvm_containervolume")) {
                        setBackground(list.getBackground());
                        setForeground(UIManager.getColor("ComboBox.disabledForeground"));
                    }
                } else {
                    setText(((VISISObject) value).getName());
                }                
                setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject) value));

            }

            // Returns the same reused label component for every cell.
            return this;
        }
    }
}
