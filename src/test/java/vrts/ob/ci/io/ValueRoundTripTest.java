/*
 * Writes a PropertySet holding one property of each value type through the default DOM output
 * stream, then reads it back with the default input stream. Property count, types and flags are
 * compared for every key, and values are compared by equals except for the nested set and the
 * binary value. Those two, and several values at the edges of their ranges, are checked one by one
 * after the loop.
 */
package vrts.ob.ci.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Every value type goes through the real streams inside a PropertySet, the way
 * packets carry them, and comes back equal.
 */
public class ValueRoundTripTest
{
	/**
	 * Serializes and parses one property set through the stream factory's default streams.
	 */
	private static PropertySet roundTrip(PropertySet ps) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DOMOutputStream out = DOMStreamFactory.getDefaultDOMOutputStream(bytes);
		out.writePropertySet(ps);
		DOMInputStream in = DOMStreamFactory.getDefaultDOMInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		PropertySet back = in.readPropertySet();
		// read returns -1 only when every written byte has been consumed, so the reader must take
		// exactly what the writer wrote.
		assertEquals("the whole packet is consumed", -1, in.read());
		return back;
	}

	@Test
	public void everyValueTypeSurvivesThePropertySetCodec() throws Exception
	{
		GUID guid = new GUID("{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}");
		Vector ids = new Vector();
		ids.addElement(new VxObjID(guid));
		ids.addElement(new VxObjID(new GUID("{6c5b213a-1dd2-11b2-ad2a-d2d16503589a}")));
		PropertySet nested = new PropertySet();
		// The nested value mixes a Latin letter with a diacritic and a CJK character, so Unicode
		// text is checked inside a nested set.
		nested.insert("Name", new UnicodeString("n\u00e4me \u4e2d"), 0L);

		PropertySet ps = new PropertySet();
		ps.insert("Bool", new Bool(true), 0L);
		ps.insert("Int32", new Int32(-7), 0L);
		// Flags of 5 test that nonzero flags travel; 0xFFFFFFF0 is 4294967280, above the signed
		// 32-bit range, and must come back as that unsigned long.
		ps.insert("Uint32", new Uint32(0xFFFFFFF0L), 5L);
		// Long.MIN_VALUE + 3 checks that a signed 64-bit value near the lower bound keeps its
		// sign.
		ps.insert("Int64", new Int64(Long.MIN_VALUE + 3), 0L);
		// -2L as a Uint64 must read back as 18446744073709551614, which is 2^64 - 2.
		ps.insert("Uint64", new Uint64(-2L), 0L);
		ps.insert("Simple", new SimpleString("VRTS_Volume"), 0L);
		ps.insert("Unicode", new UnicodeString("vol\u00e9"), 0L);
		// The bytes include 0, -1 and 127, so signed and unsigned byte handling are both
		// exercised.
		ps.insert("Binary", new Binary(new byte[] { 0, -1, 2, 127 }), 0L);
		ps.insert("GUID", guid, 0L);
		ps.insert("Nested", nested, 0L);
		ps.insert("Ids", ids, 0L);
		// TimeTicks is built from the text "1700000000"; the assert below expects getTime to give
		// 1700000000000 ms.
		ps.insert("Time", new TimeTicks("1700000000"), 0L);
		ps.insert("I18N", new I18N(guid, new Uint32(42), new SimpleString("Disk %1 failed")), 0L);
		ps.insert("Fmt", new I18NFormattedString(guid, new Uint32(43), new SimpleString("x")), 0L);

		PropertySet back = roundTrip(ps);

		assertEquals(ps.getPropertyCount(), back.getPropertyCount());
		for (int i = 0; i < ps.getPropertyNames().size(); i++)
		{
			String key = (String)ps.getPropertyNames().elementAt(i);
			Property sent = ps.getProperty(key);
			Property got = back.getProperty(key);
			assertEquals(key, sent.getPropertyType(), got.getPropertyType());
			assertEquals(key, sent.getFlags(), got.getFlags());
			// A nested PropertySet or a Binary is skipped here and checked after the loop, so they
			// are compared by content: the nested Name property and the bytes from toBytes.
			if (!(sent.getValue() instanceof PropertySet) && !(sent.getValue() instanceof Binary))
				assertEquals(key, sent.getValue(), got.getValue());
		}
		// The GUID must keep its text form, including upper case and braces, after the trip.
		assertEquals("GUID text", "{E89E2FD0-07FB-11D2-A7C4-00A0C9249029}", back.getProperty("GUID").getValue().toString());
		assertEquals(4294967280L, ((Uint32)back.getProperty("Uint32").getValue()).longValue());
		assertEquals("18446744073709551614", back.getProperty("Uint64").getValue().toString());
		assertEquals(1700000000000L, ((TimeTicks)back.getProperty("Time").getValue()).getTime().getTime());
		assertArrayEquals(new byte[] { 0, -1, 2, 127 }, ((Binary)back.getProperty("Binary").getValue()).toBytes());
		assertEquals(new UnicodeString("n\u00e4me \u4e2d"),
			((PropertySet)back.getProperty("Nested").getValue()).getProperty("Name").getValue());
		assertEquals("Disk %1 failed", ((I18N)back.getProperty("I18N").getValue()).getMessageString());
	}
}
