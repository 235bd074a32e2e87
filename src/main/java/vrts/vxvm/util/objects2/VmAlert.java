package vrts.vxvm.util.objects2;

import java.util.Locale;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.common.i18n.I18NUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * VmAlert class for VxVM objects
 */
public class VmAlert extends VmAlertAbs {
	
	public VmAlert(IData idata) throws InvalidTypeException{
		super(idata);
		
		// Throws InvalidTypeException unless the IData is a vrts_vxvm_alert.
		if(!idata.isA(Codes.vrts_vxvm_alert)){
			throw new InvalidTypeException();
		}
	}

	public String toString(){
		return new String(getName());
	}

	/**
	 * Get Alert name
	 */
	public String getName(){
		return super.getName();	
	}
	
	/**
	 * Get Alert time stamp from VmAlert 
	 */
	public String getTimeStamp(){
		return getTimeStamp(getIData());
	}

	/**
     * Get Alert condition in default locale
     */
	public String getCondition(){
		// The no-argument forms use the locale from VxVmLibCommon.resource.
		return getCondition(VxVmLibCommon.resource.getUtilizedLocale());
	}
	/**
     * Get Alert condition
	 * @param locale selected locale for i18n support
     */
	public String getCondition(Locale locale){
		return getCondition(locale, getIData());
	}

	/**
     * Get Description in default locale
     */
	public String getDescription(){
		return getDescription(VxVmLibCommon.resource.getUtilizedLocale());
	}
	/**
     * Get Description
	 * @param locale selected locale for i18n support
     */
	public String getDescription(Locale locale) {
	        Property temp2 = getIData().getProperty("Description");
		String strDescr = "-";
		// The lookup runs only when the property type is 16. If Description is absent or has
		// another type, "-" is returned.
		if(temp2 != null && temp2.getPropertyType() == 16) {
			strDescr = I18NUtility.lookup((I18N)temp2.getValue(), getIData().getParentContainer(), locale, null);
		}  
		return strDescr;
	}
	/**
	 * Get time stamp of an Alert from IData 
	 * @param idata Alert idata
	 * @return String Any to String conversion
	 */
	public static String getTimeStamp(IData idata){
		String strTimeTicks = "-";
		// A null Timestamp value gives "-". Otherwise the TimeTicks time is converted to a string.
		Object temp = idata.getProperty("Timestamp").getValue();
		if(temp != null){
			strTimeTicks = ((TimeTicks)temp).getTime().toString();
		}
		return strTimeTicks;
	}

	/**
     * Get VmAlert Condition from supplied IData 
     * @param idata Alert idata
	 * @param locale User supplied locale
     * @return String
     */
	public static String getCondition(Locale locale,IData idata){
		// check for operation status
		String aCond = "-";
	        // Same rule as getDescription: "-" is returned unless Condition exists with type 16.
	        // The parent container is passed for the lookup.
	        Property temp2 = idata.getProperty("Condition");
		if(temp2 != null && temp2.getPropertyType() == 16) {
			aCond = I18NUtility.lookup((I18N)temp2.getValue(), idata.getParentContainer(), locale, null);
		}
		return aCond;
	}

} // End of VmAlert class
