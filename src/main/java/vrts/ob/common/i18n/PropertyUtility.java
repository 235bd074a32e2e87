package vrts.ob.common.i18n;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class typically takes input the data and returns back property values
 *
 * @see vrts.ob.ci.dom.IData
 */
public class PropertyUtility {
	
	/**
	 * This method is used to return property values for the Data object passed. It may
	 * extract value from a plain property or i18n property
	 *                                                    
	 * @param  sourceData   Data object from where the property value is to be extracted
	 * @param  prop         The property whose value has to be extracted
	 * @param  targetLocale The locale for which the property value has to be extracted
	 * @param  requestorNS  The namespace of the requestor
	 * @return              The property value after formatting
	 */

	public static Object getPropertyValue(
		IData sourceData,
		Property prop,
		Locale targetLocale,
		String requestorNS)
	{
		if (prop == null) return null;
		Logger logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		int propertyType = prop.getPropertyType();
		prop.getKey();

		Object valueObj = prop.getValue();

		// flag 0x2 suppresses the value
		long flags = prop.getFlags();
		if ((flags & 2L) != 0)
		{
			return null;
		}

		if (valueObj instanceof I18NFormattedString)
		{
			I18NFormattedString i18fs = (I18NFormattedString) valueObj;
			i18fs.getMessageString();
			try
			{
				return InsertionStringParser
					.getFormattedString(i18fs, sourceData, targetLocale, requestorNS)
					.trim();
			} catch (Exception e)
			{
				if (logger.isLoggable(Level.SEVERE))
					logger.log(Level.SEVERE, "I18N: Exception in parsing i18fs", e);
				//Return empty string;
				return "";
			}
		} else
		{
			// property type 16 holds an I18N value
			if (propertyType == 16)
			{
				I18N i18n = (I18N) valueObj;
				return I18NUtility.lookup(i18n, sourceData, targetLocale, requestorNS).trim();
			}
		}
		return valueObj;
	}
	
	/**
	 * This method returns name property from IData object.
	 * No need for formatting and independent of the locale as name property is plain property.
	 * @param  sourceData Data object from where the property value is to be extracted
	 * @return            The property value
	 */
	public static String getName(IData sourceData)
	{
		
		Logger logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		String retValue = "NONAME";
		Property nameProp = null;
			
		try {
			nameProp = sourceData.getProperties().getProperty("Name");
			if(nameProp == null)
										   return retValue;
			Object value = nameProp.getValue();
			if(value == null)
							  return retValue;
			retValue = value.toString().trim();
		}catch(Exception e) {
			if (logger.isLoggable(Level.SEVERE))
												logger.log(Level.SEVERE, "I18N: Name property could not be retrieved from IDate", e);
		}
		
		return retValue;

	}

	/**
	 * This method returns state property from IData object.
	 * No need for formatting and independent of the locale as state property is plain property.
	 * @param  sourceData Data object from where the property value is to be extracted
	 * @return            The property value
	 */
		
	public static String getState(IData sourceData)
	{
		
		Logger logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		if (logger == null)
			System.out.println("I18N: Logger is null");
		String retValue = "NOT_HEALTHY";
		Property stateProp = null;
			
		try {
			stateProp = sourceData.getProperty("State");
			Object value = stateProp.getValue();
			int iValue = Integer.parseInt(value.toString());
			if (iValue == 0)
								  retValue = "HEALTHY";
		}catch(Exception e) {
			if (logger.isLoggable(Level.SEVERE))
												logger.log(Level.SEVERE, "I18N: State property could not be retrieved from IDate", e);
		}
		
		return retValue;

	}
}
