/*
 * Tracks a user's position in a loaded wizard tree. A history stack of visited page ids and a
 * depth counter, starting at 1 for top-level pages, move together: onNext pushes and deepens,
 * onPrevious pops and rises, onCancel and onFinish reset both. The enable methods look the current
 * page up under its id and the current depth, so they assume it was reached by following the tree.
 */
package vrts.util.wizard;

import java.net.URL;
import java.util.ArrayList;
import java.util.Stack;

/**
 * This will be the integration point for the framework
 * framework is expected to create an instance of this class passing the 
 * xml file as an parameter and later use the navigation methods to get the 
 * Wizard navigation information
 */
public class WizardNavigationManager {
	private Stack m_navigationHistory = new Stack();
	private WizardInfo m_wizardInfo = null;
	private int m_level = 1;
	
	public WizardNavigationManager(URL wizardXmlFileLocaton) {
		m_wizardInfo = WizardInfoFactory.getWizardInfo(wizardXmlFileLocaton);
	}
	
	public String onNext(NavigationPageInterface current) {
		String curPageId = current.getPageId();
		m_navigationHistory.push(curPageId);
		m_level ++;
		if (m_wizardInfo != null) {
			// Uses the depth before the increment, the current page's own level: from page A at
			// depth 1 the key is A_1, and m_level is already 2 for the page returned. History and
			// depth change even when null is returned.
			String key = curPageId + WizardInfoFactory.SEPERATOR + (m_level -1);
			ArrayList levelPageInfos = m_wizardInfo.getNextPageList(key);
			String userNext = current.getNextDesirablePage();
			// A non-blank target chosen by the page wins over the tree's default child.
			if (userNext != null && userNext.trim().length() > 0) {
				return userNext;
			}
			for (int i = 0; i < levelPageInfos.size(); i++) {
				PageLevelInfo pli = (PageLevelInfo) levelPageInfos.get(i);
				if (pli.isDefaultPage()) {
					return pli.getPageId();
				}
			}
			//There is no default next page
			return null;
		}
		//Failure case
		return null;
	}
	
	public String onPrevious(NavigationPageInterface current) {
		if (!m_navigationHistory.isEmpty()) {
			// The top entry is the page that called onNext most recently, which is the one to
			// return to.
			String previous = (String)m_navigationHistory.pop();
			m_level --;
			return previous;
		}
		//There is no previous page
		return null;
	}
	
	public void onCancel(NavigationPageInterface current) {
		m_level = 1;
		m_navigationHistory.removeAllElements();
	}
	
	public void onFinish(NavigationPageInterface current) {
		m_level = 1;
		m_navigationHistory.removeAllElements();
	}
	
	public String getDefaultFirstLevelPage() {
		ArrayList levelPageInfos = m_wizardInfo.getNextPageList(WizardInfoFactory.ROOT_LEVEL 
				+ WizardInfoFactory.SEPERATOR + 0);
		for (int i = 0; levelPageInfos != null && i < levelPageInfos.size(); i++) {
			PageLevelInfo pli = (PageLevelInfo) levelPageInfos.get(i);
			if (pli.isDefaultPage()) {
				return pli.getPageId();
			}
		}
		return null;
	}
	
	public boolean enableFinish(NavigationPageInterface current) {
		String key = current.getPageId() + WizardInfoFactory.SEPERATOR + m_level;
		if (m_wizardInfo.getPageLevelInfo(key).canBeLastPage()) {
			return true;
		}
		return false;
	}

	public boolean enableNext(NavigationPageInterface current) {
		String key = current.getPageId() + WizardInfoFactory.SEPERATOR + m_level;
		if (m_wizardInfo.getPageLevelInfo(key).getChildren().size() > 0) {
			return true;
		}
		return false;
	}

	public boolean enablePrevious(NavigationPageInterface current) {
		if (m_level > 1) {
			return true;
		}
		return false;
	}
}
