package vrts.isis.taskexec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.isis.AlertsHost;
import vrts.isis.taskexec.ui.RunCommandDialog;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Run Command hands the host's command line object the command, where its output goes and the
 * run timer, in one call.
 */
public class RunCommandTest
{
	@Test
	public void theCommandAndItsSettingsGoInOneCall() throws Exception
	{
		final Vector sent = new Vector();
		IData facade = (IData)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) throws Exception {
					if (m.getName().equals("queryInterfaces")) {
						Vector v = new Vector();
						v.addElement(new GUID(MethodCmdLineExecute.GUID_STRING));
						return v;
					}
					if (m.getName().equals("getId"))
						return new VxObjID(new GUID("{00000000-0000-0000-0000-000000000001}"));
					if (m.getName().equals("callDispatch")) {
						sent.addElement(a[0]);
						return new OperationResponse();
					}
					return null;
				}
			});

		new CommandLine(new TaskExecFacade(facade)).execute("echo hello", true, "/var/log/cmd", true, 300);

		assertEquals(1, sent.size());
		PropertySet in = ((ISISOperation)sent.elementAt(0)).getInputPropertySet();
		assertEquals("echo hello", in.getProperty("Cmd").getValue().toString());
		assertEquals("/var/log/cmd", in.getProperty("LogDirectory").getValue().toString());
		assertEquals("300", in.getProperty("MaxRunTime").getValue().toString());
		assertEquals("true", in.getProperty("LogEnabled").getValue().toString());
		assertEquals("true", in.getProperty("KillTimerEnabled").getValue().toString());
	}

	/**
	 * A selection in a view window (disk view, volume-to-disk grid, layout view): its menu bar has
	 * no Tools menu and, outside Windows, a glue before Help; Run Command adds nothing to it.
	 */
	@Test
	public void aViewWindowsMenuBarWithoutToolsIsLeftAlone()
	{
		vrts.onegui.vm.menus.VMenuBar bar = new vrts.onegui.vm.menus.VMenuBar();
		bar.add(new javax.swing.JMenu("File"));
		bar.setHelpMenu(new javax.swing.JMenu("Help"));
		new TaskExecExtension().update(null, bar);
		assertEquals(3, bar.getComponentCount());
		assertEquals(0, bar.getMenu(0).getItemCount());
	}

	/** The texts shown in a window. */
	private static String text(java.awt.Component c)
	{
		String t = c instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent)c).getText() + " "
			: c instanceof javax.swing.JLabel ? ((javax.swing.JLabel)c).getText() + " " : "";
		if (c instanceof java.awt.Container)
			for (int i = 0; i < ((java.awt.Container)c).getComponentCount(); i++)
				t += text(((java.awt.Container)c).getComponent(i));
		return t;
	}

	/** OK with no command: the host refuses it, and its reason is shown in a message box. */
	@Test
	public void anEmptyCommandShowsTheHostsRefusal() throws Exception
	{
		// the error box names the console's skin
		java.lang.reflect.Field skin = vrts.ob.gui.core.Environment.class.getDeclaredField("currentSkinObject");
		skin.setAccessible(true);
		skin.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { vrts.ob.gui.core.skin.ISkin.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) { return m.getName().equals("getName") ? "test" : null; }
			}));
		AlertsHost host = new AlertsHost();
		final RunCommandDialog dialog = new RunCommandDialog(null,
			new CommandLine(new TaskExecFacade(host.object("veritas_task_exec_facade"))));
		final javax.swing.JButton ok = (javax.swing.JButton)vrts.vxvm.ce.gui.voltasks.VmFake.field(dialog, "m_okButton");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		final String[] shown = new String[1];
		for (int t = 0; t < 1200 && shown[0] == null; t++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					java.awt.Window[] w = java.awt.Window.getWindows();
					for (int i = 0; i < w.length; i++)
						if (w[i] instanceof JDialog && w[i] != dialog && w[i].isVisible()) {
							shown[0] = text(w[i]);
							w[i].dispose();
						}
				}
			});
			if (shown[0] == null)
				Thread.sleep(50);
		}
		assertNotNull("no message box", shown[0]);
		assertTrue(shown[0], shown[0].indexOf("Unable to execute task.") >= 0);
		assertTrue(shown[0], shown[0].indexOf("no command to run") >= 0);
		host.close();
	}
	/** A command run from the dialog goes in the task log under the user who ran it. */
	@Test
	public void aCommandRunIsLoggedUnderItsUser() throws Exception
	{
		AlertsHost host = new AlertsHost();
		final RunCommandDialog dialog = new RunCommandDialog(null,
			new CommandLine(new TaskExecFacade(host.object("veritas_task_exec_facade"))));
		((javax.swing.JTextField)vrts.vxvm.ce.gui.voltasks.VmFake.field(dialog, "m_cmdLineField")).setText("true");
		final javax.swing.JButton ok = (javax.swing.JButton)vrts.vxvm.ce.gui.voltasks.VmFake.field(dialog, "m_okButton");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ok.doClick();
			}
		});
		// a refusal's message box would hold the click: it is closed, and the log then lacks the run
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				java.awt.Window[] w = java.awt.Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof JDialog && w[i].isVisible())
						w[i].dispose();
			}
		});
		vrts.logextension.TableModel log = new vrts.logextension.TableModel(host.object("Logger"));
		assertEquals("Run command: true", log.getValueAt(0, 1));
		assertEquals("admin", log.getValueAt(0, 2));
		host.close();
	}
}
