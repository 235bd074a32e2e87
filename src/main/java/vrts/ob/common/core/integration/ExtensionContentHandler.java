/*
 * Fills a caller-supplied hashtable from SAX events, mapping each guid's text to a hashtable of
 * the other element texts and extensionobject attributes of one entry. startElement records the
 * current element name and raises a flag for guid, version or locale. characters then stores the
 * text under that name in the current entry table. A guid puts the current table into the shared
 * hashtable at once, so later elements still fill that same table. A version's text closes the
 * entry and a fresh table is started, and endElement clears the current name so text between
 * elements is dropped.
 */
package vrts.ob.common.core.integration;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import vrts.ob.common.i18n.LocaleUtility;

/** SAX handler that collects extension info entries into a hashtable keyed by guid. */
class ExtensionContentHandler implements ContentHandler {
	private Locator locator;
	private Map namespaceMappings; // not used
	private Hashtable m_currentStoreHash;
	private Hashtable m_extensionInfoHash;
	private boolean m_isElementVersion;
	private boolean m_isElementGuiId;
	private String m_strcurrentElement = null;
	private boolean m_isElementLocale;
	public ExtensionContentHandler(Hashtable metaInfo) {
		namespaceMappings = new HashMap();
		m_extensionInfoHash = metaInfo;
		m_currentStoreHash = new Hashtable();
		m_isElementVersion = false;
		m_isElementGuiId = false;
		m_isElementLocale = false;
	}
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}
	public void startDocument() throws SAXException {
	}
	public void endDocument() throws SAXException {
	}
	public void processingInstruction(String target, String data) throws SAXException {
	}
	public void startPrefixMapping(String p0, String p1) {
	}
	public void endPrefixMapping(String p0) {
	}
	public void startElement(String namespaceURI, String elementName, String qName, Attributes atts) throws SAXException {
		// The extensionInfo element is passed over without becoming the current element, so text
		// directly inside it is not stored.
		if (elementName.equals("extensionInfo")) return;
		m_strcurrentElement = elementName;
		if (elementName.equals("guid")) {
			m_isElementGuiId = true;
		}
		if (elementName.equals("version")) {
			m_isElementVersion = true;
		}
		if (elementName.equals("locale")) {
			m_isElementLocale = true;
		}
		if (elementName.equals("extensionobject")) {
			for (int i = 0; i < atts.getLength(); i++)
				m_currentStoreHash.put(atts.getLocalName(i), atts.getValue(i));
			return;
		}
	}
	public void endElement(String p0, String p1, String p2) throws SAXException {
		m_strcurrentElement = null;
		m_isElementLocale = false;
	}
	public void characters(char[] chars, int start, int length) throws SAXException {
		String str = new String(chars, start, length);
		// Whitespace between elements arrives after endElement has cleared the name, so it is
		// ignored here.
		if (m_strcurrentElement == null) return;
		if (m_isElementGuiId) {
			m_isElementGuiId = false;
			// The guid text becomes the key and is not stored inside the entry itself.
			m_extensionInfoHash.put(str, m_currentStoreHash);
			return;
		}
		if (m_isElementLocale) {
			// convert to locale id
			str = getLocaleIdforStr(str);
			m_isElementLocale = false;
		}
		// Elements that follow a version in the same document land in the new table until the next
		// guid registers it.
		m_currentStoreHash.put(m_strcurrentElement, str);
		if (m_isElementVersion) {
			m_isElementVersion = false;
			// the version ends an entry, so start a new one
			m_currentStoreHash = new Hashtable();
		}
	}
	public void ignorableWhitespace(char[] p0, int p1, int p2) throws SAXException {
	}
	public void skippedEntity(String p0) throws SAXException {
	}
	private String getLocaleIdforStr(String locStr) {
		StringTokenizer strToken = new StringTokenizer(locStr, "_");
		String lanStr = locStr;
		String cntryStr = "";
		String varStr = "";
		int nTokCount = 0;
		while (strToken.hasMoreTokens()) {
			Object objToken = strToken.nextElement();
			String rawToken = (String) objToken;
			if (nTokCount == 0) lanStr = rawToken;
			if (nTokCount == 1) cntryStr = rawToken;
			if (nTokCount == 2) varStr = rawToken;
			nTokCount++;
		}
		// Up to three underscore-separated parts become language, country and variant; for "en_US"
		// this builds Locale("en","US","") and any part after the third is ignored.
		return LocaleUtility.getLocaleId(new Locale(lanStr, cntryStr, varStr));
	}
}
