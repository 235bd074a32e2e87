/*
 * Checks that wizard pages showing an already complete alert-name rule are laid out with non-zero
 * widths. Every test builds the same rule through one helper and wraps it in a RuleInfoProxy. One
 * test lays out a rule-type page in a plain JDialog. The other two build a generic page and a
 * summary page on the event thread and pass them to show, which links page and WizardDialog both
 * ways, packs and disposes.
 */
package vrts.isis.action.wizard;

import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.AlertNameCondition;
import vrts.isis.action.AlertNameRule;
import vrts.isis.action.CommandPromptAction;
import vrts.isis.action.RuleInfoProxy;
import vrts.substitutioneditor.Substitution;
import vrts.wizard.ui.SummaryView;
import vrts.wizard.ui.WizardDialog;
import vrts.wizard.ui.WizardPanel;
import vrts.wizard.uimodel.GenericModel;

/**
 * Editing a rule opens the wizard on a rule that is already complete; its pages must still be
 * laid out (a page answers isValid() with its rule's state).
 */
public class RuleWizardLayoutTest
{
	/**
	 * Gives each test a rule with one alert name, a command action and a name; validateModel must
	 * pass so the pages see a complete rule.
	 */
	private static RuleInfoProxy proxyOfACompleteRule() throws Exception
	{
		AlertInfo.initialize(null);
		Vector names = new Vector();
		names.addElement("event.alert.vxvm.disk.failed");
		AlertNameRule rule = new AlertNameRule(new AlertNameCondition(names),
			new CommandPromptAction("/bin/echo disk", true));
		rule.name("disk alerts");
		RuleInfoProxy proxy = new RuleInfoProxy(null, null);
		proxy.setModel(rule);
		assertTrue(rule.validateModel());
		return proxy;
	}

	@Test
	public void aPageOfACompleteRuleIsLaidOut() throws Exception
	{
		RuleInfoProxy proxy = proxyOfACompleteRule();
		RuleTypeSelectionView page = new RuleTypeSelectionView(proxy, new Substitution[0], null);
		JDialog wizard = new JDialog();
		wizard.getContentPane().add(page, BorderLayout.CENTER);
		wizard.pack();
		// pack, then a fixed 500 by 300 size and validate, so each direct child of the page gets
		// its bounds before widths are read.
		wizard.setSize(500, 300);
		wizard.validate();

		Component[] parts = page.getComponents();
		assertTrue(parts.length > 0);
		for (int i = 0; i < parts.length; i++)
			assertTrue(parts[i].getWidth() > 0);
		wizard.dispose();
	}

	/** A page of the generic wizard, made before its dialog, shown in it with a complete rule. */
	@Test
	public void aGenericWizardPageIsMadeAndLaidOut() throws Exception
	{
		final RuleInfoProxy proxy = proxyOfACompleteRule();
		final Component[] part = new Component[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Anonymous page with every abstract member stubbed; initUI runs before the label
				// is added, so the label sits on the initialized page.
				WizardPanel page = new WizardPanel(proxy, null) {
					public void resetView() {}
					public void propertyChange(PropertyChangeEvent e) {}
					public String getHeaderTitle() { return "rule"; }
					public String getHeaderDescription() { return "a complete rule"; }
					public void setViewTitle(String title) {}
					public String getViewTitle() { return "rule"; }
					public void setModel(GenericModel model) {}
					public GenericModel getModel() { return null; }
				};
				page.initUI();
				page.add(part[0] = new JLabel("disk alerts"));
				show(proxy, page);
			}
		});
		assertTrue(part[0].getWidth() > 0);
	}

	/** The summary page of the generic wizard, once its rule is complete. */
	@Test
	public void theSummaryOfACompleteRuleIsLaidOut() throws Exception
	{
		final RuleInfoProxy proxy = proxyOfACompleteRule();
		final Component[] part = new Component[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SummaryView summary = new SummaryView(proxy, null);
				// The first child is captured before show; the width that pack sets can still be
				// read after the dialog is disposed.
				part[0] = summary.getComponent(0);
				show(proxy, summary);
			}
		});
		assertTrue(part[0].getWidth() > 0);
	}

	private static void show(RuleInfoProxy proxy, WizardPanel page)
	{
		// The page gets its dialog and the dialog its view before pack; dispose afterwards leaves
		// no window open.
		WizardDialog dialog = new WizardDialog("rule", proxy, page, null, null, null);
		page.setWizardDialog(dialog);
		dialog.setWizardView(page);
		dialog.pack();
		dialog.dispose();
	}
}
