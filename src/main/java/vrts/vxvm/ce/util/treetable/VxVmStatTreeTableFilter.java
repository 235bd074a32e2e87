/*
 * Builds and renders a tree-table model that lists the disk groups, disks, volumes and subdisks
 * that qualify for statistics collection. Both constructors call createForMonitoring, which must
 * run before any addChildren call because addChildren writes into the model it creates.
 * addChildren appends one category header node under the root for each non-empty kind whose
 * eligibility pass finds at least one object, then appends one row per qualifying object beneath
 * it. The check methods read IData properties and state bits; in monitoring mode any present,
 * non-missing object passes, otherwise selectionStart picks objects by their historical_stat_flag.
 * The nested renderers and the table renderer gray out disabled nodes and show selection
 * highlighting only on enabled leaves.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.onegui.vm.treetable.DisabledVISISObjectTreeTableNode;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Holds one model per instance; each call to create or createForMonitoring replaces it, dropping
 * every node added before.
 */
public class VxVmStatTreeTableFilter implements TreeTableFilter {
    /**
     * Null until create or createForMonitoring runs; addChildren and getTreeTableModel read it, so
     * both constructors build it straight away.
     */
    private VISISObjectTreeTableModel treeTableModel = null;

    private IData object;

    /**
     * Passed as start to every eligibility check: true admits disks, volumes and subdisks whose
     * historical_stat_flag is false or absent, false admits only those whose flag is true.
     */
    private boolean selectionStart;

    /**
     * When true, the disk, volume and subdisk checks return true right after their type and state
     * tests, so selectionStart no longer matters; the disk group check does not read it.
     */
    private boolean forMonitoring;

    /**
     * Shared by all instances and filled on first use by the ternaries in create and
     * createForMonitoring, so the class lookup runs once per loaded class.
     */
    static Class voTreeTableModelClass;

    static Class stringClass;

    /**
     * Selection mode: forMonitoring stays false so the historical flag decides eligibility, yet
     * the model is still built with the monitoring column headers.
     */
    public VxVmStatTreeTableFilter(IData obj, boolean start) {
        this.object = obj;
        selectionStart = start;
        forMonitoring = false;
        createForMonitoring();
    }

    /**
     * Monitoring mode: selectionStart is fixed to false but is never consulted, because
     * forMonitoring short-circuits the flag test.
     */
    public VxVmStatTreeTableFilter(IData obj) {
        object = obj;
        selectionStart = false;
        forMonitoring = true;
        createForMonitoring();
    }

    /**
     * Builds a fresh model whose second column header comes from the VxVmStatTreeTableFilter_DG
     * resource key.
     */
    public void create() {
        String[] names = { VxVmCommon.resource
                .getText("VxVmStatTreeTableFilter_Device"),
                VxVmCommon.resource.getText("VxVmStatTreeTableFilter_DG") };

        // Each ternary returns the cached Class when set, otherwise loads it through classForName
        // and stores it, so the second String entry reuses what the first one cached.
        Class[] types = {
                voTreeTableModelClass != null ? voTreeTableModelClass
                        : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),
                stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String")),
                stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String")) };

        // The root row holds a single empty string, so the root shows no label; every category
        // header is appended directly under it.
        Vector rootObject = new Vector();
        rootObject.addElement("");

        treeTableModel = new VISISObjectTreeTableModel(names, types, rootObject);
    }

    /**
     * Same as create except the second column header uses the VxVmStatTreeTableFilter_DG_DISKS
     * key; the constructors call this variant.
     */
    public void createForMonitoring() {
        String[] names = {
                VxVmCommon.resource.getText("VxVmStatTreeTableFilter_Device"),
                VxVmCommon.resource.getText("VxVmStatTreeTableFilter_DG_DISKS") };

        Class[] types = {
                voTreeTableModelClass != null ? voTreeTableModelClass
                        : (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")),
                stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String")),
                stringClass != null ? stringClass
                        : (stringClass = classForName("java.lang.String")) };

        Vector rootObject = new Vector();
        rootObject.addElement("");

        treeTableModel = new VISISObjectTreeTableModel(names, types, rootObject);
    }

    /**
     * Adds nothing; rows reach the model only through the Vector overloads below.
     */
    public void addChildren(IData parent) {

    }

    /**
     * Fills three sections in a fixed order: disk groups, disks, volumes. Disk group rows hold
     * only the object, disk rows hold the disk and its group name, and volume rows hold the volume
     * and its group name, matching the two columns.
     */
    public void addChildren(Vector DGS, Vector disks, Vector volumes) {
        Vector el = null;
        DisabledVISISObjectTreeTableNode lastDgParent = null;
        // First pass only decides whether any element qualifies; nothing is added to the model
        // until the header is known to be needed.
        if (DGS.size() > 0) {
            boolean disabled = true;
            for (int i = 0; i < DGS.size(); i++) {
                if (checkDgEligibility((VmObject) DGS.elementAt(i),
                        selectionStart)) {
                    disabled = false; // at least one dg is eligible
                }
            }

            // The header is created only when some element qualifies, so the tree never shows an
            // empty category.
            if (disabled == false) {
                el = new Vector();
                el.addElement(VxVmCommon.resource
                        .getText("VxVmStatTreeTableFilter_DGs"));
                lastDgParent = new DisabledVISISObjectTreeTableNode(el);
                // Headers are appended directly under the root, so the sections appear as its
                // children in the order they are created.
                treeTableModel.appendNodeInto(lastDgParent,
                        (DisabledVISISObjectTreeTableNode) treeTableModel
                                .getRoot());

                for (int i = 0; i < DGS.size(); i++) {
                    el = new Vector();
                    VmObject dg = (VmObject) DGS.elementAt(i);
                    // Each element is checked again here; ineligible ones are left out entirely
                    // rather than added as disabled rows.
                    if (checkDgEligibility(dg, selectionStart)) {
                        el.addElement(dg);
                        treeTableModel.appendChild(el, lastDgParent);
                    }
                }
            }
        }
        // Disk section: same two-pass pattern, with rows of two columns.
        if (disks.size() > 0) {
            boolean disabled = true;
            for (int i = 0; i < disks.size(); i++) {
                if (checkDiskEligibility((VmDisk) disks.elementAt(i),
                        selectionStart)) {
                    disabled = false; // at least one disk is eligible
                }
            }

            if (disabled == false) {
                el = new Vector();
                el.addElement(VxVmCommon.resource
                        .getText("VxVmStatTreeTableFilter_Disks"));
                lastDgParent = new DisabledVISISObjectTreeTableNode(el);
                treeTableModel.appendNodeInto(lastDgParent,
                        (DisabledVISISObjectTreeTableNode) treeTableModel
                                .getRoot());

                for (int i = 0; i < disks.size(); i++) {
                    el = new Vector();
                    VmDisk disk = (VmDisk) disks.elementAt(i);
                    // The group name read here becomes the second column value of the disk row.
                    String dgname = disk.getDgname();
                    if (checkDiskEligibility(disk, selectionStart)) {
                        el.addElement(disk);
                        el.addElement(dgname);
                        treeTableModel.appendChild(el, lastDgParent);
                    }
                }
            }
        }
        // Volume section: the first pass checks every volume, including ones the second pass skips
        // as Windows NT objects.
        if (volumes.size() > 0) {
            boolean disabled = true;
            for (int i = 0; i < volumes.size(); i++) {
                if (checkVolEligibility((VmVolume) volumes.elementAt(i),
                        selectionStart)) {
                    disabled = false; // at least one volume is eligible
                }
            }

            if (disabled == false) {
                el = new Vector();
                el
                        .addElement(VxVmCommon.resource
                                .getText("VxVmStatTreeTableFilter_Volumes"));
                lastDgParent = new DisabledVISISObjectTreeTableNode(el);
                treeTableModel.appendNodeInto(lastDgParent,
                        (DisabledVISISObjectTreeTableNode) treeTableModel
                                .getRoot());

                for (int i = 0; i < volumes.size(); i++) {
                    el = new Vector();
                    VmVolume vol = (VmVolume) volumes.elementAt(i);
                    // If the volume is a windows nt dynamic disks object,
                    // continue to the
                    // next volume in the list of volumes.
                    if (VxVmCommon.isWinNTObject(vol.getIData()))
                        continue;

                    // A volume with no disk group shows "_" in its group column instead of a name.
                    VmDiskGroup dg = vol.getDiskGroup();
                    String groupname = "_";
                    if (dg != null)
                        groupname = dg.getName();
                    String volname = vol.getName();
                    if (checkVolEligibility(vol, selectionStart)) {
                        el.addElement(vol);
                        el.addElement(groupname);
                        treeTableModel.appendChild(el, lastDgParent);
                    }
                }
            }
        }
    }

    // Add children for disks, volumes and subdisks; the disk groups are not used.
    public void addChildren(Vector dgs, Vector disks, Vector volumes,
            Vector subdisks) {
        // Insert Disks into tree
        Bug.log("****************************");
        // el is rebuilt for every row, and lastDgParent always points at the header of the section
        // being filled.
        Vector el = null;
        DisabledVISISObjectTreeTableNode lastDgParent = null;
        /** ********************* disks ************************ */
        if (disks.size() > 0) {
            // Integer flag: 1 keeps the Disks header out of the tree, 0 lets it be created once an
            // eligible disk is seen.
            int disabled = 1; // disable the group unless a "valid" object is
                                // found
            Vector importedDisks = new Vector();
            // Stays true only if every disk has a disk group that reports itself imported; a disk
            // whose group is null counts as not imported.
            boolean disksImported = true;

            // Partition pass: imported disks are copied into importedDisks in their original
            // order.
            for (int i = 0; i < disks.size(); i++) {
                VmDisk disk = (VmDisk) disks.elementAt(i);
                VmDiskGroup dg = disk.getDiskGroup();
                if (dg != null && dg.getImported()) {
                    importedDisks.addElement(disk);
                } else {
                    disksImported = false;
                }
            }
            // This clears the caller's vector. Example: disks [a imported, b with no group] gives
            // importedDisks [a], the caller's vector is emptied and the local disks becomes [a];
            // if no disk was imported, disks still points at the emptied vector, so both loops
            // below run zero times.
            if (disksImported == false) {
                disks.removeAllElements();
                if (importedDisks.size() > 0) {
                    disks = importedDisks;
                }
            }
            // If any disk is enabled, don't disable the group
            for (int i = 0; i < disks.size(); i++) {
                // Eligibility runs only over the imported disks left by the filter above.
                if (checkDiskEligibility((VmDisk) disks.elementAt(i),
                        selectionStart)) {
                    disabled = 0; // don't disable, since this DG has at least
                                    // one enabled object
                }
            }
            // Create the "Disks" group parent node in the tree
            if (disabled == 0) {
                // Same header and row layout as the disk section of the three-argument overload.
                el = new Vector();
                el.addElement(VxVmCommon.resource
                        .getText("VxVmStatTreeTableFilter_Disks"));
                lastDgParent = new DisabledVISISObjectTreeTableNode(el);
                treeTableModel.appendNodeInto(lastDgParent,
                        (DisabledVISISObjectTreeTableNode) treeTableModel
                                .getRoot());
                // Add the disks to the tree under the "Disks" node
                for (int i = 0; i < disks.size(); i++) {
                    el = new Vector();
                    VmDisk disk = (VmDisk) disks.elementAt(i);
                    // The group name is the second column value of each disk row.
                    String dgname = disk.getDgname();
                    if (checkDiskEligibility(disk, selectionStart)) {
                        el.addElement(disk);
                        el.addElement(dgname);
                        treeTableModel.appendChild(el, lastDgParent);
                    }
                }
            }
        } /** ********************* Volumes ************************ */
        // Volume section: the same imported-only filter runs first, using the volume's own disk
        // group.
        if (volumes.size() > 0) {
            int disabled = 1; // disabled unless an eligible object is found
            Vector importedVolumes = new Vector();
            boolean volumesImported = true;

            for (int i = 0; i < volumes.size(); i++) {
                VmVolume volume = (VmVolume) volumes.elementAt(i);
                VmDiskGroup dg = volume.getDiskGroup();
                if (dg != null && dg.getImported()) {
                    importedVolumes.addElement(volume);
                } else {
                    volumesImported = false;
                }
            }
            // As with disks, the caller's volume vector is emptied whenever any volume lacks an
            // imported group.
            if (volumesImported == false) {
                volumes.removeAllElements();
                if (importedVolumes.size() > 0) {
                    volumes = importedVolumes;
                }
            }
            for (int i = 0; i < volumes.size(); i++) {
                if (checkVolEligibility((VmVolume) volumes.elementAt(i),
                        selectionStart)) {
                    disabled = 0; // don't disable, since this DG has atleast
                                    // one enabled object
                }
            }
            if (disabled == 0) {
                el = new Vector();
                el.addElement(VxVmCommon.resource
                        .getText("VxVmStatTreeTableFilter_Volumes"));
                lastDgParent = new DisabledVISISObjectTreeTableNode(el);
                treeTableModel.appendNodeInto(lastDgParent,
                        (DisabledVISISObjectTreeTableNode) treeTableModel
                                .getRoot());
                // Rows hold the volume and its group name; Windows NT objects are skipped before
                // the eligibility test.
                for (int i = 0; i < volumes.size(); i++) {
                    el = new Vector();
                    VmVolume vol = (VmVolume) volumes.elementAt(i);
                    // If the volume is a windows nt dynamic disks object,
                    // continue to the
                    // next volume in the list of volumes.
                    if (VxVmCommon.isWinNTObject(vol.getIData()))
                        continue;
                    // Volumes without a disk group show "_" in the group column.
                    VmDiskGroup dg = vol.getDiskGroup();
                    String groupname = "_";
                    if (dg != null)
                        groupname = dg.getName();
                    String volname = vol.getName();
                    if (checkVolEligibility(vol, selectionStart)) {
                        el.addElement(vol);
                        el.addElement(groupname);
                        treeTableModel.appendChild(el, lastDgParent);
                    }
                }
            }
        } /** ********************* SubDisks ************************ */
        // Subdisk section: a subdisk is treated as imported only through its volume's disk group,
        // so a subdisk with no volume is dropped by the filter.
        if (subdisks.size() > 0) {
            int disabled = 1; // disabled unless an eligible object is found
            Vector importedSubDisks = new Vector();
            boolean subDisksImported = true;

            for (int i = 0; i < subdisks.size(); i++) {
                VmSubdisk sdisk = (VmSubdisk) subdisks.elementAt(i);
                VmVolume volume = sdisk.getVolume();
                VmDiskGroup dg = null;
                if (volume != null) {
                    dg = volume.getDiskGroup();
                }
                if (dg != null && dg.getImported()) {
                    importedSubDisks.addElement(sdisk);
                } else {
                    subDisksImported = false;
                }
            }
            // The caller's subdisk vector is emptied when any subdisk fails the imported test, and
            // the local reference moves to the imported subset if there is one.
            if (subDisksImported == false) {
                subdisks.removeAllElements();
                if (importedSubDisks.size() > 0) {
                    subdisks = importedSubDisks;
                }
            }
            // checkSDEligibility judges type and state from the parent volume but reads
            // historical_stat_flag from the subdisk itself.
            for (int i = 0; i < subdisks.size(); i++) {
                if (checkSDEligibility((VmSubdisk) subdisks.elementAt(i),
                        selectionStart)) {
                    disabled = 0; // don't disable, since this DG has atleast
                                    // one enabled object
                }
            }
            if (disabled == 0) {
                el = new Vector();
                el.addElement(VxVmCommon.resource
                        .getText("VxVmStatTreeTableFilter_SubDisks"));
                lastDgParent = new DisabledVISISObjectTreeTableNode(el);
                treeTableModel.appendNodeInto(lastDgParent,
                        (DisabledVISISObjectTreeTableNode) treeTableModel
                                .getRoot());
                for (int i = 0; i < subdisks.size(); i++) {
                    el = new Vector();
                    VmSubdisk sd = (VmSubdisk) subdisks.elementAt(i);
                    VmVolume vol = sd.getVolume();
                    // The disk supplies the second half of the subdisk's second column value.
                    VmDisk disk = sd.getDisk();
                    // If the subdisk is a windows nt dynamic disks object,
                    // continue to the
                    // next subdisk in the list of subdisks.
                    if (VxVmCommon.isWinNTObject(sd.getIData()))
                        continue;
                    // The group name shown here comes from the subdisk's own getDiskGroup, while
                    // the filter above used the volume's group.
                    VmDiskGroup dg = sd.getDiskGroup();
                    String groupname = "_";
                    String diskname = "_";
                    if (dg != null)
                        groupname = dg.getName();
                    if (disk != null)
                        diskname = disk.getName();

                    // Joins group and disk names with a slash: group "dg1" and disk "disk3" give
                    // "dg1/disk3", and when both are missing the value is "_/_".
                    String dname = groupname + "/" + diskname;
                    String sdname = sd.getName();
                    if (checkSDEligibility(sd, selectionStart)) {
                        el.addElement(sd);
                        el.addElement(dname);
                        treeTableModel.appendChild(el, lastDgParent);

                    }
                }
            }
        }
    }

    /**
     * Returns true only when the LDM DG TYPE property exists with value 2, 3 or 4 and the imported
     * property exists and is true; a missing property gives false. Neither start nor forMonitoring
     * affects the result.
     */
    private boolean checkDgEligibility(VmObject dg, boolean start) {
        Property p = dg.getIData().getProperty("LDM DG TYPE");
        if (p == null)
            return false;
        else {
            // The cast assumes the property value is a Uint32; any other value type throws
            // ClassCastException.
            long dgtype = ((Uint32) p.getValue()).longValue();
            if (dgtype != 3L && dgtype != 4L
                    && dgtype != 2L) {
                Bug.rmitchell("Disk group not primary, secondary, or cluster");
                return false;
            }

            p = dg.getIData().getProperty("imported");
            if (p == null)
                return false;
            boolean imported = ((Bool) p.getValue()).booleanValue();
            if (!imported) {
                Bug.rmitchell("Disk group not imported");
                return false;
            }
        }
        return true;
    }

    /**
     * Tests run in order: device type property present and equal to 1, vxvm state not 0 or 7, not
     * marked missing, then the monitoring or historical flag rule.
     */
    private boolean checkDiskEligibility(VmDisk disk, boolean start) {

        Property p = disk.getIData().getProperty("LDM DEVICE TYPE");
        // A disk with no LDM DEVICE TYPE property is never eligible.
        if (p == null)
            return false;
        else {
            // The Uint32 is narrowed to int before being compared with 1.
            int diskType = ((Uint32) p.getValue()).intValue();
            if (diskType != 1)
                return false;

            int _vxvmstate = disk.getVxvmstate();
            if (_vxvmstate == 0
                    || _vxvmstate == 7)
                return false;

            p = disk.getIData().getProperty("missing");
            // An absent missing property is treated as not missing.
            boolean disk_missing = (p == null) ? false : ((Bool) p.getValue())
                    .booleanValue();
            if (disk_missing == true)
                return false;

            if (forMonitoring == true)
                return true;
            // Example: with start true, a disk whose historical_stat_flag is absent passes and one
            // whose flag is true fails; with start false only a flag of true passes.
            if (start == true) {
                p = disk.getIData().getProperty("historical_stat_flag");
                boolean historicalOn = (p == null) ? false : ((Bool) p
                        .getValue()).booleanValue();
                if (historicalOn == false)
                    return true;
            } else {
                p = disk.getIData().getProperty("historical_stat_flag");
                boolean historicalOn = (p == null) ? false : ((Bool) p
                        .getValue()).booleanValue();
                if (historicalOn == true)
                    return true;
            }

            return false;
        }
    }

    /**
     * Unlike the disk check, an absent LDM VOLUME TYPE property skips the type test; when present
     * its value must equal 10.
     */
    private boolean checkVolEligibility(VmVolume volume, boolean start) {
        Property p = volume.getIData().getProperty("LDM VOLUME TYPE");
        if (p != null) {
            long voltype = ((Uint32) p.getValue()).longValue();
            if (voltype != 10L)
                return false;
        }
        int _vxvmstate = volume.getVxvmstate();
        // The state is a bit set: if either the missing or the offline bit of VolState is set, the
        // volume is rejected whatever its other bits are.
        if ((_vxvmstate & VolState.missing) != 0
                || (_vxvmstate & VolState.offline) != 0)
            return false;

        if (forMonitoring == true)
            return true;
        // The same start rule as for disks, applied to the volume's own historical_stat_flag.
        if (start == true) {
            p = volume.getIData().getProperty("historical_stat_flag");
            boolean historicalOn = (p == null) ? false : ((Bool) p.getValue())
                    .booleanValue();
            if (historicalOn == false)
                return true;
        } else {
            p = volume.getIData().getProperty("historical_stat_flag");
            boolean historicalOn = (p == null) ? false : ((Bool) p.getValue())
                    .booleanValue();
            if (historicalOn == true)
                return true;
        }

        return false;
    }

    /**
     * Type and state come from the subdisk's parent volume, so every subdisk of an offline or
     * missing volume fails; only the flag test looks at the subdisk.
     */
    private boolean checkSDEligibility(VmSubdisk sd, boolean start) {
        VmVolume volume = sd.getVolume();
        Property p = volume.getIData().getProperty("LDM VOLUME TYPE");
        if (p != null) {
            long voltype = ((Uint32) p.getValue()).longValue();
            if (voltype != 10L)
                return false;
        }
        // Although named for the subdisk, this is the parent volume's state, tested against the
        // same two VolState bits.
        int sdstate = volume.getVxvmstate();
        if ((sdstate & VolState.missing) != 0
                || (sdstate & VolState.offline) != 0) {
            return false;
        }
        if (forMonitoring == true)
            return true;
        // Reads the subdisk's historical_stat_flag: start true admits a false or absent flag,
        // start false admits only a true flag.
        if (start == true) {
            p = sd.getIData().getProperty("historical_stat_flag");
            boolean historicalOn = (p == null) ? false : ((Bool) p.getValue())
                    .booleanValue();
            if (historicalOn == false)
                return true;
        } else {
            p = sd.getIData().getProperty("historical_stat_flag");
            boolean historicalOn = (p == null) ? false : ((Bool) p.getValue())
                    .booleanValue();
            if (historicalOn == true)
                return true;
        }

        return false;
    }

    /**
     * Returns the tree cell renderer to be used with the tree table.
     */
    @Override
    public TreeCellRenderer getTreeRenderer() {
        // A new renderer is created on each call and bound to this filter instance.
        return new VISISObjectTreeRenderer(this);
    }

    /**
     * Returns the model built by create or createForMonitoring; before either runs it would be
     * null.
     */
    public VoTreeTableModel getTreeTableModel() {
        return treeTableModel;
    }

    /**
     * Returns a fixed label that does not depend on the filter's mode or contents.
     */
    public String toString() {
        return new String("StatTreeTableFilter");
    }

    /* Create a table object renderer that tells the tree to be unselected # */
    @Override
    public TableCellRenderer getTableObjectRenderer() {
        // Table cells are drawn as selected only when their row's node is both enabled and a leaf,
        // so category headers never show selection.
        return new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                // Assumes the table is a JTreeTable and every tree node a VoDisabledTreeTableNode;
                // the row number is mapped to its tree path to find the node.
                JTree t = ((JTreeTable) table).getTree();
                TreePath tp = t.getPathForRow(row);

                super.getTableCellRendererComponent(table, value,
                        isSelected
                                && ((VoDisabledTreeTableNode) tp
                                        .getLastPathComponent()).isEnabled()
                                && ((JTreeTable) table).getTree().getModel()
                                        .isLeaf(tp.getLastPathComponent()),
                        hasFocus, row, column);
                // The border is always set to noFocusBorder, so a focused cell looks the same as
                // any other.
                setBorder(noFocusBorder);
                return this;
            }
        };
    }

    /* Tree renderer that grays out disabled objects and shows leaves by name */
    static public class VISISObjectTreeRenderer extends
            DefaultTreeCellRenderer {

        /**
         * Non-leaf nodes are delegated to this renderer, built once per tree renderer.
         */
        VISISObjectForNoLeafRenderer fnlr;
        private final VxVmStatTreeTableFilter filter;

        public VISISObjectTreeRenderer(VxVmStatTreeTableFilter filter) {
            this.filter = filter;
            fnlr = new VISISObjectForNoLeafRenderer(filter);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean isSelected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            // Selection is passed to the superclass only for enabled nodes, so disabled rows are
            // drawn as unselected.
            super.getTreeCellRendererComponent(
                    tree,
                    value,
                    isSelected
                            && ((VoDisabledTreeTableNode) value).isEnabled(),
                    expanded, leaf, row, hasFocus);
            // Leaves always get the tree's background as their non-selected color; their icon and
            // text are replaced only when the first datum is a VISISObject.
            if (leaf) {
                setBackgroundNonSelectionColor(tree.getBackground());

                if (((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
                    if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                        // Disabled leaves get gray text and their normal object icon wrapped in
                        // GraydIcon.
                        setForeground(java.awt.Color.gray);
                        setIcon(new GraydIcon(VxVmCommon.vxvmIcon
                                .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                        .getData(0))));
                    } else {
                        if (isSelected
                                && ((VoDisabledTreeTableNode) value)
                                        .isEnabled()) {
                            // For a selected enabled leaf the text takes the tree's background
                            // color, so it contrasts with the selection fill.
                            setForeground(tree.getBackground());
                        } else {
                            setForeground(tree.getForeground());
                        }
                        setIcon(VxVmCommon.vxvmIcon
                                .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                        .getData(0)));
                    }
                    // The label shows the object's name rather than the node's own text.
                    setText(((VISISObject) ((VoDisabledTreeTableNode) value)
                            .getData(0)).getName());
                }
                return this;
            }

            // Non-leaf nodes such as category headers and the root are drawn by the non-leaf
            // renderer, which never shows selection.
            return fnlr.getTreeCellRendererComponent(tree, value,
                    isSelected, expanded, leaf, row, hasFocus);
        }
    }

    /**
     * Draws non-leaf nodes, always unselected, graying out disabled nodes that hold an object.
     */
    static public class VISISObjectForNoLeafRenderer extends
            DefaultTreeCellRenderer {
        private final VxVmStatTreeTableFilter filter;

        public VISISObjectForNoLeafRenderer(VxVmStatTreeTableFilter filter) {
            this.filter = filter;
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree,
                Object value, boolean isSelected, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            // Passing false for selection keeps headers from ever being highlighted, matching the
            // table renderer.
            super.getTreeCellRendererComponent(tree, value, false, expanded,
                    leaf, row, hasFocus);
            setBackgroundNonSelectionColor(tree.getBackground());

            // Header nodes hold a String, so they skip this branch and keep the icon, text and
            // colors the superclass set.
            if (((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
                if (!((VoDisabledTreeTableNode) value).isEnabled()) {
                    setIcon(new GraydIcon(VxVmCommon.vxvmIcon
                            .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                    .getData(0))));
                    setForeground(java.awt.Color.gray);
                } else {
                    setIcon(VxVmCommon.vxvmIcon
                            .getIcon((VISISObject) ((VoDisabledTreeTableNode) value)
                                    .getData(0)));
                    setForeground(tree.getForeground());
                }
            }
            return this;
        }
    }

    // Looks up a class by name for the cached class fields
    static Class classForName(String s) {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
        // cached-class ternaries can call this inside array initializers without a try block.
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cnf) {
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}
