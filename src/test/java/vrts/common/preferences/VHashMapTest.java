/*
 * Exercises the preference map's typed values: what the typed setters write through save reads
 * back through load with the same type, defaults text in the "type:value" form loads as typed
 * values, a malformed typed value stays plain text while comment and section lines give no keys,
 * and each color change reaches a listener as a ColorEvent.
 */
package vrts.common.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;

public class VHashMapTest {

	/**
	 * The text is encoded as UTF-8, the same charset the round trip uses to read the saved output
	 * back.
	 */
	private static VHashMap load(String text) throws Exception {
		VHashMap map = new VHashMap();
		map.load(new ByteArrayInputStream(text.getBytes("UTF-8")));
		return map;
	}

	@Test
	public void savedPreferencesLoadBackWithTheirTypes() throws Exception {
		VHashMap map = new VHashMap();
		map.setColorPreference("background", new Color(10, 20, 30));
		map.setFontPreference("font", new Font("Dialog", Font.BOLD, 12));
		map.setDimensionPreference("diskViewSize", new Dimension(500, 400));
		map.setIntPreference("columns", 7);
		map.setBooleanPreference("toolbar", true);
		map.setStringPreference("title", "int:not a number");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		map.save(out);

		VHashMap read = load(out.toString("UTF-8"));
		assertEquals(new Color(10, 20, 30), read.getColorPreference("background"));
		assertEquals(new Font("Dialog", Font.BOLD, 12), read.getFontPreference("font"));
		assertEquals(new Dimension(500, 400), read.getDimensionPreference("diskViewSize"));
		assertEquals(7, read.getIntPreference("columns"));
		assertTrue(read.getBooleanPreference("toolbar"));
		// a String that looks typed stays a String
		assertEquals("int:not a number", read.getStringPreference("title"));
	}

	@Test
	public void defaultsLoadWithTheirTypes() throws Exception {
		VHashMap map = new VHashMap();
		// Each value carries its type as a prefix, so "int:7" reads back as the int 7.
		map.loadDefaults(new ByteArrayInputStream("columns=int:7\ntoolbar=boolean:true\n".getBytes("UTF-8")));
		assertEquals(7, map.getIntPreference("columns"));
		assertTrue(map.getBooleanPreference("toolbar"));
	}

	@Test
	public void malformedTypedValueStaysText() throws Exception {
		// A comment line, a section header, spaces around the equals sign, a color with only two
		// numbers and a value that itself holds an equals sign.
		VHashMap read = load("# saved\n[ui]\nbackground = color:1,2\nplain=a=b\n");
		assertEquals("color:1,2", read.get("background"));
		// The key ends at the first equals sign; the rest, "a=b", is the value.
		assertEquals("a=b", read.getStringPreference("plain"));
		assertNull(read.get("ui"));
	}

	@Test
	public void colorChangeFiresColorEvent() {
		VHashMap map = new VHashMap();
		final Vector events = new Vector();
		PreferenceListener l = new PreferenceListener() {
			public void preferenceChanged(PreferenceEvent e) {
				events.add(e);
			}
		};
		map.addPreferenceListener(l);
		map.setColorPreference("background", Color.red);
		map.setColorPreference("background", Color.blue);

		// The first set, with no earlier value, fires too, so two sets give two events; the second
		// carries red as the old value and blue as the new one.
		assertEquals(2, events.size());
		ColorEvent e = (ColorEvent)events.elementAt(1);
		assertEquals("background", e.getPreferenceName());
		assertEquals(Color.red, e.getOldValue());
		assertEquals(Color.blue, e.getColorValue());
	}
}
