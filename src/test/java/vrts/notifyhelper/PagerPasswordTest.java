package vrts.notifyhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A pager recipient's password is kept and written only scrambled, and reads back as typed after
 * a trip through the recipient XML.
 */
public class PagerPasswordTest
{
	@Test
	public void passwordSurvivesTheXmlWithoutTravellingPlain()
	{
		PagerNotifyHelper pager = new PagerNotifyHelper().password("s3cret \u00e9");
		assertEquals("s3cret \u00e9", pager.password());

		// the pager element sits under its recipient's element, as in a recipient request
		Document doc = DOMUtility.newDocument();
		Element recipient = doc.createElement("RECIPIENT");
		doc.appendChild(recipient);
		Element e = doc.createElement(pager.DOMElementTag());
		recipient.appendChild(e);
		pager.DOMEncode(e);
		assertTrue(new String(DOMSerialize.serialize(doc)).indexOf("s3cret") < 0);

		PagerNotifyHelper back = new PagerNotifyHelper();
		back.DOMDecode(e);
		assertEquals("s3cret \u00e9", back.password());
		assertEquals("", new PagerNotifyHelper().password());
	}
}
