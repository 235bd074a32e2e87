/*
 * Shows options for an HFS file system through an FsOptions_hfs panel. The label, create options
 * and large files come from the panel. The log getters, compress, quick format and sizes keep the
 * base defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_hfs;
import vrts.vxfs.util.objects.VxFileSystemType;

public class FsOptionsDialog_hfs extends FsOptionsDialog 
{
        /**
         * Given to the panel and to the title, and returned unchanged by getFileSystemType.
         */
        private  VxFileSystemType fstype;
	private  FsOptions_hfs pnlFsOptions;

        public FsOptionsDialog_hfs(VBaseFrame parent, VxFileSystemType fstype)
        {
                // The title is localized from the type's IData. The action panel is set before
                // pack, so the packed size covers both panels. storeData receives the finished
                // content panel.
                super(parent,
                        FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE",fstype.getIData()),
                        true, false);
		this.fstype = fstype;
                pnlFsOptions = new FsOptions_hfs (this.fstype);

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

        public String getLabel() {
                return pnlFsOptions.getLabel();
        }

        public String getCreateOptions() {
                return pnlFsOptions.getCreateOptions();
        }

        /**
         * Replaces the base default of true with the panel's setting.
         */
        public boolean getLargeFiles() {
            return pnlFsOptions.getLargeFiles();
        }
}
