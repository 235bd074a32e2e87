/*
 * Lists volume sets in a table view. For a disk group it lists the group's volume-set children,
 * and for a file system it lists the volume sets reached through its access points. The view
 * listens to user preferences and refreshes whenever one changes. Column moves are tracked as
 * swaps in vColumns, and when the view is removed they are saved as a single preference string.
 * The first volume set found by makeRowVector is kept and later used to apply client extension
 * customization.
 */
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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VolumeSetView extends BaseTableView implements PreferenceListener
{
    Vector   vColumns        = null;
    Vector   vColumnsNo;
    boolean  bChange         = false;
    IData object = null;

    /**
     * VxVmCommon.vup must already be set before either constructor runs, because each one
     * registers the view on it directly.
     */
    public VolumeSetView() {
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public VolumeSetView(IData object) {
        m_currentSelectedObject = object;
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public String getTitle() {
        if (getClone());
        return VxVmCommon.resource.getText("Tab_VOLUME_SETS");
    }

    public Image getIcon() {
        return VxVmImages.VOLUME_SET.getImage();
    }

    public void setSelectedObject(IData obj) {
        m_currentSelectedObject = obj;
        fillData();
    }

    public void fillData() {
        makeRowVector(m_currentSelectedObject);
    }
    /**
     * On a cloned view the rows come from the original object. The first call with no selection
     * only stores obj and returns an empty vector. An object that is neither a disk group nor a
     * file system also yields an empty vector.
     */
    protected Vector makeRowVector(IData obj) {
        if (getClone()) {
            obj = getOriginalObject();
        }

        if (m_currentSelectedObject == null) {
            m_currentSelectedObject = obj;
            return (new Vector());
        }

        Vector volumeSets = new Vector();

        obj.getType();

        if (obj.isA(Codes.vrts_vxvm_diskgroup)) {
            volumeSets = VmObjectFactory.getChildren(obj, Codes.vrts_vxvm_volume_set);
        } else if (obj.isA("vrts_fs_basic")) {
            volumeSets = VmObjectFactory.getChildParent(obj, 
                                                        Codes.vrts_vxvm_vset_access_point, 
                                                        Codes.vrts_vxvm_volume_set);
        }

        if  ((volumeSets == null) || (volumeSets.size() == 0)) {
            return (volumeSets);
        } else {
            if (volumeSets.size() > 0) {
                // The first row is kept so that applyClientExtensionCustomization can customize
                // using a real volume set instead of the row header object.
                object = (IData)volumeSets.elementAt(0);
            }
        }

        return volumeSets;
    }

    protected Vector makeColumnVector(HashSet rows) {
        return new Vector();
    }

    /**
     * Saves the column order only when onColumnMoved has recorded a change, then clears the flag
     * so the same order is not written again.
     */
    public void viewRemoved() {
        if (bChange) {
            setPreferences(VxVmCommon.resource.getText("VolumeSetColumns"), 
                           vColumns, vColumnsNo);
            bChange = false;
        }
    }

    /**
     * Builds one comma-separated string from both lists. For example, ["Name","Size"] and ["Type"]
     * give "Name=true,Size=true,Type=false". bFirst carries across both loops, so a comma goes
     * before every entry except the first.
     */
    private void setPreferences(String strTag, Vector strprefs, Vector strNo) {
        String str = "";
        boolean bFirst = false;

        for (int j = 0; j < strprefs.size(); j++) {
            if (bFirst == true) {
                str = str + ",";
            }

            str = str + (String)strprefs.elementAt(j) + "=true";
            bFirst = true;
        }

        for (int j = 0; j < strNo.size(); j++) {
            if (bFirst == true) {
                str = str + ",";
            }

            str = str + (String)strNo.elementAt(j) + "=false";
            bFirst = true;
        }

        VxVmCommon.vup.put(strTag, str);
    }

    /**
     * Ignores moves while no column list exists or when either index falls outside it. Otherwise
     * it swaps the two entries: moving 0 to 2 turns [A,B,C] into [C,B,A].
     */
    protected void onColumnMoved(TableColumnModelEvent tcme) {
        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        
        int from = tcme.getFromIndex();
        int to = tcme.getToIndex();
        String strFrom, strTo;

        if (vColumns == null) {
            return;
        }

        if ((from >= vColumns.size()) || (to >= vColumns.size())) {
            return;
        }

        if (from != to) {
            strFrom = (String)vColumns.elementAt(from);
            strTo = (String)vColumns.elementAt(to);
            vColumns.setElementAt(strFrom, to);
            vColumns.setElementAt(strTo, from);
            bChange = true;
        }
    }
    
    /**
     * The passed row header object is ignored. Customization uses the volume set stored by
     * makeRowVector and is skipped when there were no rows.
     */
    protected void applyClientExtensionCustomization(IData rowHeaderObject) {
        if (object != null) {
            super.applyClientExtensionCustomization(object);
        }
    }

    public String getID() {
        return "VolumeSetView";
    }

    public void preferenceChanged(PreferenceEvent e) {
        refresh();
    }

    public void preferenceAdded(PreferenceEvent e) {
    }
    public void preferenceRemoved(PreferenceEvent e) {
    }
}
