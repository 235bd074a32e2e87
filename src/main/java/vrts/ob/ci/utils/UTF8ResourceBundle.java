package vrts.ob.ci.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/*
 * The <code>UTF8ResourceBundle</code> is a <code>ResourceBundle</code> that
 * uses the UTF-8 character encoding instead of Java's default Latin-1.
 */

public class UTF8ResourceBundle
extends ResourceBundle {
	/*c-------------------------------------------------------------
	 | c o n s t r u c t o r
	 |------------------------------------------------------------
	 */
	/**
	 * Constructs a <code>UTF8ResourceBundle</code>.
	 */
	public UTF8ResourceBundle(InputStream is) {
		try {
			readProperties(is);
			if (m_logger.isLoggable(Level.INFO))
				m_logger.log(Level.INFO, "Created UTF8ResourceBundle");
		} catch (Throwable ex) {
			// Replaces the partly filled table so a failed read never leaves a half-loaded bundle.
			m_properties = new Properties();
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "Could not create UTF8ResourceBundle: ", ex);
		}
	}


	/*c-------------------------------------------------------------
	 | m e m b e r   m e t h o d s
	 |------------------------------------------------------------
	 */
	/**
	 * Gets the object with specified key in the resource bundle.
	 *
	 * @param key  key of the object to look up
	 * @return target object of the lookup
	 */
	public Object handleGetObject(String key) {
		// An unknown key yields null, which lets ResourceBundle go on to look in the parent
		// bundle.
		return m_properties.get(key);
	}


	/**
	 * Gets all keys in the resource bundle.
	 *
	 * @return An <code>Enumeration</code> of keys.
	 */
	public Enumeration getKeys() {
		// Must combine the keys from the parent and this bundle
		Enumeration keys;
		// This bundle's keys come first, then only those parent keys not defined here, so an
		// overridden key is listed once.
		if (parent != null) {
			final Enumeration myKeys = m_properties.keys();
			final Enumeration parentKeys = parent.getKeys();
			keys = new Enumeration() {
				public boolean hasMoreElements() {
					// temp holds the key to hand out next; the first hasMoreElements call fills
					// it. Callers must call hasMoreElements before the first nextElement, or that
					// first call returns null.
					if (temp == null)
						nextElement();
					return temp != null;
				}

				public Object nextElement() {
					Object result = temp;
					if (myKeys.hasMoreElements())
						temp = myKeys.nextElement();
					else {
						temp = null;
						while (temp == null && parentKeys.hasMoreElements()) {
							temp = parentKeys.nextElement();
							// Skips parent keys shadowed by this bundle.
							if (m_properties.containsKey(temp))
								temp = null;
						}
					}
					return result;
				}

				Object temp = null;
			};
		} else
			keys = m_properties.keys();

		return keys;
	}


	/*c------------------------------------------------------------
	 | I m p l e m e n t a t i o n   o n l y
	 |------------------------------------------------------------
	 */
	private void readProperties(InputStream is)
	throws IOException {
		//
		// This method is an adapted version of Properties.load(is).  The
		// html page for Properties.load says that it converts streams
		// assuming that chars map to  bytes via ISO8859-1, but there is no
		// way to override that assumption.  This class needs characters in
		// UTF-8, so this readProperties method is very similar to
		// Properties.load with the exception that it assumes UTF-8 (see
		// the BufferedReader constructor).
		//

		// Read property values
		m_properties = new Properties();
		BufferedReader in = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));
		for (;;) {
			// Read a line
			String lineNotTrimmed = in.readLine();
			// readLine splits on \n, \r or \r\n and returns null at end of stream.
			if (lineNotTrimmed == null)
				break;

			// Skip blank line
			if (lineNotTrimmed.length() <= 0)
				continue;

			// Skip comment line
			if (lineNotTrimmed.charAt(0) == '#' ||
					lineNotTrimmed.charAt(0) == '!')
				continue;

			// Form line from multiple lines (if continuation)
			String line = lineNotTrimmed;
			for (;;) {
				// A line continues only when it ends in an odd number of backslashes; "a=b\\" ends
				// in an escaped backslash and stands alone.
				if (!continueLine(line))
					break;
				String nextLineNotTrimmed = in.readLine();
				// A continuation on the last line just drops the trailing backslash.
				if (nextLineNotTrimmed == null)
					nextLineNotTrimmed = "";
				String loppedLine = line.substring(0, line.length() - 1);

				// Need to keep whitespace before the property value on the
				// continuation line, so eat the beginning whitespace by
				// hand -- can't use trim
				int startIndx;
				// Leading whitespace of the continuation line is dropped, so "a=x\" followed by "
				// y" gives the value "xy".
				for (startIndx = 0;
						startIndx < nextLineNotTrimmed.length() &&
						WHITE_SPACE_CHARS.indexOf
						(nextLineNotTrimmed.charAt(startIndx)) != -1;
						startIndx++)
					;
				nextLineNotTrimmed = nextLineNotTrimmed.substring(startIndx,
						nextLineNotTrimmed.length());
				line = new StringBuffer().append(loppedLine).
						append(nextLineNotTrimmed).toString();
			}

			// Parse a line that looks like:
			// "propertyKey" WHITESPACE [WHITESPACE]
			// ("="|":") [WHITESPACE] "propertyValue"
			int len = line.length();
			int key;

			// Skip white space at the beginning of the key
			for (key = 0;
					key < len && WHITE_SPACE_CHARS.indexOf(line.charAt(key)) !=
					-1;
					key++)
				;

			// Parse out the key
			int separator;
			// A backslash skips the following char, so "a\=b=c" gives the key "a\=b" (unescaped
			// later to "a=b") and the value "c".
			for (separator = key; separator < len; separator++) {
				char currentChar = line.charAt(separator);
				if (currentChar == '\\')
					separator++;
				else if (KEY_VALUE_SEPARATORS.indexOf(currentChar) != -1)
					break;
			}

			// Skip white space before the separator
			int valueStart;
			// Whitespace alone can separate key and value, so "key value" and "key = value" both
			// give the key "key".
			for (valueStart = separator; valueStart < len; valueStart++)
				if (WHITE_SPACE_CHARS.indexOf(line.charAt(valueStart)) ==
						-1)
					break;

			// Skip the separator
			if (valueStart < len)
				if (STRICT_KEY_VALUE_SEPARATORS.indexOf(line.
						charAt(valueStart)) !=
						-1)
					valueStart++;

			// Skip white space after the separator
			for (; valueStart < len; valueStart++)
				if (WHITE_SPACE_CHARS.indexOf(line.charAt(valueStart)) ==
						-1)
					break;

			// With no separator the whole rest of the line is the key and the value is empty.
			String propertyKey = line.substring(key, separator);
			String propertyValue = (separator < len) ?
					line.substring(valueStart, len) :
					"";

			// Convert the key and value
			propertyKey = loadConvert(propertyKey);
			propertyValue = loadConvert(propertyValue);

			// Add the key and value to the properties
			m_properties.put(propertyKey, propertyValue);
		}
	}


	/**
	 * Counts trailing backslashes; an odd count leaves one unescaped backslash that marks a
	 * continuation.
	 */
	private boolean continueLine(String line) {
		int slashCount = 0;
		int index = line.length() - 1;
		while (index >= 0) {
			char c = line.charAt(index--);
			if (c == '\\')
				slashCount++;
			else
				break;
		}
		return (slashCount % 2 == 1);
	}


	private String loadConvert(String theString) {
		char aChar;
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len);

		for (int x = 0; x < len; ) {
			aChar = theString.charAt(x++);
			if (aChar == '\\') {
				aChar = theString.charAt(x++);
				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = theString.charAt(x++);
						switch (aChar) {
							case '0':
							case '1':
							case '2':
							case '3':
							case '4':
							case '5':
							case '6':
							case '7':
							case '8':
							case '9':
								value = (value << 4) + aChar - '0';
								break;
							case 'a':
							case 'b':
							case 'c':
							case 'd':
							case 'e':
							case 'f':
								value = (value << 4) + 10 + aChar - 'a';
								break;
							case 'A':
							case 'B':
							case 'C':
							case 'D':
							case 'E':
							case 'F':
								value = (value << 4) + 10 + aChar - 'A';
								break;
							default:
								// Propagates out of readProperties, so the constructor leaves the
								// bundle empty.
								throw new IllegalArgumentException
										("Malformed \\uxxxx encoding.");
						}
					}
					outBuffer.append((char) value);
				} else {
					if (aChar == 't')
						aChar = '\t';
					else if (aChar == 'r')
						aChar = '\r';
					else if (aChar == 'n')
						aChar = '\n';
					else if (aChar == 'f')
						aChar = '\f';
					outBuffer.append(aChar);
				}
			} else
				outBuffer.append(aChar);
		}
		return outBuffer.toString();
	}


	private static final String WHITE_SPACE_CHARS =
			" \t\r\n\f";
	/**
	 * Whitespace also ends a key, so a key containing a blank must escape it.
	 */
	private static final String KEY_VALUE_SEPARATORS =
			"=: \t\r\n\f";
	private static final String STRICT_KEY_VALUE_SEPARATORS =
			"=:";
	private static final String SPECIAL_SAVE_CHARS =
			"=: \t\r\n\f#!";

	/*c------------------------------------------------------------
	 | methods that subclasses override for customization purposes
	 |------------------------------------------------------------
	 */
	/**
	 * Clears the resources of this bundle.
	 */
	protected void clearResources() {
		// After clearing, lookups can only be answered by the parent.
		m_properties.clear();
	}


	private Properties m_properties;
	private static Logger m_logger =
			VEALogManager.getInstance().
					getLogger("vrts.ob.ci.utils", CILogPreferences.getInstance());
}



/* * * * * * * * * * * * * * End of File * * * * * * * * * * * * * * * */
