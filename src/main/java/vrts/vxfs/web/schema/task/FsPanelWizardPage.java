package vrts.vxfs.web.schema.task;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.DefaultWizardPage;

/**
 * 
 * Base Class for panel-based FS Task Wizard Pages
* @exclude
 */
public class FsPanelWizardPage extends DefaultWizardPage 
{	
	/**
	 * Constructor.
	 */
	public FsPanelWizardPage()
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

		// initUI runs once per init; m_sessionData is still null here because only showing()
		// assigns it.
		initUI();
	}
	
	/**
	 * Invoked every time the page is loaded
	 *@param data HashMap containing data from previous pages
	 */
	public void showing(HashMap data) 
	{
		// The session map is replaced, not merged, on each show; reInitialise runs afterwards so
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
		// buttonName must not be null and matching is case-sensitive. Each button has its own
		// overridable getter, so a subclass can change one button without touching the rest.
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
			// Unrecognised names get 4, the same value as Finish and Skip by default.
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
	 * Subclasses assign the page id and title; these defaults are returned until they do.
	 */
	protected String 					m_title = "";	
	protected String 					m_pageId = "";
	/**
	 * Set by init; null before it.
	 */
	protected List 						m_containers;
	protected List 						m_contextInformation;
	protected HashMap 					m_configData;
	protected CommonEnvironment 		m_env;
	/**
	 * Assigned in showing(); subclass commit methods write into it, so showing() must precede
	 * commit.
	 */
	protected HashMap 					m_sessionData;
}
