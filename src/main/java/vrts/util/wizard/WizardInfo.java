package vrts.util.wizard;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This should provide details for any page based on the level previous page information 
 * will be mapped to a hash from Page ID
 * It has information about
 * 1. Next Page Info
 * 2. Default Page Info
 * 3. Can be last page info
 * 4. PageId : An unique identifier used to locate the screen
 * 5. Panel Class Name : ClassName to be instantiated to this page
 * Users can use the interface provided by Page Info
 */
public class WizardInfo {
	/**
	 * Keyed by pageId + "_" + level. For example, page "p1" at level 2 is stored as "p1_2", so the
	 * same page at two levels has two entries.
	 */
	private HashMap m_pageLevelInfo;
	/**
	 * Keyed by pageId alone. A duplicate pageId replaces the earlier entry.
	 */
	private HashMap allPageInfo;
	public WizardInfo () {
		m_pageLevelInfo = new HashMap();
		allPageInfo = new HashMap();
	}
	protected void addNextPageInfo(String key, PageLevelInfo pInfo) {
		m_pageLevelInfo.put(key, pInfo);
	}
	protected void addPageInfo(String key, PageInfo pInfo) {
		allPageInfo.put(key, pInfo);
	}
	/**
	 * Throws NullPointerException when the key has no entry.
	 */
	public ArrayList getNextPageList(String key) {
		return ((PageLevelInfo)m_pageLevelInfo.get(key)).getChildren();
	}
	public PageInfo getPageInfo(String key) {
		return (PageInfo) allPageInfo.get(key);
	}
	public PageLevelInfo getPageLevelInfo(String key) {
		return (PageLevelInfo) m_pageLevelInfo.get(key);
	}
	public String toString() {
		return m_pageLevelInfo.toString() + " //// " +allPageInfo.toString();
	}
}
