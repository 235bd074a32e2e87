/*
 * Stands in for the web console's (not in the tree) vrts.ob.common.wizard.WizardController. The
 * console gives a wizard handler a controller, the handler registers pages (by class name), the
 * first page, the transitions (page, commit value) -> page and its config data; the console then
 * starts it, moves on with Next (the page's commit picks the transition) and, on Finish, runs the
 * task's operation handler on the session data, keeps the result under "ResultObject" and shows
 * the page that the transition names (e.g. a result page).
 */
package vrts.ob.common.wizard;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;

public class WizardController
{
	/** a button's status when it is offered */
	public static final long ENABLED = 1L;

	private List m_databases;
	private List m_contexts;
	private CommonEnvironment m_env;
	private Hashtable m_pageClasses = new Hashtable();
	private Hashtable m_pages = new Hashtable();
	private Hashtable m_transitions = new Hashtable();
	private HashMap m_configData = new HashMap();
	private HashMap m_sessionData = new HashMap();
	private String m_firstPage;
	private IWizardPage m_current;

	public WizardController(List databases, List contexts, CommonEnvironment env)
	{
		m_databases = databases;
		m_contexts = contexts;
		m_env = env;
	}

	public void addPage(String pageId, String className) throws PageExistsException
	{
		if (m_pageClasses.containsKey(pageId))
			throw new PageExistsException(pageId);
		m_pageClasses.put(pageId, className);
	}

	public void setFirstPage(String pageId)
	{
		m_firstPage = pageId;
	}

	public void addPageTransition(String from, int index, String to) throws PageTransitionExists
	{
		String key = from + ":" + index;
		if (m_transitions.containsKey(key))
			throw new PageTransitionExists(key);
		m_transitions.put(key, to);
	}

	public void addConfigData(HashMap data)
	{
		m_configData.putAll(data);
	}

	public HashMap getSessionData()
	{
		return m_sessionData;
	}

	public IWizardPage getCurrentPage()
	{
		return m_current;
	}

	/** Shows the first page. */
	public IWizardPage start() throws Exception
	{
		return show(m_firstPage);
	}

	/**
	 * Next: the page commits, its value picks the next page; with no transition (e.g. -1, the
	 * page refused its input) the same page is shown again.
	 */
	public IWizardPage next() throws Exception
	{
		if (m_current.getButtonStatus("NextButton") != ENABLED)
			return m_current;
		String to = (String)m_transitions.get(m_current.getPageId() + ":" + m_current.commit("Next"));
		return show(to == null ? m_current.getPageId() : to);
	}

	/** Finish: the page commits and the operation handler acts on the session data. */
	public IOperationResult finish(IOperationHandler handler) throws Exception
	{
		if (m_current.getButtonStatus("FinishButton") != ENABLED)
			return null;
		String to = (String)m_transitions.get(m_current.getPageId() + ":" + m_current.commit("Finish"));
		handler.init(m_contexts, m_env);
		IOperationResult result = handler.actOnFinish(m_sessionData, m_databases);
		m_sessionData.put("ResultObject", result);
		if (to != null)
			show(to);
		return result;
	}

	private IWizardPage show(String pageId) throws Exception
	{
		IWizardPage page = (IWizardPage)m_pages.get(pageId);
		if (page == null) {
			page = (IWizardPage)Class.forName((String)m_pageClasses.get(pageId)).newInstance();
			page.init(m_databases, m_contexts, m_configData, m_env);
			m_pages.put(pageId, page);
		}
		m_current = page;
		page.showing(m_sessionData);
		return page;
	}
}
