package vrts.vxfs.ce.gui.wizards;

/**
 * Page ID strings that name the wizard's pages and also serve as keys for their results in the
 * shared wizard data map and for the welcome page's saved skip choice.
 */
public class DefineAllocpWizardPageIDs {
		
	// welcome page id
	public static final String DEFINE_ALLOCP_WELCOME_PAGE = "DefineAllocpWelcomePage";
	
	// summary page id
	public static final String DEFINE_ALLOCP_SUMMARY_PAGE = "DefineAllocpSummaryPage";
	
	public static final String DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE = "DefineAllocpSpecifyVolumesPage";
	
	public static final String DEFINE_ALLOCP_SPECIFY_ORDER_PAGE = "DefineAllocpSpecifyOrderPage";
	
}
