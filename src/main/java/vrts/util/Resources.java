package vrts.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Manages resources such as string localization and images.
 * Provides convenience accessors for localized strings that appear multiple
 * times throughout the UI.
 * This manager provides direct access to icons for display in the UI.
 */
public final class Resources
{
	/**
	 * These icons load once during class initialization, in declaration order.
	 */
	public static final Icon GROUP_ICON = loadIcon( "Group.gif" );
	public static final Icon GROUP_WIDE_ICON = loadIcon( "GroupWide.gif" );
	public static final Icon PERSON_ICON = loadIcon( "Person.gif" );
	public static final Icon PERSON_COLLAPSED_ICON = loadIcon( "PersonCollapsed.gif" );
	public static final Icon PERSON_EXPANDED_ICON = loadIcon( "PersonExpanded.gif" );
	public static final Icon EMAIL_ICON = loadIcon( "EMail.gif" );
	public static final Icon PAGE_ICON = loadIcon( "Page.gif" );
	public static final Icon PLATFORM_ICON = loadIcon( "Platform.gif" );
	public static final Icon PLATFORM_WIDE_ICON = loadIcon( "PlatformWide.gif" );
	public static final Icon CHECK_ICON = loadIcon( "Check.gif" );
	public static final Icon CHECK_NOT_ICON = loadIcon( "CheckNot.gif" );


	// Commmon button labels.
	public static final String keyYES_BTN = "YES_BTN";
	public static final String keyNO_BTN = "NO";

	// Arrows frequently shown as add or remove actions for list to list transfers.
	// These aren't really labels, but they are buttons.  Put them with the general buttons.
	public static final String keyADD_ARROW_MNEM = "ADD_ARROW_MNEM";
	public static final String keyADD_ARROW_TT = "ADD_ARROW_TT";

	// Commmon button labels
	public static final String keyCANCEL_BTN = "CANCEL_BTN";
	public static final String keyCLOSE_BTN = "CLOSE_BTN";
	public static final String keyCONDUITEXCEPTION_TITLE = "CONDUITEXCEPTION_TITLE";
	public static final String keyDELETE_BTN = "DELETE_BTN";
	public static final String keyDELETE_BTN_FAILED = "DELETE_BTN_FAILED";
	public static final String keyHELP_BTN = "HELP_BTN";
	public static final String keyNEW_BTN = "NEW_BTN";
	public static final String keyOK_BTN = "OK_BTN";
	public static final String keyEDIT_BTN = "EDIT_BTN";


	// Arrows frequently shown as add or remove actions for list to list transfers.
	// These aren't really labels, but they are buttons.  Put them with the general buttons.
	public static final String keyREMOVE_ARROW_MNEM = "REMOVE_ARROW_MNEM";
	public static final String keyREMOVE_ARROW_TT = "REMOVE_ARROW_TT";



	// Commmon Titles
	public static final String keyREQUEST_FAILED_TITLE = "REQUEST_FAILED_TITLE";
	public static final String keyREQUIRED_ENTRY_TITLE = "REQUIRED_ENTRY_TITLE";
	public static final String keyUPDATE_FAILED_TITLE = "UPDATE_FAILED_TITLE";

	// Labels used to control flow
	public static final String keyTEST_BTN = "TEST_BTN";
	public static final String keySCHEDULE_BTN = "SCHECULE_BTN";
	public static final String keyPROPERTIES_BTN = "PROPERTIES_BTN";

	// The javahelp helpset name.
	public static final String HELPSET_NAME = "vrts/notifyrecipient/ui/help/recipientui.hs";



	/**
	 * Both bundles are loaded on the first lookup, not at class initialization. UMI_ holds the
	 * optional error-id prefixes.
	 */
	private static ResourceBundle resources_;
	private static ResourceBundle UMI_;


	private static void initResourceBundle()
	{
		resources_ = ResourceBundle.getBundle( "vrts.util.resources.strings" );
		UMI_ = ResourceBundle.getBundle( "vrts.util.resources.strings_UMI" );
	}



	/**
	 * Returns the localized string for the key, prefixed with its UMI error id if one exists.
	 */
	public static String getString( String key )
	{
		// A missing key returns the key itself. VButton, VCheckBox and VLabel compare the result
		// with the key to detect that nothing was found.
		try
		{
			if ( resources_ == null )
				initResourceBundle();
			String v = resources_.getString( key );
			String umiv = "";
			try
			{
				// The id prefix is optional. A missing "ERROR_IDS_" entry, or a UMI_ bundle that
				// is still null, leaves umiv empty, so only the text is returned.
				umiv = UMI_.getString( "ERROR_IDS_" + key );
			}
			catch ( MissingResourceException e )
			{}

			catch ( NullPointerException w )
			{}

			// The id goes directly before the text with no separator added here, so any spacing
			// must be part of the UMI value.
			return umiv + v;
		}

		catch ( MissingResourceException e )
		{
			// Instead of crashing the UI along with it, just return the key.
			return key;
		}
	}


	public static int getMnemonic( String key )
	{
		try
		{
			if ( resources_ == null )
				initResourceBundle();
			// No UMI prefix is applied here, so the mnemonic is the first character of the plain
			// localized text.
			String v = resources_.getString( key );
			return v.charAt( 0 );
		}
		catch ( MissingResourceException e )
		{
			// Instead of crashing the UI along with it, just return the first char of the key
			return key.charAt( 0 );
		}
	}





	private static Icon loadIcon( String filename )
	{
		Class c = null;
		try
		{
			c = Class.forName( "vrts.util.Resources" );
		}
		catch ( ClassNotFoundException e )
		{
		}


		// Icon files are resolved under resources/ relative to this class's package.
		return new ImageIcon( c.getResource( "resources/" + filename ) );
	}


} /* vrts.util.Resources */
