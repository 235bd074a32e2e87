/*
 * Round-trips a SimpleRule through XMLEncoding and XMLStreamer and back through Encodable.create.
 * It checks the name, id and flags, and that encoding the copy again gives the same bytes. It also
 * checks that XML naming a class that is not encodable, and truncated XML, are both refused with
 * EncodingX.
 */
package vrts.ruleengine.xml;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import static org.junit.Assert.*;

import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.framework.SimpleRule;
import vrts.ruleengine.model.Encodable;

/**
 * A rule goes to the host as the XML that XMLEncoding and XMLStreamer make, and comes back through
 * Encodable.create.
 */
public class XMLEncodingTest
{
	/**
	 * Encodes the object under a root element named RULE and serializes it into memory, giving the
	 * bytes the round trip starts from.
	 */
	private static byte[] toXML(Encodable object) throws EncodingX
	{
		XMLEncoding encoding = new XMLEncoding("RULE");
		object.encode(encoding);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new XMLStreamer(out).serialize(encoding);
		return out.toByteArray();
	}

	@Test
	public void ruleComesBackEqual() throws Exception
	{
		SimpleRule rule = new SimpleRule();
		// The accented é checks that non-ASCII text survives the trip through bytes.
		rule.name("disk failed \u00e9");
		rule.id(42);
		// Flags are set through a chained builder; 0x1f, which is 31, must come back unchanged.
		rule.flags().hidden(true).enabled(false).applicationFlags(0x1f);

		byte[] xml = toXML(rule);
		Encodable back = Encodable.create(new XMLEncoding(xml));

		assertTrue(back instanceof SimpleRule);
		SimpleRule copy = (SimpleRule) back;
		assertEquals("disk failed \u00e9", copy.name());
		assertEquals(42, copy.id());
		assertTrue(copy.flags().hidden());
		assertFalse(copy.flags().enabled());
		assertEquals(0x1f, copy.flags().applicationFlags());
		// Byte-for-byte equality of the second encoding shows that the same object always encodes
		// to the same bytes.
		assertArrayEquals(xml, toXML(copy));
	}

	@Test
	public void refusesWhatIsNotARule() throws Exception
	{
		try {
			// JAVACLASS names java.lang.String, which is not Encodable; create must refuse it with
			// a message saying so instead of building it.
			Encodable.create(new XMLEncoding("<RULE JAVACLASS=\"java.lang.String\" ID=\"1\"/>".getBytes("UTF-8")));
			fail("a class that is not encodable was created");
		} catch (EncodingX x) {
			assertTrue(x.getMessage().indexOf("not an encodable object") >= 0);
		}
		try {
			// Truncated XML already fails in the XMLEncoding constructor, with the SAX parser's
			// error in the message.
			new XMLEncoding("<RULE ID=".getBytes("UTF-8"));
			fail("broken XML was read");
		} catch (EncodingX x) {
			assertTrue(x.getMessage().indexOf("SAX") >= 0);
		}
	}
}
