/*
 * Parses a wizard definition XML into a WizardInfo. getWizardInfo parses with DTD validation into
 * the static document, then fillAllPageInfo registers every Page element by pageId, and only
 * afterwards does fillNavigationHierarchy walk the nested PageLevel elements from a synthetic
 * root, because each level node looks its PageInfo up in that registry. Level nodes are stored
 * under pageId, separator and depth, so the same page can appear at several depths.
 */
package vrts.util.wizard;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Framework is expected to call this class passing the xml file location;
 * this class will return an instance of Wizard Information
 */
public class WizardInfoFactory {
	protected static final String WIZARD_DTD = "Wizard.dtd";
	protected static final String ROOT_LEVEL = "Root";
	protected static final String SEPERATOR = "_";
	
	/**
	 * Shared between getWizardInfo and fillAllPageInfo; each call replaces it.
	 */
	private static Document document;
	
	public WizardInfoFactory () {
		
	}
	public static WizardInfo getWizardInfo(URL xmlFile) {
		try{
			InputSource src = new InputSource(xmlFile.openStream());
			org.w3c.dom.Document doc = null;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
			dbf.setValidating(true);
			// The DTD is still read for validation; external general entities are not
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Serves the DTD from the class path for any entity the parser asks for, instead of
			// fetching the system id named in the document.
			db.setEntityResolver(new WizardEntityResolver());
			document = db.parse(src);
			
			NodeList nodes = document.getDocumentElement().getChildNodes();
			WizardInfo wizardInfo = new WizardInfo();
			fillAllPageInfo(wizardInfo);
			PageInfo rootPageInfo = new PageInfo(ROOT_LEVEL, "ROOT");
			// Root node at depth 0, key Root_0, whose children are the top-level PageLevel
			// elements at depth 1.
			PageLevelInfo rootPageLevelInfo = new PageLevelInfo(null, "false", "false", rootPageInfo);
			fillNavigationHierarchy (rootPageLevelInfo, nodes, wizardInfo, 0);
			return wizardInfo;
		} catch (IOException ioe){
			ioe.printStackTrace();
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (org.xml.sax.SAXException spe) {
			spe.printStackTrace();
			StackTraceElement[] ste = spe.getStackTrace();
			for (int i = 0; i < ste.length; i ++) {
			}
		}
		// Reached only after a caught parse or I/O failure, so callers get either a populated
		// WizardInfo or this exception.
		throw new IllegalArgumentException("Could not load wizard definition: " + xmlFile);
	}
	
	private static void fillAllPageInfo(WizardInfo wizardInfo) {
		NodeList nl = document.getElementsByTagName("Page");
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			Attr pageIdAtr = (Attr) node.getAttributes().getNamedItem("pageId");
			String pageId = pageIdAtr.getValue();
			Attr classNameAtr = (Attr) node.getAttributes().getNamedItem("className");
			String className = classNameAtr.getValue();
			wizardInfo.addPageInfo(pageId, new PageInfo(pageId, className));
		}
	}
	
	private static void fillNavigationHierarchy(PageLevelInfo rootPageLevel, NodeList nl, 
			WizardInfo wizardInfo, int level) {
		String pageId = rootPageLevel.getPageId();
		// Example: a top-level PageLevel with pageId Welcome is stored as Welcome_1 and its nested
		// levels as X_2; a later node with the same pageId at the same depth replaces the earlier
		// entry.
		wizardInfo.addNextPageInfo(pageId + SEPERATOR + level, rootPageLevel);
		PageLevelInfo pl = null;
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = nl.item(i);
			// Text, comment and other element children are skipped; only PageLevel elements
			// recurse, in document order.
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("PageLevel")) {
				pl = getPageLevelInfo(rootPageLevel, node, wizardInfo);
				fillNavigationHierarchy(pl, node.getChildNodes(), wizardInfo, level + 1);
			}
		}
	}
	
	private static PageLevelInfo getPageLevelInfo (PageLevelInfo parent, 
			Node node, WizardInfo wizardInfo) {
		Attr pageIdAtr = (Attr) node.getAttributes().getNamedItem("pageId");
		String pageId = pageIdAtr.getValue();
		Attr defaultPageAtr = (Attr) node.getAttributes().getNamedItem("defaultPage");
		String defaultPage = defaultPageAtr.getValue();
		Attr canBeLastPageAtr = (Attr) node.getAttributes().getNamedItem("canBeLastPage");
		String canBeLastPage = canBeLastPageAtr.getValue();
		// A pageId not declared by any Page element yields null here, and the recursive call then
		// throws NullPointerException at getPageId.
		PageInfo pageInfo = wizardInfo.getPageInfo(pageId);
		PageLevelInfo pageLevelInfo = new PageLevelInfo(parent, defaultPage, canBeLastPage, pageInfo);
		parent.addChildrenPageLevelInfo(pageLevelInfo);
		return pageLevelInfo;
	}
	
	public static void main(String[] args) {
		try {
			WizardInfo wizardInfo = getWizardInfo(new URL("file://F:/WebGui/TestWizard.xml"));
			System.out.println("Wizard Info .." + wizardInfo);
		} catch (MalformedURLException me) {
			me.printStackTrace();
		}
		
	}
	
}
