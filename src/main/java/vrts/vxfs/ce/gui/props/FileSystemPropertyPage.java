/*
 * Replaces a file system's default property page with its own set of pages. Unless debug mode is
 * on, every DefaultPropertyPage is removed first. Pages are then inserted at a counter that rises
 * from 0, so they appear in a fixed order: general, then checkpoint, cluster and status, each only
 * when its conditions hold.
 */
package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetStats;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Removes the DefaultPropertyPage from the FileSystem Property Pages (unless
 * in debug mode) and inserts the file system pages.
 */

public class FileSystemPropertyPage {
	public FileSystemPropertyPage(VxFileSystem fs, IPropertyPages propertyPages) {
		if (!Environment.getDebug()) {
			Enumeration pageEnum = propertyPages.getPropertyPages();
			IPropertyPage page = null;
			while (pageEnum.hasMoreElements()) {
				page = (IPropertyPage) pageEnum.nextElement();
				if (page instanceof DefaultPropertyPage) {
					propertyPages.removePropertyPage(page);
				}
			}
		}

		// Insert position for the next page. Each insert takes the current value and advances it,
		// so a skipped page leaves no gap.
		int idx = 0;
		propertyPages.insertPropertyPage(new FileSystemPropertyPanel(fs, true),
				idx++);

		boolean isCkptInstalled = false;

		// The checkpoint page is added only for a file system that is not itself a checkpoint, is
		// VxFS and has the checkpoint license.
		if (!fs.isCheckpoint()) {
			/* first check that this is a vxfs file system */
			VxFileSystemType fst = fs.getFileSystemTypeObject();
			if (fst != null && fst.isVxfs()) {
				/* also need to check for checkpoint license */
				LicenseManager LM = LicenseManager
						.getInstance(fs.getIContainer());
				if (LM.isCkptInstalled()) {
					isCkptInstalled = true;
				}
				if (isCkptInstalled) {
					CheckPointPropertyPanel checkPointPropertyPanel = new CheckPointPropertyPanel(
							fs);

					propertyPages.insertPropertyPage(checkPointPropertyPanel,
							idx++);
				}
			}
		}

		boolean isCFSInstalled = false;
		boolean isCluster = fs.isCluster();
		/* check to see if cfs is installed.. */
		LicenseManager LM = LicenseManager.getInstance(fs.getIContainer());
		if (LM.isCfsInstalled()) {
			isCFSInstalled = true;
		}
		// The cluster page needs both the license and a cluster file system.
		if (isCFSInstalled && isCluster) {
			ClusterPropertyPanel clusterPropertyPanel = new ClusterPropertyPanel(
					fs);

			propertyPages.insertPropertyPage(clusterPropertyPanel, idx++);
		}

		// The status page is considered only for a mounted VxFS file system. The stats are fetched
		// once here and passed to the panel.
		if (fs.isMounted() && fs.getFileSystemTypeObject() != null
				&& fs.getFileSystemTypeObject().isVxfs()) {
			try {
				VxFileSystemGetStats stats = new VxFileSystemGetStats(fs);
				stats.setForStatus();
				stats.doOperation();

				// Stats are still fetched for a checkpoint, but no status page is added for it.
				if (!fs.isCheckpoint()) {
					StatusPropertyPanel statusPropertyPanel = new StatusPropertyPanel(
							fs, stats);

					propertyPages
							.insertPropertyPage(statusPropertyPanel, idx++);
				}

			} catch (XError e) {
				// A failed stats query is logged and the status page is left out; the pages
				// already inserted stay.
				Bug.log(e);
			}
		}
	}
}
