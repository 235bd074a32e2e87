/*
 * Shows a dialog where the user moves volumes from a file system's volume set, ones not yet added
 * to it, from an available list into a selected list. OK and Apply both call doTask. It warns and
 * stops on an empty selection, and otherwise runs the action passed to the constructor. Only OK
 * closes the dialog, and only when doTask succeeds. getVolumes and getAddVolumeOp read the current
 * selection. getAddVolumeOp builds an add-volume operation that pairs the chosen names with their
 * byte sizes, looked up in the volume set.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemAddFSVol;
import vrts.vxvm.util.objects2.VmComponentVolumeData;
import vrts.vxvm.util.objects2.VmGetVolNamesInVSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.util.resource.VLocalizedResource;

    public class FsAddVolumeDialog extends VDialog {
        private VBaseFrame parent;
        private List2ListPanel pnlVolumes;
        /**
         * Supplies the dialog title data, the mount point shown at the top, the volume set the
         * lists are filled from, and the target of the operation built by getAddVolumeOp.
         */
        private VxFileSystem filesystem;
        /**
         * Run by doTask once the selection passes checkInputs; the dialog only triggers it and
         * does not look at its result.
         */
        private IAction action;

        public FsAddVolumeDialog(VBaseFrame parent, VxFileSystem filesystem,
            IAction op) {
                super(parent,
                    FSCommon.getLocalizedDialogTitle("FsAddVolumeDialog_TITLE",
                        filesystem.getIData()),
                    false,
                    false);
                this.parent = parent;
                this.filesystem = filesystem;
                this.action = op;
                // The content and action panels are built before center is called, so the dialog
                // is positioned with its contents already in place.
                buildUI();
                this.center();
            }

        /**
         * Build UI
         */
        private void buildUI() {
            VLabel label0;
            VLabel label1;

            label0 = new
                VLabel(FSCommon.resource.getText("FsAddVolumeDialog_FILE_SYSTEM"));
            label1 = new VLabel(this.filesystem.getMount_point());

            // The left list starts with the volume set's unadded volumes. The right list, which
            // holds the selection, starts empty.
            Vector availableVolumes = FSCommonUtility.getUnaddedVolumesInVSet(filesystem.getVolumeSetAcPt());
            this.pnlVolumes = new List2ListPanel();
            this.pnlVolumes.setList1Title(FSCommon.resource.getText("FsAddVolumeDialog_AVAILABLE_VOLUMES"));
            this.pnlVolumes.setList2Title(FSCommon.resource.getText("FsAddVolumeDialog_SELECTED_VOLUMES"));
            this.pnlVolumes.setLeftPaneName(FSCommon.resource.getText("FsAddVolumeDialog_AVAILABLE_VOLUMES"));
            this.pnlVolumes.setLeftPaneDescription(FSCommon.resource.getText("FsAddVolumeDialog_AVAILABLE_VOLUMES"));
            this.pnlVolumes.setRightPaneName(FSCommon.resource.getText("FsAddVolumeDialog_SELECTED_VOLUMES"));
            this.pnlVolumes.setRightPaneDescription(FSCommon.resource.getText("FsAddVolumeDialog_SELECTED_VOLUMES"));
            // Both lists are cleared before the fill, so the left list holds exactly the unadded
            // volumes and no earlier selection carries over.
            pnlVolumes.removeList1Objects();
            pnlVolumes.removeList2Objects();
            pnlVolumes.addList1Objects(availableVolumes);

            VContentPanel content = new VContentPanel();
            // Row 0 holds the label and the mount point, each anchored top-left with no fill. Row
            // 1 holds the list panel across four columns.
            content.add(label0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 0), 0, 0));
            content.add(label1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets(0, 0, 8, 0), 0, 0));

            // Weights of 1.0 with fill BOTH give the list panel all extra space when the dialog
            // grows. The 8-pixel bottom inset spaces the rows apart.
            content.add(pnlVolumes, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 0, 8, 0), 0, 0));

            setVContentPanel(content);
            setVActionPanel(new VActionPanel(true, false, false, true, false, true));
        }

        
        /**
         * The dialog closes through super.okAction only when doTask returns true. After a failed
         * check or an XError it stays open with the selection kept. The wait cursor is reset on
         * both paths.
         */
        protected void okAction(ActionEvent e) {
                setWaitCursor(true);
                if (doTask())
                super.okAction(e);
                setWaitCursor(false);
            }
            
        /**
         * Runs the same task as OK but ignores the result, so the dialog stays open either way.
         */
        protected void applyAction(ActionEvent e) {
                setWaitCursor(true);
                doTask();
                setWaitCursor(false);
            }
        
            public void helpAction(ActionEvent e) {
                    FSCommon.showDocument("FsAddVolumeDialog", this);
                }

        /**
         * A null or empty selected list shows a warning and returns false. One or more selected
         * volumes returns true.
         */
        private boolean checkInputs() {
            Vector volumes = pnlVolumes.getAllList2Objects();
            if (volumes == null || volumes.size() == 0) {
                VOptionPane.showMessageDialog(this,
                    FSCommon.resource.getUMIMessage("FsAddVolumeDialog_NO_VOLUMES_SELECTED_ERROR", VLocalizedResource.WARNING),
                    FSCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
                    
                return false;
            }

            return true;
        }

        /**
         * Returns true only when checkInputs passes and action.doOperation returns normally. An
         * XError is logged and gives false, which keeps the dialog open. Other exceptions are not
         * caught here.
         */
        public boolean doTask() {
            // by default will not close the dialog
            boolean retValue = false;

            try {
                if (checkInputs()) {
                    action.doOperation();
                   return true;
                }
            }
            catch (XError e) {
                Bug.log(e);

            }

            return retValue;
        }

        /**
         * Names go into the operation in the order of the selected list. For each name, the
         * component volumes are scanned for a matching name, and its size is added as a Long. For
         * example, with selection [v1, v2] and components v2=2048 and v1=1024, the sizes are
         * [1024, 2048]. A name with no match adds no size. A null volume set leaves the size list
         * empty. An XError is logged and gives null.
         */
        public VxFileSystemAddFSVol getAddVolumeOp() {
            try {
                VxFileSystemAddFSVol op = new VxFileSystemAddFSVol(filesystem);

                Vector spareList = pnlVolumes.getAllList2Objects();
                op.setMds_volumes(spareList);

                Vector vec = new Vector();
                VmVolumeSetAcPt vsetAcPt = filesystem.getVolumeSetAcPt();

                VmGetVolNamesInVSet volnamesinvset = null;
                if (vsetAcPt != null) {
                    volnamesinvset = new VmGetVolNamesInVSet(vsetAcPt);
                    // The volume-set query runs once, before the loop, and each selected name is
                    // matched against its result.
                    volnamesinvset.doOperation();
                }

                for (int i = 0; i < spareList.size(); i++) {
                    String volname = (String)spareList.elementAt(i);

                    // fill the vector of sizes from the vset object
                    Vector componentVols = null;

                    if (volnamesinvset != null) {
                        componentVols =
                        volnamesinvset.getComponentVolumeData();

                        // The null test in the loop condition makes a missing component list skip
                        // the scan.
                        for (int w = 0; componentVols != null &&
                            w < componentVols.size(); w++) {
                                VmComponentVolumeData cvol = (VmComponentVolumeData)componentVols
                                    .elementAt(w);

                                if (volname.equals(cvol.getName())) {
                                    vec.add(new Long(cvol.getSize_in_bytes()));
                                    // Vector.add needs an object
                                    break;
                                }
                            }
                    }
                }
                op.setSizes_in_bytes(vec);

                return op;
            }
            catch (XError e) {
                Bug.log(e);
            }
            return null;
        }

        /**
         * Returns the panel's current right-hand list, the same one that checkInputs and
         * getAddVolumeOp read.
         */
        public Vector getVolumes() {
            return pnlVolumes.getAllList2Objects();
        }

    }
