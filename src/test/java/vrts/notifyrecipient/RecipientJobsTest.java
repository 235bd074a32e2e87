package vrts.notifyrecipient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.isis.AlertsHost;
import vrts.isis.action.Conduit;
import vrts.notification.ConfigBrokerProxy;
import vrts.notification.ui.ConfigurationEditor;
import vrts.notification.ui.NotificationHooksForRecipient;
import vrts.notifyhelper.MailNotifyHelper;
import vrts.notifyhelper.NotifyHelper;
import vrts.notifyhelper.RequestException;
import vrts.notifyhelper.SMTPConfigHelper;
import vrts.notifyhelper.TrapNotifyHelper;
import vrts.notifyrecipient.ui.PersonEditor;
import vrts.notifyrecipient.ui.RecipientSelector;
import vrts.notifyrecipient.ui.SnmpTrapEditor;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * Recipients and notification server settings kept by the host, through the brokers the rules
 * extension builds on its conduit.
 */
public class RecipientJobsTest
{
	private AlertsHost m_host;
	private Conduit m_conduit;

	@Before
	public void connect() throws Exception
	{
		m_host = new AlertsHost();
		m_conduit = new Conduit(m_host.object("veritas_action_provider_facade"));
	}

	@After
	public void disconnect() throws Exception
	{
		m_host.close();
	}

	@Test
	public void personGroupAndTrapAreSavedAndOneIsTested() throws Exception
	{
		BrokerProxy broker = new BrokerProxy(m_conduit);
		long person = broker.commitPerson(new Person().name("Ann"));
		MailNotifyHelper mail = new MailNotifyHelper().mailType(MailNotifyHelper.SMTP);
		mail.recipient = "ann@example.com";
		PersonMethod byMail = new PersonMethod().personID(person);
		byMail.method(mail);
		broker.commitRecipient(byMail);
		long group = broker.commitRecipient(new Group().name("operators").addMember(person));
		TrapNotifyHelper trap = new TrapNotifyHelper();
		trap.host = "nms.example.com";
		trap.port = 162;
		Platform console = new Platform().name("trap console");
		console.method(trap);
		long trapId = broker.commitRecipient(console);

		assertEquals("Ann", broker.getPersonAndMethods(person).person.name());
		Enumeration methods = broker.getPersonAndMethods(person).methods.recipients();
		assertEquals("ann@example.com", ((MailNotifyHelper)((PersonMethod)methods.nextElement()).method()).recipient);
		assertTrue(broker.getGroup(group).group.isMember(person));
		assertEquals(162, ((TrapNotifyHelper)((Platform)broker.getRecipient(trapId)).method()).port);

		broker.testRecipient(console);
		mail.recipient = "no address";
		try {
			broker.testRecipient(byMail);
			fail("a test to a wrong mail address passed");
		} catch (RequestException e) {
		}
	}

	/** To...: the field over the recipient list finds a recipient by the start of its name, and its label says so. */
	@Test
	public void selectorFieldFindsARecipientByName() throws Exception
	{
		final BrokerProxy broker = new BrokerProxy(m_conduit);
		Platform console = new Platform().name("zz console");
		console.method(new TrapNotifyHelper());
		broker.commitRecipient(console);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new RecipientSelector((java.awt.Frame)null, broker).showDialog();
			}
		});
		final RecipientSelector sel = (RecipientSelector)VmFake.window(RecipientSelector.class);
		VmFake.type(sel, "edtSearch_", "zz");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals("zz console", ((Recipient)((JList)field(sel, "lstNotSelected_")).getSelectedValue()).name());
				Component[] row = ((JTextField)field(sel, "edtSearch_")).getParent().getComponents();
				assertEquals("Find:", ((JLabel)row[0]).getText());
				sel.dispose();
			}
		});
	}

	/** An SNMP trap's Use a schedule, Schedule...: each hour of the week is a box a user can see and click, not a dot of one pixel. */
	@Test
	public void scheduleHoursAreBoxesToClick() throws Exception
	{
		final BrokerProxy broker = new BrokerProxy(m_conduit);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Object panel = field(new SnmpTrapEditor(new JDialog(), broker), "_pnlAvailability");
				((AbstractButton)field(panel, "active")).doClick();
				((AbstractButton)field(panel, "button")).doClick();
			}
		});
		final Window schedule = (Window)VmFake.window(Class.forName("vrts.notifyrecipient.ui.AvailabilitySchedulePanel$SchedulePanel"));
		final Dimension[] hour = new Dimension[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				hour[0] = ((JCheckBox[][])field(schedule, "activatedTimes"))[1][9].getSize();
				schedule.dispose();
			}
		});
		assertTrue(hour[0].toString(), hour[0].width >= 8 && hour[0].height >= 8);
	}

	/**
	 * New Person, Ann with an e-mail address, OK, while the notification server has no mail server:
	 * the editor asks whether to configure SMTP (the extension's hook), No, and Ann is kept.
	 */
	@Test
	public void aPersonGivenAMailAddressIsAskedToConfigureSmtpWhenNoMailServerIsSet() throws Exception
	{
		final BrokerProxy broker = new BrokerProxy(m_conduit);
		Settings.EnabledFeatures = 772L;
		ConfigBrokerProxy config = new ConfigBrokerProxy(m_conduit);
		config.commitConfig(new NotifyHelper().addParameters(new SMTPConfigHelper()));
		Settings.NotificationHooks = new NotificationHooksForRecipient(config);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new PersonEditor(new JDialog(), broker).showEditor();
			}
		});
		final PersonEditor editor = (PersonEditor)VmFake.window(PersonEditor.class);
		VmFake.type(editor, "_edtName", "Ann");
		VmFake.type(((java.util.Vector)field(editor, "_panels")).elementAt(0), "_edtAddress", "ann@example.com");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton)field(editor, "_btnOK")).doClick();
			}
		});
		final JOptionPane question = question(editor);
		assertTrue("no question about the mail server", question != null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals("SMTP is not configured. Configure it now?", question.getMessage());
				question.setValue(new Integer(JOptionPane.NO_OPTION));
			}
		});
		for (int t = 0; t < 1200 && editor.isShowing(); t++)
			Thread.sleep(50);
		assertEquals("Ann", ((Person)broker.enumeratePersons().persons().nextElement()).name());
	}

	/**
	 * Notification server settings, Active with a mail server and a sender: port 0 is taken, as the
	 * editor checks only that the port is a number, and port "x" is refused by a box that says so.
	 */
	@Test
	public void theSmtpPortCheckSaysWhatItChecks() throws Exception
	{
		vrts.notification.Settings.EnabledFeatures = 4L;
		ConfigBrokerProxy config = new ConfigBrokerProxy(m_conduit);
		String[] ports = { "0", "x" };
		for (int p = 0; p < ports.length; p++) {
			final ConfigBrokerProxy broker = config;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ConfigurationEditor.showEditor(new JDialog(), broker, false);
				}
			});
			final ConfigurationEditor editor = (ConfigurationEditor)VmFake.window(ConfigurationEditor.class);
			VmFake.type(editor, "_edtSMTPServer", "mail.example.com");
			VmFake.type(editor, "_edtSMTPPort", ports[p]);
			VmFake.type(editor, "_edtSMTPDefaultSender", "vm@example.com");
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((AbstractButton)field(editor, "_btnOK")).doClick();
				}
			});
			final JOptionPane refusal = question(editor);
			if (p == 0) {
				assertTrue("port 0 refused", refusal == null && !editor.isShowing());
				continue;
			}
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					refusal.setValue(new Integer(JOptionPane.OK_OPTION));
					editor.dispose();
				}
			});
			assertEquals("Enter the mail server, a port number and the sender.", refusal.getMessage());
		}
	}

	/**
	 * Notification server settings, SMTP not active and its port field cleared: OK saves the mail
	 * server, keeps the stored port and closes.
	 */
	@Test
	public void okSavesAnInactiveSmtpWhosePortIsCleared() throws Exception
	{
		vrts.notification.Settings.EnabledFeatures = 4L;
		final ConfigBrokerProxy config = new ConfigBrokerProxy(m_conduit);
		config.commitConfig(new NotifyHelper().addParameters(new SMTPConfigHelper()));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ConfigurationEditor.showEditor(new JDialog(), config, false);
			}
		});
		final ConfigurationEditor editor = (ConfigurationEditor)VmFake.window(ConfigurationEditor.class);
		VmFake.type(editor, "_edtSMTPServer", "mail.example.com");
		VmFake.type(editor, "_edtSMTPPort", "");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton)field(editor, "_btnOK")).doClick();
			}
		});
		final boolean[] open = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				open[0] = editor.isShowing();
				editor.dispose();
			}
		});
		assertTrue("OK left the editor open", !open[0]);
		SMTPConfigHelper got = (SMTPConfigHelper)config.getConfig().getConfiguration(0);
		assertEquals("mail.example.com", got.outgoingMailServer);
		assertEquals(25, got.port);
	}

	/** VIM password and confirmation typed differently: OK refuses with a box that says so. */
	@Test
	public void okRefusesAVimPasswordThatDiffersFromItsConfirmation() throws Exception
	{
		vrts.notification.Settings.EnabledFeatures = 8L;
		final ConfigBrokerProxy config = new ConfigBrokerProxy(m_conduit);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ConfigurationEditor.showEditor(new JDialog(), config, false);
			}
		});
		final ConfigurationEditor editor = (ConfigurationEditor)VmFake.window(ConfigurationEditor.class);
		VmFake.type(editor, "_vimNotesDir", "/opt/notes");
		VmFake.type(editor, "_vimPassword", "secret");
		VmFake.type(editor, "_vimPasswordConfirm", "secert");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton)field(editor, "_btnOK")).doClick();
			}
		});
		final JOptionPane refusal = question(editor);
		// it was taken: the editor closed without a box
		assertTrue("the mistyped password was taken", refusal != null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				refusal.setValue(new Integer(JOptionPane.OK_OPTION));
				editor.dispose();
			}
		});
		assertEquals("Enter the notes directory and the same password twice.", refusal.getMessage());
	}

	/** A person named with an ampersand, as in "Sales & Support", is saved and read back as typed. */
	@Test
	public void aNameWithAnAmpersandIsSavedAsTyped() throws Exception
	{
		BrokerProxy broker = new BrokerProxy(m_conduit);
		long person = broker.commitPerson(new Person().name("Sales & Support"));
		assertEquals("Sales & Support", broker.getPersonAndMethods(person).person.name());
	}

	/**
	 * The question or message box showing, looked for on the event thread for a minute at most; or
	 * null once the editor has closed. A box made visible posts its component-shown event, where the
	 * JOptionPane sets its value back, under the tree lock: seen visible under that lock, the event
	 * is queued already, and an answer given after this is handled after it.
	 */
	private static JOptionPane question(final Window editor) throws Exception
	{
		final JOptionPane[] box = new JOptionPane[1];
		final boolean[] closed = new boolean[1];
		for (int t = 0; t < 1200 && box[0] == null && !closed[0]; t++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Window[] w = Window.getWindows();
					for (int i = 0; i < w.length; i++)
						synchronized (w[i].getTreeLock()) {
							if (w[i].isVisible() && w[i] instanceof JDialog && ((JDialog)w[i]).getContentPane().getComponent(0) instanceof JOptionPane)
								box[0] = (JOptionPane)((JDialog)w[i]).getContentPane().getComponent(0);
						}
					closed[0] = !editor.isShowing();
				}
			});
		}
		return box[0];
	}

	private static Object field(Object o, String name)
	{
		try {
			return VmFake.field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void notificationServerSettingsAreSavedAndReadBack() throws Exception
	{
		ConfigBrokerProxy config = new ConfigBrokerProxy(m_conduit);
		SMTPConfigHelper smtp = new SMTPConfigHelper();
		smtp.outgoingMailServer = "mail.example.com";
		smtp.defaultSender = "vm@example.com";
		config.commitConfig(new NotifyHelper().addParameters(smtp));
		NotifyHelper back = config.getConfig();
		SMTPConfigHelper got = null;
		for (int i = 0; i < back.getConfigurationCount(); i++)
			if (back.getConfiguration(i) instanceof SMTPConfigHelper)
				got = (SMTPConfigHelper)back.getConfiguration(i);
		assertEquals("mail.example.com", got.outgoingMailServer);
		assertEquals("vm@example.com", got.defaultSender);
	}
}
