package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Table view listing the cache volumes of the selected object.
 */
public class CacheVolumeView extends BaseTableView implements PreferenceListener {

    // instance variables
    Vector vColumns = null;

    Vector vColumnsNo;

    boolean bChange = false;
    IData object;

    public CacheVolumeView() {
        // vup must already be set when this runs. Unlike onColumnMoved, the constructors do not
        // load it.
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public CacheVolumeView(IData mo) {
        m_currentSelectedObject = mo;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    /**
     * GetTitle
     * @return Title
     */
    public String getTitle() {
        return VxVmCommon.resource.getText("Tab_CACHE_VOLUMES");
    }

    public Image getIcon() {
        return VxVmCommon.images.CACHE.getImage();
    }

    public void setSelectedObject(IData mo) {
        m_currentSelectedObject = mo;
        fillData();
    }
    
        public void fillData() {
                makeRowVector(m_currentSelectedObject);
        }

    /**
     * Collects the cache volumes of a disk group or volume, or of every
     * volume of a volume set, and remembers the first one.
     * @return row
     * @param disks
     */
    protected Vector makeRowVector(IData disks) {
        
        // For a clone, cache volumes are read from the original object.
        if (getClone()) {
            disks = getOriginalObject();
        }
        
        // The first call only remembers the object and returns no rows.
        if (m_currentSelectedObject == null) {
            m_currentSelectedObject = disks;

            return new Vector();
        }

        Vector row = new Vector();
        String myType = disks.getType();

        // Disk groups and base volumes give their own cache volumes. A volume set gives those of
        // every member volume, and any other type gives an empty list.
        if (disks.isA(Codes.vrts_vxvm_diskgroup) || disks.isA(Codes.vrts_vxvm_base_volume)) {
            row = VmObjectFactory.getChildren(disks, Codes.vrts_vxvm_cache_volume);
        } else if (disks.isA(Codes.vrts_vxvm_volume_set)) {
            try {
                Vector volumes = VmObjectFactory.createVolumeSet(disks).getVolumes();

                for (int i = 0; i < volumes.size(); i++) {
                    row.addAll(VmObjectFactory.getChildren(((VmVolume) volumes.elementAt(i)).getIData(), Codes.vrts_vxvm_cache_volume));
                }
            } catch (InvalidTypeException ite) {
                // If the volume set cannot be built, whatever was gathered so far is returned.
                return row;
            }
        }
        // object keeps the first cache volume found. If none is found, it keeps its earlier value.
        if ((row != null) && (row.size() != 0)) {
            if (row.size() > 0) {
                object = (IData) row.elementAt(0);
            }
        }
        return row;
    }

    /**
     * No extra columns are built here.
     * @return disksColumn
     * @param names_disks
     */
    protected Vector makeColumnVector(HashSet names_disks) {
        return new Vector();

    }

    /**
     * Persist these new preferences NOW!
     */
    private void setPreferences(String setnumber, Vector vn, Vector vnt) {
        // Example: vn = [Name, Size] and vnt = [Type] give "Name=true,Size=true,Type=false". A
        // comma goes only between entries.
        String prefs = "";
        boolean bNeedComma = false;

        for (int i = 0; i < vn.size(); i++) {
            if (bNeedComma) {
                prefs += ",";
            }

            prefs += (String) vn.elementAt(i) + "=true";
            bNeedComma = true;
        }

        for (int i = 0; i < vnt.size(); i++) {
            if (bNeedComma) {
                prefs += ",";
            }

            prefs += (String) vnt.elementAt(i) + "=false";
            bNeedComma = true;
        }

        VxVmCommon.vup.put(setnumber, prefs);
    }

    /**
     * Reacts to moves of column.
     */
    protected void onColumnMoved(TableColumnModelEvent e) {
        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }

        // Only the two end positions swap places, so moving 0 to 2 turns [A,B,C] into [C,B,A].
        // No column names are kept in vColumns here, so a move is not recorded.
        int from = e.getFromIndex();
        int to = e.getToIndex();

        // If the from and the to are the same, no move takes place.
        if (from != to && vColumns != null) {
            String columnName = (String) vColumns.elementAt(from);
            String toName = (String) vColumns.elementAt(to);
            vColumns.setElementAt(columnName, to);
            vColumns.setElementAt(toName, from);

            // Mark the column order as changed.
            bChange = true;
        }
    }

    /**
     * Calls the super's method on the first cache volume found,
     * with the host hidden meanwhile.
     */
    protected void applyClientExtensionCustomization(IData ib) {
        // The stored first cache volume is passed in place of ib. Nothing happens until
        // makeRowVector has found one.
        if(object != null) {
            VxVmCommon.isShowHost = false;
            super.applyClientExtensionCustomization(object);
            VxVmCommon.isShowHost = true;
        }
    }

    /**
     * @return the ID of this view
     */
    public String getID() {
        return "CacheVolumeView";
    }

    public void preferenceChanged(PreferenceEvent pe) {
        // Any preference change reloads the whole view.
        refresh();
    }

    public void preferenceAdded(PreferenceEvent pe) {
    }

    public void preferenceRemoved(PreferenceEvent pe) {
    }
}
