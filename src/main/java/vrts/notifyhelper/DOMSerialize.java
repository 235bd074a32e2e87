package vrts.notifyhelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/// <summary>
/// Utility methods for parsing/serializing to/from nodes
/// </summary>
public class DOMSerialize {
	/**
	 * create a DOM Document from a file.
	 *
	 * @param file The file to parse.
	 * @return The Document
	 * @exception FileNotFoundException
	 * @exception SAXException
	 * @exception IOException
	 */

	public static Document parse(File file)
	throws IOException, SAXException
	{

		// retry once if the file is not found
		//
		int numTries = 2;
		// With two tries this is true, so exactly one retry follows the first failure.
		boolean retry = (numTries > 1);

		while (true) {
			try {
				Document doc = null;
				DOMParser p;

				p = new DOMParser();
				disableExternalEntities(p);

				// Each attempt uses a new parser. Only FileNotFoundException is retried; any other
				// IOException or SAXException propagates at once.
				p.parse(file.toString());
				doc = p.getDocument();
				return doc;

			} catch (FileNotFoundException e){

				if (!retry) {
					Utility.exception("DOM parser failed", e);
					throw e;
				} else {

					retry = false;

					Utility.warn("DOM parser failed "
									+ "FileNotFoundException  -- RETRYING");

					try {
						// Pause before the second attempt. An interrupt just ends the wait early.
						Thread.sleep(200);
					} catch (InterruptedException ie) {
						// ignored, retry right away
					}

				}
			}
		}
	}

	///
	///
	/// <param name="xmlText">The string to
	///						create document from.</param>
	/// <returns> The (parsed)Document</returns>
	///
	public static Document parse(String xmlText)
	throws IOException, SAXException {

		// String input gets the same external-entity restriction as file input.
		DOMParser p = new DOMParser();
		disableExternalEntities(p);

		StringReader sr = new StringReader(xmlText);

		p.parse(new InputSource(sr));
		Document doc = p.getDocument();
		return doc;
	}

	// turn off resolution of external entities; a parser that does not
	// support these features keeps its defaults
	private static void disableExternalEntities(DOMParser p) {
		try {
			p.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException e) {
		}
		try {
			p.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
		}
	}

	/**
	 * The whole node is rendered in memory, and the returned array holds the XMLWriter output.
	 */
	public static byte[] serialize(Node node) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		XMLWriter writer = new XMLWriter(baos);

		writer.write(node);

		return baos.toByteArray();
	}

	public static void serialize(Node node, File file)
	throws IOException {

		// Opening the stream creates or truncates the file.
		FileOutputStream fos = new FileOutputStream(file);
		XMLWriter writer = new XMLWriter(fos);

		writer.write(node);

		fos.close();
		return;
	}
}
