package vrts.common.preferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;

/**
 * Builds the event that suits a preference value, and turns preference values into the text of
 * an ini file and back. In the file a typed value is written as "type:value", for example
 * "color:255,0,0", "font:Dialog,1,12", "dimension:500,400", "int:5"; any other text is a String.
 */
class PrefEventFactory {
	private static final String[] TYPES = { "int:", "byte:", "float:", "boolean:", "color:", "font:", "dimension:", "string:" };

	static PreferenceEvent getPreferenceEvent(VHashMap source, String key, Object oldValue, Object value) {
		if (value instanceof Color) {
			return new ColorEvent(source, key, oldValue, (Color)value);
		} else if (value instanceof Font) {
			return new FontEvent(source, key, oldValue, (Font)value);
		} else if (value instanceof Dimension) {
			return new VDimensionEvent(source, key, oldValue, (Dimension)value);
		}
		return new PreferenceEvent(source, key, oldValue, value);
	}

	/**
	 * Text read from a file to typed values. A value that does not parse stays the text it was.
	 */
	static Map translateToPrefTypes(Map map) {
		Map result = new HashMap();
		for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			String text = entry.getValue().toString();
			Object value = text;
			try {
				value = toType(text);
			} catch (RuntimeException e) {
				// malformed value: keep the text
			}
			result.put(entry.getKey(), value);
		}
		return result;
	}

	/**
	 * Typed values to the text written in a file.
	 */
	static Map translateFromPrefTypes(Map map) {
		Map result = new HashMap();
		for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			result.put(entry.getKey(), toText(entry.getValue()));
		}
		return result;
	}

	private static Object toType(String text) {
		int colon = text.indexOf(':');
		String type = colon < 0 ? "" : text.substring(0, colon + 1);
		String v = colon < 0 ? text : text.substring(colon + 1);
		if (type.equals("int:")) {
			return new Integer(v.trim());
		} else if (type.equals("byte:")) {
			return new Byte(v.trim());
		} else if (type.equals("float:")) {
			return new Float(v.trim());
		} else if (type.equals("boolean:")) {
			return Boolean.valueOf(v.trim());
		} else if (type.equals("color:")) {
			int[] n = numbers(v, 3);
			return new Color(n[0], n[1], n[2]);
		} else if (type.equals("dimension:")) {
			int[] n = numbers(v, 2);
			return new Dimension(n[0], n[1]);
		} else if (type.equals("font:")) {
			int comma = v.indexOf(',');
			int[] n = numbers(v.substring(comma + 1), 2);
			return new Font(v.substring(0, comma), n[0], n[1]);
		} else if (type.equals("string:")) {
			return v;
		}
		return text;
	}

	private static String toText(Object value) {
		if (value instanceof Integer) {
			return "int:" + value;
		} else if (value instanceof Byte) {
			return "byte:" + value;
		} else if (value instanceof Float) {
			return "float:" + value;
		} else if (value instanceof Boolean) {
			return "boolean:" + value;
		} else if (value instanceof Color) {
			Color c = (Color)value;
			return "color:" + c.getRed() + "," + c.getGreen() + "," + c.getBlue();
		} else if (value instanceof Dimension) {
			Dimension d = (Dimension)value;
			return "dimension:" + d.width + "," + d.height;
		} else if (value instanceof Font) {
			Font f = (Font)value;
			return "font:" + f.getName() + "," + f.getStyle() + "," + f.getSize();
		}
		String text = String.valueOf(value);
		// a String that looks typed is marked so that it reads back as a String
		for (int i = 0; i < TYPES.length; i++) {
			if (text.startsWith(TYPES[i])) {
				return "string:" + text;
			}
		}
		return text;
	}

	private static int[] numbers(String text, int count) {
		StringTokenizer st = new StringTokenizer(text, ",");
		int[] n = new int[count];
		for (int i = 0; i < count; i++) {
			n[i] = Integer.parseInt(st.nextToken().trim());
		}
		return n;
	}
}
