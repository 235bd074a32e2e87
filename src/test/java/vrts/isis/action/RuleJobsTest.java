package vrts.isis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import vrts.isis.AlertsHost;
import vrts.isis.action.wizard.RuleWizardDialog;
import vrts.notifyhelper.MailNotifyHelper;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Person;
import vrts.notifyrecipient.PersonMethod;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ruleengine.framework.RuleIndex;
import vrts.ruleengine.framework.SequenceAction;
import vrts.ruleengine.framework.SimpleRule;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.wizard.ui.CheckBoxList;

/**
 * The rule jobs through RuleManager and RuleCache against the host: rules are saved there and
 * read back, and each change moves the rule revision count.
 */
public class RuleJobsTest
{
	private AlertsHost m_host;
	private RuleManager m_rules;

	@Before
	public void connect() throws Exception
	{
		m_host = new AlertsHost();
		IData facade = m_host.object("veritas_action_provider_facade");
		AlertInfo.initialize(facade);
		m_rules = new RuleManager(new ActionProviderFacade(facade));
	}

	@After
	public void disconnect() throws Exception
	{
		m_host.close();
	}

	private AlertNameRule rule(String name, String alert)
	{
		Vector names = new Vector();
		names.addElement(alert);
		AlertNameRule r = new AlertNameRule(new AlertNameCondition(names), new NotificationAction("on \\@SourceComputer\\@", ""));
		r.name(name);
		return r;
	}

	private RuleIndex.Entry entry(int id) throws Exception
	{
		RuleIndex.Entry[] all = m_rules.getRulesSummary();
		for (int i = 0; i < all.length; i++)
			if (all[i].id_ == id)
				return all[i];
		return null;
	}

	@Test
	public void createdRuleIsListedReadBackAndEdited() throws Exception
	{
		int before = m_rules.getRuleRevisionCount().intValue();
		int id = m_rules.commitRule(rule("disk failed", "event.alert.vxvm.disk.failed")).intValue();
		assertTrue(m_rules.getRuleRevisionCount().intValue() > before);
		assertEquals("disk failed", entry(id).name_);

		AlertNameRule back = (AlertNameRule)m_rules.getRule(id);
		assertEquals("disk failed", back.name());
		back.name("disk failed again");
		int mid = m_rules.getRuleRevisionCount().intValue();
		assertEquals(id, m_rules.commitRule(back).intValue());
		assertTrue(m_rules.getRuleRevisionCount().intValue() > mid);
		assertEquals("disk failed again", m_rules.getRule(id).name());

		RuleCache cache = new RuleCache(m_rules);
		assertEquals("disk failed again", cache.getRule(id).name());
	}

	/** Saving a rule reads the running skin's name: it makes no second skin to take the console's place. */
	@Test
	public void savingARuleLeavesTheConsolesSkinInPlace() throws Exception
	{
		Environment.setCurrentSkin(ISISSkin.class.getName());
		m_rules.commitRule(rule("disk failed", "event.alert.vxvm.disk.failed"));
		Environment.setCurrentSkin("");
		assertNull(ISISEnvironment.currentSkin);
	}

	/** A rule whose command has parameters, opened for editing and committed as it is, keeps its command. */
	@Test
	public void ruleCommittedUnchangedKeepsItsCommand() throws Exception
	{
		AlertNameRule r = rule("run on failure", "event.alert.vxvm.disk.failed");
		r.action(new CommandPromptAction("/bin/echo^#alert", false));
		int id = m_rules.commitRule(r).intValue();
		new NameRuleProxy("run on failure", new ActionProviderProxy(m_host.object("veritas_action_provider_facade"))).commitRule();
		assertEquals("/bin/echo^#alert", ((CommandPromptAction)((AlertNameRule)m_rules.getRule(id)).action()).getCommand());
	}

	@Test
	public void ruleIsDisabledEnabledAndDeleted() throws Exception
	{
		int id = m_rules.commitRule(rule("fs full", "event.alert.vxfs.fs.full")).intValue();
		m_rules.setRuleEnabled(id, false);
		assertFalse(entry(id).flags_.enabled());
		m_rules.setRuleEnabled(id, true);
		assertTrue(entry(id).flags_.enabled());
		int before = m_rules.getRuleRevisionCount().intValue();
		m_rules.deleteRule(id);
		assertTrue(m_rules.getRuleRevisionCount().intValue() > before);
		assertNull(entry(id));
	}

	@Test
	public void exportedRulesComeBackOnImport() throws Exception
	{
		int id = m_rules.commitRule(rule("to export", "event.alert.vxvm.disk.failed")).intValue();
		BrokerProxy recipients = new BrokerProxy(new Conduit(m_host.object("veritas_action_provider_facade")));
		long person = recipients.commitPerson(new Person().name("Bob"));
		File file = File.createTempFile("rules", ".xml");
		Vector ids = new Vector();
		ids.addElement(new Integer(id));
		m_rules.exportToFile(ExportSet.EXPORT_RULES | ExportSet.EXPORT_RECIPIENTS | ExportSet.EXPORT_NOTIFICATION_CONFIGURATION, file, ids);
		assertTrue(file.length() > 0);
		m_rules.deleteRule(id);
		recipients.deletePerson(person);
		int count = m_rules.getRulesSummary().length;
		m_rules.importFromFile(ExportSet.IMPORT_RULES_OVERWRITE | ExportSet.IMPORT_RECIPIENTS_OVERWRITE | ExportSet.IMPORT_NOTIFICATION_CONFIG, file);
		RuleIndex.Entry[] all = m_rules.getRulesSummary();
		assertEquals(count + 1, all.length);
		boolean found = false;
		for (int i = 0; i < all.length; i++)
			found |= all[i].name_.equals("to export");
		assertTrue(found);
		found = false;
		for (Enumeration e = recipients.enumeratePersons().persons(); e.hasMoreElements();)
			found |= ((Person)e.nextElement()).name().equals("Bob");
		assertTrue(found);
	}

	/**
	 * Import of rules and recipients that keeps, then one that replaces, the recipients already
	 * there: a person who is there keeps her one mail method, and her rule still notifies it.
	 */
	@Test
	public void importKeepingOrReplacingRecipientsAddsNoSecondMethod() throws Exception
	{
		BrokerProxy broker = new BrokerProxy(new Conduit(m_host.object("veritas_action_provider_facade")));
		long person = broker.commitPerson(new Person().name("Cy"));
		MailNotifyHelper mail = new MailNotifyHelper().mailType(MailNotifyHelper.SMTP);
		mail.recipient = "cy@example.com";
		PersonMethod byMail = new PersonMethod().personID(person);
		byMail.method(mail);
		AlertNameRule toCy = rule("to Cy", "event.alert.vxvm.disk.failed");
		((NotificationAction)toCy.action()).recipients().addElement(new Long(broker.commitRecipient(byMail)));
		int id = m_rules.commitRule(toCy).intValue();
		Vector ids = new Vector();
		ids.addElement(new Integer(id));
		File file = File.createTempFile("recipients", ".xml");
		m_rules.exportToFile(ExportSet.EXPORT_RULES | ExportSet.EXPORT_RECIPIENTS, file, ids);
		int[] modes = { ExportSet.IMPORT_RECIPIENTS_DISCARD, ExportSet.IMPORT_RECIPIENTS_OVERWRITE };
		for (int i = 0; i < modes.length; i++) {
			m_rules.importFromFile(ExportSet.IMPORT_RULES_OVERWRITE | modes[i], file);
			Vector methods = new Vector();
			for (Enumeration e = broker.getPersonAndMethods(person).methods.recipients(); e.hasMoreElements();)
				methods.addElement(new Long(((PersonMethod)e.nextElement()).objectID()));
			assertEquals(1, methods.size());
			AlertNameRule back = (AlertNameRule)m_rules.getRule(id);
			assertEquals(methods, ((NotificationAction)back.action()).recipients());
		}
	}

	@Test
	public void actionLogDirectoryIsSetAndAWrongOneRefused() throws Exception
	{
		File dir = new File(System.getProperty("java.io.tmpdir"));
		m_rules.setLogDirectory(dir.getPath());
		assertEquals(dir.getPath(), m_rules.getLogDirectory());
		try {
			m_rules.setLogDirectory("/no/such/directory");
			fail("a missing directory was accepted");
		} catch (NonCriticalException e) {
			assertEquals(Resources.getString("ERROR_TEP_LOG_DIR_DOESNT_EXIST_MSG"), e.getMessage());
		}
		assertEquals(dir.getPath(), m_rules.getLogDirectory());
	}

	@Test
	public void substitutionListComesSortedFromTheHost() throws Exception
	{
		vrts.substitutioneditor.Substitution[] all =
			new ActionProviderSubstitutionManager(m_host.object("veritas_action_provider_userdefinedsubstitutions")).getSubstitutions();
		boolean source = false;
		for (int i = 0; i < all.length; i++) {
			source |= all[i].getSubstitutionPattern().equals("\\@Event.SourceComputer\\@");
			if (i > 0)
				assertTrue(all[i - 1].getDisplayName().compareTo(all[i].getDisplayName()) <= 0);
		}
		assertTrue(source);
	}

	/** Presses a wizard button on the event thread, as a user's click does. */
	private static void click(final javax.swing.AbstractButton b) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/**
	 * New Rule... through the wizard's pages to its own Finish: two alerts, a command and a
	 * recipient (given as their link editors give them on OK); the rule reaches the host.
	 */
	@Test
	public void aRuleMadeInTheWizardReachesTheHostOnFinish() throws Exception
	{
		IData facade = m_host.object("veritas_action_provider_facade");
		BrokerProxy broker = new BrokerProxy(new Conduit(facade));
		final Long bob = new Long(broker.commitPerson(new Person().name("Bob")));
		final RulesManagerDialog list = new RulesManagerDialog(null, null, m_rules, new RuleCache(m_rules),
			new RecipientCache(new ActionProviderFacade(facade), broker), facade, false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((JButton)field(list, "m_newBtn")).doClick();
			}
		});
		final RuleWizardDialog wizard = (RuleWizardDialog)VmFake.window(RuleWizardDialog.class);
		final RuleInfoProxy proxy = (RuleInfoProxy)VmFake.field(wizard, "m_proxy");
		JButton next = wizard.getControlBar().getNextButton();
		click(next);
		click(next);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AlertNameCondition cond = (AlertNameCondition)((SimpleRule)proxy.getModel()).condition();
				Vector names = new Vector();
				names.addElement("event.alert.vxvm.disk.failed");
				names.addElement("event.alert.vxfs.fs.full");
				cond.names(names);
				cond.getListeners().firePropertyChange(cond.getStringRepresentation(), null, null);
			}
		});
		click(next);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((CheckBoxList)field(wizard.getActionSelectionViewPage().getViewPanel(), "m_ruleActionList")).addSelectionInterval(1, 1);
				for (int i = 0; i < 2; i++) {
					Object a = ((SequenceAction)((SimpleRule)proxy.getModel()).action()).actionAt(i);
					if (a instanceof CommandPromptAction) {
						((CommandPromptAction)a).setCommand("/bin/echo alert^#");
						((CommandPromptAction)a).getListeners().firePropertyChange(((CommandPromptAction)a).getStringRepresentation(), null, null);
					} else {
						NotificationAction mail = (NotificationAction)a;
						Vector to = new Vector();
						to.addElement(bob);
						mail.summary("disk or fs alert");
						mail.detail("on \\@SourceComputer\\@");
						mail.recipients(to);
						mail.getListeners().firePropertyChange(mail.getStringRepresentation(), null, null);
					}
				}
			}
		});
		click(next);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTextField name = (JTextField)field(wizard.getPropertyEditorViewPage().getViewPanel(), "m_RuleNameField");
				name.setText("disk and fs");
				name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_S, 's'));
			}
		});
		click(wizard.getControlBar().getFinishButton());

		RuleIndex.Entry made = null;
		for (int t = 0; t < 1200 && made == null; t++) {
			RuleIndex.Entry[] all = m_rules.getRulesSummary();
			for (int i = 0; i < all.length; i++)
				if (all[i].name_.equals("disk and fs"))
					made = all[i];
			if (made == null)
				Thread.sleep(50);
		}
		assertNotNull(made);
		assertFalse(wizard.isDisplayable());
		SimpleRule back = (SimpleRule)m_rules.getRule(made.id_);
		assertEquals(2, ((AlertNameCondition)back.condition()).names().size());
		assertEquals(2, ((SequenceAction)back.action()).actionCount());
	}

	/** A press on a row of a list, with the keys held that the mask names, as a user's click gives it. */
	private static void press(javax.swing.JList list, int row, int keys)
	{
		java.awt.Rectangle r = list.getCellBounds(row, row);
		list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
			keys | java.awt.event.InputEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + r.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
		list.dispatchEvent(new java.awt.event.MouseEvent(list, java.awt.event.MouseEvent.MOUSE_RELEASED, 0,
			keys, r.x + 5, r.y + r.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
	}

	/** New Rule... through the wizard's pages, one alert named, to the action page. */
	private RuleWizardDialog toTheActionPage() throws Exception
	{
		IData facade = m_host.object("veritas_action_provider_facade");
		final RulesManagerDialog list = new RulesManagerDialog(null, null, m_rules, new RuleCache(m_rules),
			new RecipientCache(new ActionProviderFacade(facade), new BrokerProxy(new Conduit(facade))), facade, false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((JButton)field(list, "m_newBtn")).doClick();
			}
		});
		RuleWizardDialog wizard = (RuleWizardDialog)VmFake.window(RuleWizardDialog.class);
		final RuleInfoProxy proxy = (RuleInfoProxy)VmFake.field(wizard, "m_proxy");
		JButton next = wizard.getControlBar().getNextButton();
		click(next);
		click(next);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AlertNameCondition cond = (AlertNameCondition)((SimpleRule)proxy.getModel()).condition();
				Vector names = new Vector();
				names.addElement("event.alert.vxvm.disk.failed");
				cond.names(names);
				cond.getListeners().firePropertyChange(cond.getStringRepresentation(), null, null);
			}
		});
		click(next);
		return wizard;
	}

	/**
	 * On the action page, presses on the rows (row, keys held, ...), then Cancel: the rows
	 * selected and the rule's action as the presses left them.
	 */
	private Object[] pressActions(final int[] presses) throws Exception
	{
		final RuleWizardDialog wizard = toTheActionPage();
		final RuleInfoProxy proxy = (RuleInfoProxy)VmFake.field(wizard, "m_proxy");
		final Object[] result = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CheckBoxList actions = (CheckBoxList)field(wizard.getActionSelectionViewPage().getViewPanel(), "m_ruleActionList");
				for (int i = 0; i < presses.length; i += 2)
					press(actions, presses[i], presses[i + 1]);
				result[0] = new Integer(actions.getSelectedIndices().length);
				result[1] = ((SimpleRule)proxy.getModel()).action();
			}
		});
		click(wizard.getControlBar().getCancelButton());
		return result;
	}

	/**
	 * New Rule..., on the action page the preselected first action unticked, the second one
	 * ctrl-clicked, then the first one ctrl+shift-clicked (a range picked upwards): both rows
	 * are selected and the rule holds both actions.
	 */
	@Test
	public void actionsPickedUpwardsWithCtrlShiftAreAllInTheRule() throws Exception
	{
		int ctrl = java.awt.event.InputEvent.CTRL_DOWN_MASK;
		Object[] got = pressActions(new int[] { 0, 0, 1, ctrl, 0, ctrl | java.awt.event.InputEvent.SHIFT_DOWN_MASK });
		assertEquals(new Integer(2), got[0]);
		assertTrue(String.valueOf(got[1]), got[1] instanceof SequenceAction);
		assertEquals(2, ((SequenceAction)got[1]).actionCount());
	}

	/**
	 * New Rule..., on the action page the preselected first action unticked, the second one
	 * clicked twice (ticked, then unticked again), then the first one shift-clicked (a range
	 * picked upwards): each row of the range toggles, as it does downwards, so both actions
	 * are in the rule.
	 */
	@Test
	public void actionsPickedUpwardsWithShiftToggleLikeDownwards() throws Exception
	{
		Object[] got = pressActions(new int[] { 0, 0, 1, 0, 1, 0, 0, java.awt.event.InputEvent.SHIFT_DOWN_MASK });
		assertEquals(new Integer(2), got[0]);
		assertTrue(String.valueOf(got[1]), got[1] instanceof SequenceAction);
		assertEquals(2, ((SequenceAction)got[1]).actionCount());
	}

	/**
	 * New Rule... twice, each time the preselected first action ctrl-clicked: the second wizard
	 * deselects the row as the first did, as a list does not share the last removal of another.
	 */
	@Test
	public void aRowCtrlClickedInASecondWizardIsDeselectedToo() throws Exception
	{
		int ctrl = java.awt.event.InputEvent.CTRL_DOWN_MASK;
		assertEquals(new Integer(0), pressActions(new int[] { 0, ctrl })[0]);
		assertEquals(new Integer(0), pressActions(new int[] { 0, ctrl })[0]);
	}

	/** Edit... of a complete rule, a change in the wizard, then Cancel: the host keeps the rule as it was. */
	@Test
	public void aRuleEditedThenCancelledIsNotSaved() throws Exception
	{
		IData facade = m_host.object("veritas_action_provider_facade");
		BrokerProxy broker = new BrokerProxy(new Conduit(facade));
		Vector to = new Vector();
		to.addElement(new Long(broker.commitPerson(new Person().name("Ann"))));
		AlertNameRule r = rule("vol degraded", "event.alert.vxvm.vol.degraded");
		((NotificationAction)r.action()).detail("on \\@SourceComputer\\@");
		((NotificationAction)r.action()).recipients(to);
		final int id = m_rules.commitRule(r).intValue();
		int before = m_rules.getRuleRevisionCount().intValue();
		final RulesManagerDialog list = new RulesManagerDialog(null, null, m_rules, new RuleCache(m_rules),
			new RecipientCache(new ActionProviderFacade(facade), broker), facade, false);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				RuleIndex.Entry[] rows = (RuleIndex.Entry[])field(list, "m_rules");
				for (int i = 0; i < rows.length; i++)
					if (rows[i].id_ == id)
						((javax.swing.JTable)field(list, "m_table")).setRowSelectionInterval(i, i);
				((JButton)field(list, "m_editBtn")).doClick();
			}
		});
		final RuleWizardDialog wizard = (RuleWizardDialog)VmFake.window(RuleWizardDialog.class);
		final RuleInfoProxy proxy = (RuleInfoProxy)VmFake.field(wizard, "m_proxy");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((SimpleRule)proxy.getModel()).name("renamed");
			}
		});
		click(wizard.getControlBar().getCancelButton());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		assertFalse(wizard.isDisplayable());
		assertEquals("vol degraded", entry(id).name_);
		assertEquals(before, m_rules.getRuleRevisionCount().intValue());
	}

	/**
	 * The severity editor of a condition with none: a severity chosen as the arrow keys choose it,
	 * Cancel; opened again, another one chosen, OK. OK was enabled both times, and the condition
	 * holds the second choice.
	 */
	@Test
	public void theSeverityEditorOpenedAgainSavesItsOwnChoice() throws Exception
	{
		AlertSeverityCondition cond = new AlertSeverityCondition();
		final vrts.isis.action.ui.AlertSeverityConditionUI ui = new vrts.isis.action.ui.AlertSeverityConditionUI(cond, null, new javax.swing.JPanel());
		final javax.swing.AbstractButton link = (javax.swing.AbstractButton)ui.getEditComponents().get(0);
		final boolean[] enabled = new boolean[2];
		for (int i = 0; i < 2; i++) {
			final int round = i;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					link.doClick();
				}
			});
			final javax.swing.JDialog editor = (javax.swing.JDialog)VmFake.window(Class.forName("vrts.isis.action.ui.AbstractGenericModelUI$EditDialog"));
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					java.awt.Container main = (java.awt.Container)editor.getContentPane().getComponent(1);
					((javax.swing.JList)((javax.swing.JScrollPane)main.getComponent(1)).getViewport().getView()).setSelectedIndex(2 * round);
					JButton ok = (JButton)field(ui, "OKButton");
					enabled[round] = ok.isEnabled();
					(round == 1 && enabled[round] ? ok : (JButton)field(ui, "CancelButton")).doClick();
				}
			});
		}
		assertTrue(enabled[0]);
		assertTrue(enabled[1]);
		assertEquals(4, cond.severities());
	}

	/** New Rule..., "Do not show this page again" ticked on the welcome page, Cancel: the next New Rule... opens on the rule type page. */
	@Test
	public void aWelcomePageNotToBeShownAgainIsPassedOver() throws Exception
	{
		IData facade = m_host.object("veritas_action_provider_facade");
		final RulesManagerDialog list = new RulesManagerDialog(null, null, m_rules, new RuleCache(m_rules),
			new RecipientCache(new ActionProviderFacade(facade), new BrokerProxy(new Conduit(facade))), facade, false);
		String[] opened = new String[2];
		welcomeShown(true);
		try {
			for (int i = 0; i < 2; i++) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JButton)field(list, "m_newBtn")).doClick();
					}
				});
				RuleWizardDialog wizard = (RuleWizardDialog)VmFake.window(RuleWizardDialog.class);
				opened[i] = wizard.getCurrentPageID();
				final java.awt.Container first = wizard.getFirstPage();
				if (i == 0)
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							box(first).doClick();
						}
					});
				click(wizard.getControlBar().getCancelButton());
			}
		} finally {
			welcomeShown(true); // the other wizard tests start on the welcome page
		}
		assertEquals("FIRST_PAGE", opened[0]);
		assertEquals("SECOND_PAGE", opened[1]);
	}

	/** The kept answer to the rule wizard's "Do not show this page again" (in the preferences' wallet, kept under the test home across runs). */
	private static void welcomeShown(boolean shown)
	{
		vrts.ob.gui.core.preferences.PreferenceManager.getPreferenceManager();
		vrts.ob.common.profiles.WalletManager.getWalletManager().getCurrentWallet()
			.getApplicationPreference("WizardWelcomePagePreference").setPreference("ActionProvider", Boolean.valueOf(!shown));
	}

	/** The first check box in a container. */
	private static javax.swing.JCheckBox box(java.awt.Container c)
	{
		for (int i = 0; i < c.getComponentCount(); i++) {
			java.awt.Component k = c.getComponent(i);
			javax.swing.JCheckBox b = k instanceof javax.swing.JCheckBox ? (javax.swing.JCheckBox)k
				: k instanceof java.awt.Container ? box((java.awt.Container)k) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	private static Object field(Object o, String name)
	{
		try {
			return VmFake.field(o, name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
