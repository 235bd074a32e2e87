/*
 * Loads the "LogResource" property bundle once, when the class is initialized, and serves
 * localized strings and mnemonics from it through I18NUtility. It also holds the property-name
 * keys that the log views read from data objects.
 */
package vrts.logextension;

import java.util.PropertyResourceBundle;

import vrts.ob.gui.utils.I18NUtility;

public class LogExtensionUtility {

	/**
	 * If the bundle cannot be found, getBundle throws and the class fails to initialize, so every
	 * caller needs LogResource to be available.
	 */
	static PropertyResourceBundle m_prb = (PropertyResourceBundle) PropertyResourceBundle.getBundle("LogResource");
	
	public static String VIEW_PROP = "View";
	
	public static String FLAG_PROP = "PropertyFlag";
	public static String DISPLAY_NAME_PROP = "DisplayName";
	public static String NAME_PROP = "Name";
	
	public static String STATE_PROP = "State";
	
	//property holding the column index
	public static String BASIC_POS_PROP = "ColumnNo";
	
	//property holding the column length
	public static String BASIC_LEN_PROP = "ColumnLength";
	
	// property holding the detail position
	public static String DETAIL_POS_PROP = "DetailPositionNo";
	

	//-------------------------------------------------------------
	
	public static String getString(String key) {
		return I18NUtility.getLocalString(key, m_prb);
	}
	
	public static char getMnemonic(String key) {
		return I18NUtility.getMnemonic(key, m_prb);
	}

	public static PropertyResourceBundle getResourceBundle() {
		return m_prb;
	}
}
