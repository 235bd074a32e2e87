/*
 * Shows options for an ext2 file system through an FsOptions_ext2 panel. Only create options come
 * from the panel. Every other getter, the label included, falls back to the base defaults, so the
 * label is null and large files are on.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagLayout;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.FsOptions_ext2;
import vrts.vxfs.util.objects.VxFileSystemType;

public class FsOptionsDialog_ext2 extends FsOptionsDialog 
{
        /**
         * Given to the panel and to the title, and returned unchanged by getFileSystemType.
         */
        private  VxFileSystemType fstype;
	private  FsOptions_ext2 pnlFsOptions;

        public FsOptionsDialog_ext2(VBaseFrame parent, VxFileSystemType fstype)
        {
                // The title is localized from the type's IData. The action panel is set before
                // pack, so the packed size covers both panels. storeData runs last, on the
                // finished content panel.
                super(parent,
                        FSCommon.getLocalizedDialogTitle("FsOptionsDialog_TITLE",fstype.getIData()),
                        true, false);
		this.fstype = fstype;
                pnlFsOptions = new FsOptions_ext2 (this.fstype);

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
         * Passes through whatever string the panel builds.
         */
        public String getCreateOptions() {
                return pnlFsOptions.getCreateOptions();
        }
}
