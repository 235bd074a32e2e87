package vrts.util.wizard;

/**
 * Implemented by each wizard page. getPageId must match a pageId in the wizard XML, or the
 * manager's lookups find no entry.
 */
public interface NavigationPageInterface {

	//Retrieves the page id
	public String getPageId();
	//Allows Page to override the desirable page for Next button
	// By returning null enabled next button logic will be applied
	public String getNextDesirablePage();
	//Allows to implement page specific validation
	// If invalid current page is not submitted and users will
	// be forced changes in the page
	public boolean validatePage();
}
