/*
 * One node of the wizard's navigation tree: a page, its parent, its child pages in insertion
 * order, and two flags read from the definition.
 */
package vrts.util.wizard;

import java.util.ArrayList;

public class PageLevelInfo {
	public static String TRUE = "true";
	public static String FALSE = "false";
	
	private boolean m_isDefaultPage = false;
	private boolean m_canBeLastPage = false;
	private PageInfo m_pageInfo;
	private ArrayList m_chidrentPageLevels = new ArrayList();
	private PageLevelInfo m_parentPageLevelInfo = null;
	/**
	 * Flags come from attribute text: "true" in any letter case sets them, any other value clears
	 * them, and a null string throws NullPointerException.
	 */
	public PageLevelInfo (PageLevelInfo parent, String defaultPage, String canBeLastPage, 
							PageInfo pInfo) {
		m_parentPageLevelInfo = parent;
		m_pageInfo = pInfo;
		if (defaultPage.equalsIgnoreCase(TRUE)) {
			m_isDefaultPage = true;
		}else {
			m_isDefaultPage = false;
		}
		if (canBeLastPage.equalsIgnoreCase(TRUE)) {
			m_canBeLastPage = true;
		}else {
			m_canBeLastPage = false;
		}
	}

	public String getPageId() {
		return m_pageInfo.getPageId();
	}
	public boolean isDefaultPage() {
		return m_isDefaultPage;
	}
	public boolean canBeLastPage() {
		return m_canBeLastPage;
	}
	public PageLevelInfo getParent() {
		return m_parentPageLevelInfo;
	}
	/**
	 * Returns the live list, so changes made through it alter the tree.
	 */
	public ArrayList getChildren() {
		return m_chidrentPageLevels;
	}
	public void addChildrenPageLevelInfo(PageLevelInfo child) {
		m_chidrentPageLevels.add(child);
	}
	
	public String toString() {
		return "PageLevelInfo : " + m_pageInfo.getPageId() + " Children = " +m_chidrentPageLevels.size() + "";
	}
}
