package vrts.isis.action.wizard;

import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JDialog;

import org.junit.Test;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.AlertNameCondition;
import vrts.isis.action.AlertNameRule;
import vrts.isis.action.CommandPromptAction;
import vrts.isis.action.RuleInfoProxy;
import vrts.substitutioneditor.Substitution;

/**
 * Editing a rule opens the wizard on a rule that is already complete; its pages must still be
 * laid out (a page answers isValid() with its rule's state).
 */
public class RuleWizardLayoutTest
{
	@Test
	public void aPageOfACompleteRuleIsLaidOut() throws Exception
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

		RuleTypeSelectionView page = new RuleTypeSelectionView(proxy, new Substitution[0], null);
		JDialog wizard = new JDialog();
		wizard.getContentPane().add(page, BorderLayout.CENTER);
		wizard.pack();
		wizard.setSize(500, 300);
		wizard.validate();

		Component[] parts = page.getComponents();
		assertTrue(parts.length > 0);
		for (int i = 0; i < parts.length; i++)
			assertTrue(parts[i].getWidth() > 0);
		wizard.dispose();
	}
}
