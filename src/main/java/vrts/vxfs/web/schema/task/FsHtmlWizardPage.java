package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;

/**
 * 
 * Base Class for HTML-based FS Task Wizard Pages.
* @exclude
 */
public class FsHtmlWizardPage extends HTMLWizardPage 
{	

	/**
	 * Constructor.
	 */
	public FsHtmlWizardPage()
	{
		super();
	}

	/**
	 * Initialize the page
	 *@param containers List of IDataContainers	
	 *@param contextInformation List of location strings of dobs
	 *@param configData HashMap Configuration information 
	 *@param env CommonEnvironment
	 */ 
	public void init(List containers,
					 List contextInformation,
					 HashMap configData,
					 CommonEnvironment env) 
	{
		// Inputs are stored before initUI so subclass overrides can read them there.
		m_containers = containers;
		m_contextInformation = contextInformation;
		m_configData = configData;
		m_env = env;

		// initUI runs once per init; m_sessionData is still null at this point because only
		// showing() sets it.
		initUI();
	}
	
	/**
	 * Invoked every time the page is loaded
	 *@param data HashMap containing data from previous pages
	 */
	public void showing(HashMap data) 
	{
		// The session map is replaced, not merged, on every show, and reInitialise runs after so
		// overrides see the current map.
		m_sessionData = data;
		reInitialise();
	}
	
	/**
	 * Initialize the UI components from session data and configuration data
	 */
	protected void initUI()
	{
	}
	
	/**
	 * Reinitialize the UI components after moving back from the subsequent page
	 */
	protected void reInitialise()
	{
	}

	/**
	 * Fetch the page ID.
	 *
	 *@return String page ID
	 */ 
	public String getPageId() 
	{ 
		return m_pageId; 	
	}
	
	/**
	 * Fetch the page title
	 *
	 *@return String page title
	 */ 
	public String getTitle() 
	{ 
		return m_title; 
	}
	
	/**
	 * Get the default status for all the buttons
	 *
	 *@param buttonName  String Button name
	 *@return long  Status of the button
	 */
	public long getButtonStatus(String buttonName) 
	{
		// buttonName must not be null; matching is case-sensitive. Each branch calls its own
		// getter so a subclass can override one button alone, as ILogPage does for Previous.
		if (buttonName.equals("CancelButton")) {
			return getCancelButtonStatus();
		}
		else if (buttonName.equals("NextButton")) {
			return getNextButtonStatus();
		}
		else if (buttonName.equals("PreviousButton")) {
			return getPreviousButtonStatus();
		}
		else if (buttonName.equals("FinishButton")) {
			return getFinishButtonStatus();
		}
		else if (buttonName.equals("HelpButton")) {
			return getHelpButtonStatus();
		}
		else if (buttonName.equals("SkipButton")) {
			return getSkipButtonStatus();
		}
		else {
			// Unrecognised names get 4, the same value Finish and Skip return by default.
			return 4L;
		}
	}

	/**
	 * Get the default status for Cancel button 
	 *
	 *@return long  Status of the Cancel button
	 */
	public long getCancelButtonStatus() 
	{
		return 1L;
	}

	/**
	 * Get the default status for Next button 
	 *
	 *@return long  Status of the Next button
	 */
	public long getNextButtonStatus() 
	{
		return 1L;
	}

	/**
	 * Get the default status for Previous button 
	 *
	 *@return long  Status of the Previous button
	 */
	public long getPreviousButtonStatus() 
	{
		return 1L;
	}

	/**
	 * Get the default status for Finish button 
	 *
	 *@return long  Status of the Finish button
	 */
	public long getFinishButtonStatus() 
	{
		return 4L;
	}
	
	/**
	 * Get the default status for Help button 
	 *
	 *@return long  Status of the Help button
	 */
	public long getHelpButtonStatus() 
	{
		return 1L;
	}
	
	/**
	 * Get the default status for Skip button 
	 *
	 *@return long  Status of the Skip button
	 */
	public long getSkipButtonStatus() 
	{
		return 4L;
	}
	
	/**
	 * Get the session data
	 * 
	 *@return HashMap Session data
	 */
	public HashMap getSessionData()
	{
		return m_sessionData;
	}
	
	/**
	 * Subclasses set the page id and title, usually in their constructor or initUI; these defaults
	 * are returned until then.
	 */
	protected String m_title = "";	
	protected String m_pageId = "";
	/**
	 * Set by init; null before it.
	 */
	protected List 						m_containers;
	protected List 						m_contextInformation;
	protected HashMap 					m_configData;
	protected CommonEnvironment 		m_env;
	/**
	 * Set by showing(); subclass commit methods put into this map, so showing() must run before
	 * commit.
	 */
	protected HashMap 					m_sessionData;
}
