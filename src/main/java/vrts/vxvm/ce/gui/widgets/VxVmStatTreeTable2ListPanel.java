/*
 * Builds a two-list tree-table panel for choosing what to gather statistics on: disk groups,
 * disks, volumes and non-DCO subdisks under one object. A constructor choice decides whether the
 * filter is built for monitoring or with a selection-start flag. update rebuilds the whole panel
 * from object. After create, the right list gets a renderer that appends the disks behind each
 * volume or subdisk to its name.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmStatTreeTableFilter;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmStatTreeTable2ListPanel extends TreeTable2ListPanel {

    IData object;
    /**
     * Reaches the filter only in the non-monitoring case.
     */
    boolean selectionStart;
    /**
     * Chooses which filter constructor update uses.
     */
    boolean forMonitoring;

    /**
     * Non-monitoring use; rootMirrors becomes the filter's selection-start flag.
     */
    public VxVmStatTreeTable2ListPanel(IData obj, boolean rootMirrors) {
        this.object = obj;
        this.selectionStart = rootMirrors;
        this.forMonitoring = false;
        update();
    }

    /**
     * Monitoring use, with selectionStart left false.
     */
    public VxVmStatTreeTable2ListPanel(IData obj) {
        this.object = obj;
        this.selectionStart = false;
        this.forMonitoring = true;
        update();
    }

    public void update() {
        Vector disks =
            VmObjectFactory.createDisks(VxVmCommon.getObjects(object,
                                                              "vrts_vxvm_disk"));
        Vector volumes =
            VmObjectFactory.
            createVolumes(VxVmCommon.getObjects
                          (object, "vrts_vxvm_volume"));

        Vector diskGroups =
            VmObjectFactory.
            createDiskGroups(VxVmCommon.getObjects
                             (object, "vrts_vxvm_diskgroup"));

        // Should remove all dcos subdisks.
        Vector subdisks =
            VmObjectFactory.
            createSubdisks(VxVmCommon.getObjects
                           (object, "vrts_vxvm_subdisk"));
        Vector subdiskChecked = new Vector();

        // DCO subdisks are skipped, so only the others reach the filter; an empty subdisk vector
        // just leaves subdiskChecked empty.
        for (int i = 0; i < subdisks.size(); i++) {
            VmSubdisk subdisk = (VmSubdisk) subdisks.elementAt(i);
            if (!subdisk.isDCO()) {
                subdiskChecked.addElement(subdisk);
            }
        }

        VxVmStatTreeTableFilter filter;

        if (!forMonitoring) {
            filter =
                new VxVmStatTreeTableFilter(object, 
                                            selectionStart);
        } else {
            filter = new VxVmStatTreeTableFilter(object);
        }

        // The vectors go in the order disk groups, disks, volumes, subdisks, not in the order they
        // were fetched above.
        filter.addChildren(diskGroups, disks, volumes, subdiskChecked);

        create(filter,
               VxVmCommon.resource.getText("ADD_BUTTON"),
               VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
               VxVmCommon.resource.getText("REMOVE_BUTTON"),
               VxVmCommon.resource.getText("REMOVE_ALL_BUTTON")
               );

        // set CellRenderer to show disk info, too.
        getRightPane().setCellRenderer(new StatisticRenderer(this)); 
    }


    /**
     * Static, holding its panel through an explicit field instead of an implicit outer reference.
     */
    private static class StatisticRenderer extends DefaultListCellRenderer {
        private final VxVmStatTreeTable2ListPanel panel;

        public StatisticRenderer(VxVmStatTreeTable2ListPanel panel) {
            super();
            this.panel = panel;
        }

        /**
         * The superclass call sets colors, font and default text first; for VISISObject values the
         * text is then replaced. For example, a non-layered volume vol1 on disks d1 and d2 shows
         * "vol1 (d1,d2 )", and a subdisk sd1 on disk01 shows "sd1 (disk01 )". A disk, or a layered
         * volume, shows only its name.
         */
        public Component getListCellRendererComponent(JList list, Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
            super.getListCellRendererComponent(  list, value, index,
                                               isSelected, cellHasFocus);

            if(value instanceof VISISObject) {
                String txt="";
                Vector disks=new Vector();

                // The type code decides which wrapper class the value is cast to; a VISISObject of
                // any other type keeps the empty txt and shows an empty cell.
                String type=((VISISObject)value).getIData().getType();
                IData idata=((VISISObject)value).getIData();
            
                if(type.equals(Codes.vrts_vxvm_volume)) {
                    VmVolume vol=(VmVolume)value;
                    txt =vol.getName();
                    if(vol!=null && !vol.isLayered()) {
                        disks=vol.getDisksForVolume();
                    }
                } else if(type.equals(Codes.vrts_vxvm_subdisk)) {
                    VmSubdisk sd=(VmSubdisk)value;
                    txt=sd.getName();
                    disks.addElement(sd.getDisk());
                } else if(type.equals(Codes.vrts_vxvm_disk)) {
                    txt=((VmDisk)value).getName();
                }
                
                // Names are joined by commas without spaces; the space before ")" comes from the
                // format below.
                if (disks!=null && disks.size() > 0) {
                    String dnames = "";
                    for (int i = 0; i < disks.size(); i++) {
                        VmDisk dsk = (VmDisk) disks.elementAt(i);
                        if (i > 0) {
                            dnames = dnames + ",";
                        }
                        dnames = dnames + dsk.getName();
                    }
                    
                    txt = txt + " ("+ dnames + " )";
                }
                
                setText(txt);
            
            }
            return this;
        }
    }
}
