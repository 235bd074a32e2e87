package vrts.notifyhelper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The notification server settings editor adds the mail server settings to the helper it commits;
 * they must travel in the helper's XML and come back as a configuration.
 */
public class NotificationSettingsTest
{
	@Test
	public void mailServerSettingsTravelAsAConfiguration()
	{
		SMTPConfigHelper smtp = new SMTPConfigHelper();
		smtp.outgoingMailServer = "mail.example.com";
		smtp.defaultSender = "vm@example.com";
		smtp.enabled = true;
		NotifyHelper helper = new NotifyHelper().addParameters(smtp);
		assertEquals(1, helper.getConfigurationCount());

		Document doc = DOMUtility.newDocument();
		Element e = doc.createElement(helper.DOMElementTag());
		doc.appendChild(e);
		helper.DOMEncode(e);

		NotifyHelper back = new NotifyHelper();
		back.DOMDecode(e);
		assertEquals(1, back.getConfigurationCount());
		SMTPConfigHelper got = (SMTPConfigHelper)back.getConfiguration(0);
		assertEquals("mail.example.com", got.outgoingMailServer);
		assertEquals("vm@example.com", got.defaultSender);
		assertEquals(true, got.enabled);
		assertEquals(0, back.getNotificationCount());
	}
}
