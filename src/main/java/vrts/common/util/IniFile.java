package vrts.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads and writes "key=value" lines. Blank lines, lines that start with '#' or ';' and
 * "[section]" headers are skipped; key and value are trimmed, and the first '=' splits them.
 */
public class IniFile {

	public static void load(InputStream is, Map map) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#") || line.startsWith(";") || line.startsWith("[")) {
				continue;
			}
			int eq = line.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
		}
	}

	/**
	 * Writes the entries sorted by key, one a line.
	 */
	public static void save(OutputStream os, Map map) throws IOException {
		PrintWriter out = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
		Map sorted = new TreeMap();
		for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			sorted.put(entry.getKey().toString(), entry.getValue());
		}
		for (Iterator i = sorted.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry)i.next();
			out.println(entry.getKey() + "=" + entry.getValue());
		}
		out.flush();
	}
}
