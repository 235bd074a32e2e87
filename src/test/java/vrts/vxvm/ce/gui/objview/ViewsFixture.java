package vrts.vxvm.ce.gui.objview;

import java.util.Hashtable;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmPreferences;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The model the view tests draw: disk group datadg with disks datadg01 and
 * datadg02 (8388608 sectors each) and volume vol1 whose plex vol1-01 has
 * subdisk datadg01-01 at offset 0 and datadg01-02 at 4096000 on datadg01
 * (1024000 sectors each, one after the other in the plex), with the user preferences the views read.
 * The model is shared; see get().
 */
public class ViewsFixture {
    public final VmFake fake = new VmFake();
    public final IData dg, disk1, disk2, vol, plex, sd1, sd2;

    private static ViewsFixture shared;
    private vrts.common.preferences.VHashMap vup;

    /**
     * One model for all view tests: the object layer keeps its objects by id,
     * and every fake numbers its ids from 1 again.
     */
    public static synchronized ViewsFixture get() throws Exception {
	if (shared == null)
	    shared = new ViewsFixture();
	shared.fake.sent.clear();
	// other tests' fakes start the preferences afresh and take the message boxes; the views need these back
	VxVmCommon.vup = shared.vup;
	java.lang.reflect.Field current = VmFake.class.getDeclaredField("current");
	current.setAccessible(true);
	current.set(null, shared.fake);
	return shared;
    }

    private ViewsFixture() throws Exception {
	// a user profile in a scratch folder, then the volume manager's preferences as the extension loads them
	java.io.File dir = java.io.File.createTempFile("views", "");
	dir.delete();
	dir.mkdir();
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	vrts.ob.common.profiles.WalletManager wm = vrts.ob.common.profiles.WalletManager.getWalletManager();
	wm.loadWallet("tester", "pw", true, false);
	wm.loadWallet("tester", "pw", false, true);
	VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	new VxVmPreferences().initPreferences(VxVmCommon.vup);
	// a default that no preference class sets yet
	VxVmCommon.vup.put("startDragTolerance", new Integer(5));
	vup = VxVmCommon.vup;
	dg = fake.group(new String[] { "vol1" });
	disk1 = fake.named("datadg01");
	disk2 = fake.named("datadg02");
	vol = fake.named("vol1");
	plex = fake.named("vol1-01");
	// the disks' flag bits (none set), which the disk view reads
	Hashtable props = (Hashtable) VmFake.field(fake, "props");
	((Hashtable) props.get(disk1.getId())).put("bits", VmFake.property("bits", new Uint64(0)));
	((Hashtable) props.get(disk2.getId())).put("bits", VmFake.property("bits", new Uint64(0)));
	// the later one first, so views must order them by offset
	sd2 = subdisk("datadg01-02", disk1, 4096000);
	sd1 = subdisk("datadg01-01", disk1, 0);
    }

    /** A subdisk of 1024000 sectors of plex vol1-01 at that offset of the disk. */
    public IData subdisk(String name, IData disk, long offset) throws Exception {
	IData sd = fake.add("vrts_vxvm_subdisk", name, plex, new Object[] { "offset", new Uint64(offset),
	    "size", new Uint64(1024000), "column", new Int32(0), "pl_offset", new Uint64(offset == 0 ? 0 : 1024000) });
	((Vector) ((Hashtable) VmFake.field(fake, "parents")).get(sd.getId())).add(disk.getId());
	((Vector) ((Hashtable) VmFake.field(fake, "children")).get(disk.getId())).add(sd.getId());
	return sd;
    }
}
