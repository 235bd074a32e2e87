/*
 * Checks that a box ticked on the general preference page is stored and read back. It points the
 * local preference store at a new temporary directory, loads a wallet and starts VxVmEntryPoint on
 * a FakeHost that holds one VRTS_SystemGroup of OSType "1". The ticked box is then confirmed with
 * onOk and saved, and read back both from a new page and from the user preferences.
 */
package vrts.vxvm.ce.gui.prefs;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Hashtable;

import javax.swing.AbstractButton;

import org.junit.Test;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.util.objects.FakeHost;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.unix.ce.VxVmEntryPoint;

/**
 * A box ticked on the general page is saved with OK and read back by the next page.
 */
public class VmGeneralPreferencePageTest {

    /**
     * Returns the first AbstractButton whose text equals text exactly, searching depth-first with
     * children before later siblings; returns null if there is none.
     */
    static AbstractButton box(Container c, String text) {
	Component[] cs = c.getComponents();
	for (int i = 0; i < cs.length; i++) {
	    if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText()))
		return (AbstractButton) cs[i];
	    if (cs[i] instanceof Container && box((Container) cs[i], text) != null)
		return box((Container) cs[i], text);
	}
	return null;
    }

    @Test
    public void thePageSaves() throws Exception {
	// A temp file is created and deleted so that its unique name can be reused for a new
	// directory.
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	FakeHost host = new FakeHost();
	Hashtable sys = new Hashtable();
	sys.put("OSType", FakeHost.property("OSType", new UnicodeString("1")));
	host.add(FakeHost.id(9), "VRTS_SystemGroup", sys);
	new VxVmEntryPoint().init(new Environment(host.container));
	// The box is found by the label the resource gives it, so the test follows the resource's
	// wording.
	String rules = VxVmCommon.resource.getText("VmGeneralPreferencePage_SHOW_RULES_PAGE");
	VmGeneralPreferencePage page = new VmGeneralPreferencePage();
	box(page, rules).setSelected(true);
	page.onOk();
	VxVmCommon.vup.save();
	assertTrue(box(new VmGeneralPreferencePage(), rules).isSelected());
	// This reads the saved value through VPreferences under the application name, separately from
	// the page's own reading.
	assertTrue(VPreferences.getUserPreferences(VxVmCommon.appname).getBooleanPreference("showRulesPage"));
    }
}
