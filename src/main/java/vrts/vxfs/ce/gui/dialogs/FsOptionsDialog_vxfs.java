/*
 * Shows options for a VxFS file system through an FsOptions_vxfs panel. Large files and create
 * options come from the panel. The label, log settings, compress, quick format and sizes all keep
 * the base defaults, so the label here is null.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_vxfs;
import vrts.vxfs.util.objects.VxFileSystemType;

/** This dialog is used for getting vxfs specific options from the user.
  */

public class FsOptionsDialog_vxfs extends FsOptionsDialog 
{
        /**
         * Given to the panel and to the title, and returned unchanged by getFileSystemType.
         */
        private  VxFileSystemType fstype;
       private  FsOptions_vxfs pnlFsOptions;

        public FsOptionsDialog_vxfs(VBaseFrame parent, VxFileSystemType fstype)
        {
               // The title is localized from the type's IData. The action panel is set before
               // pack, so the packed size covers both panels. storeData receives the finished
               // content panel.
               super(parent,
                        FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE",fstype.getIData()),
                        true, false);
               this.fstype = fstype;
                pnlFsOptions = new FsOptions_vxfs (this.fstype);

                VContentPanel contentpanel=new VContentPanel();
                contentpanel.setLayout(new GridBagLayout());
                contentpanel.add(pnlFsOptions);

                setVActionPanel(new VActionPanel(true, false, false, true, false, false));
                setVContentPanel(contentpanel);

                pack();

                storeData(contentpanel);
       }

        public VxFileSystemType getFileSystemType()
        {
                return fstype;
       }

        /**
         * Replaces the base default of true with the panel's setting.
         */
        public boolean getLargeFiles() {
            return pnlFsOptions.getLargeFiles();
        }
       /**
        * Passes through whatever string the panel builds.
        */
       public String getCreateOptions() {
               return pnlFsOptions.getCreateOptions();
       }

}
