package vrts.util.wizard;

/**
 * Pairs a page id with the panel class name read from one Page element of the wizard XML.
 */
public class PageInfo {
	// PageId link between the panel and page definition
	private String m_pageId;
	// Class Name Defines the class that registered with the pageId
	// In Descriptor only its PageId is configured
	private String m_className;
	
	public PageInfo (String pageId, String className) {
		m_pageId = pageId;
		m_className = className;
	}
	
	public String getPageId() {
		return m_pageId;
	}
	
	public String getClassName() {
		return m_className;
	}
	
	public String toString() {
		return "PageInfo : " +m_pageId;
	}
}
