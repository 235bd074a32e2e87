package vrts.vxfs.ce;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import vrts.vxfs.ce.gui.actions.SnapshotFSAction;
import vrts.vxfs.ce.gui.dialogs.SnapshotFileSystemDialog;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPanel;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The file systems the host stand-in makes, as the console shows them: each carries what the
 * seeded file systems of its kind carry.
 */
public class HostMadeFileSystemsTest {
	private final FsDesk desk = new FsDesk();

	public HostMadeFileSystemsTest() throws Exception {
	}

	@After
	public void close() throws Exception {
		desk.close();
	}

	@Test
	public void aNewSnapshotsPropertiesNameItsRawDevice() throws Exception {
		Window w = desk.run(new SnapshotFSAction(desk.fs("fs:data1")), SnapshotFileSystemDialog.class);
		final JTextField mp = (JTextField)VmFake.field(w, "txtSnapshotMountPointValue");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				mp.setText("/snap2");
			}
		});
		FsDesk.press(w, "OK");
		HostObject snap = null;
		Vector p = desk.host.get("fs:data1").parents;
		for (int i = 0; i < p.size(); i++)
			if ("/snap2".equals(desk.host.model.get((String)p.elementAt(i)).text("mount_point")))
				snap = desk.host.model.get((String)p.elementAt(i));
		final VxFileSystem fs = new VxFileSystem(desk.host.data(snap.id));
		final FileSystemPropertyPanel[] panel = new FileSystemPropertyPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				panel[0] = new FileSystemPropertyPanel(fs, true);
			}
		});
		int n = 0;
		while (!"Device".equals(((JLabel)FsDesk.find(panel[0], JLabel.class, n)).getText()))
			n++;
		// as /snap_data1's shows /dev/vx/rdsk/datadg/snapvol; it was empty
		assertEquals(fs.getBlock_device().replace("/dsk/", "/rdsk/"), ((JLabel)FsDesk.find(panel[0], JLabel.class, n + 1)).getText());
	}
}
