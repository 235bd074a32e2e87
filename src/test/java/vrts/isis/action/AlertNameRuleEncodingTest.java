package vrts.isis.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.xml.XMLEncoding;
import vrts.ruleengine.xml.XMLStreamer;

/**
 * A rule made in the wizard goes to the rule broker as XML (RuleManager.commitRule) and comes
 * back through Encodable.create (RuleManager.getRule) with its conditions and actions.
 */
public class AlertNameRuleEncodingTest
{
	@Test
	public void alertNameRuleWithNotificationComesBackWhole() throws Exception
	{
		// actions take the provider object from AlertInfo, set up when the extension starts
		AlertInfo.initialize(null);
		Vector names = new Vector();
		names.addElement("event.alert.vxvm.disk.failed");
		names.addElement("event.alert.vxfs.fs.full");
		NotificationAction notify = new NotificationAction("Alert on \\@SourceComputer\\@", "\\@AllProperties\\@");
		Vector recipients = new Vector();
		recipients.addElement(new Long(7));
		recipients.addElement(new Long(9));
		notify.recipients(recipients);
		AlertNameRule rule = new AlertNameRule(new AlertNameCondition(names), notify);
		rule.name("disk alerts");
		rule.flags().enabled(false);

		XMLEncoding out = new XMLEncoding("RULE");
		rule.encode(out);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		new XMLStreamer(xml).serialize(out);
		Encodable back = Encodable.create(new XMLEncoding(xml.toByteArray()));

		assertTrue(back instanceof AlertNameRule);
		AlertNameRule copy = (AlertNameRule) back;
		assertEquals("disk alerts", copy.name());
		assertFalse(copy.flags().enabled());
		assertEquals(names, ((AlertNameCondition) copy.condition()).names());
		NotificationAction action = (NotificationAction) copy.action();
		assertEquals("Alert on \\@SourceComputer\\@", action.summary());
		assertEquals(recipients, action.recipients());
		assertTrue(copy.validateModel());
	}
}
