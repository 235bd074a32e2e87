/*
 * Builds product and message text from one bundle, loaded once when the class initializes. Message
 * text gains the UMI text from UMIUtility unless VISISCommon reports web mode.
 */
package vrts.salloc.i18n;

import vrts.ob.gui.umi.UMIException;
import vrts.ob.gui.umi.UMIUtility;
import vrts.util.VISISCommon;

public class AllocatorUMIResource
{
    private static AllocatorResource bundle;
    static
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
	 /**
	  * A missing key yields the string "PRODUCT_NAME" itself, so the "VxVM" fallback applies only
	  * when the bundle holds a blank value.
	  */
	 public static String getProductName()
    {
	    String ps = bundle.getString("PRODUCT_NAME");
	    if ((ps == null) || (ps.trim().equals("")))
	    {
	        ps = "VxVM";
            
	    }
        return ps;
    }
	
  /**
   * msg must contain a dot, and its prefix names the leading part, e.g. "ABC.12" looks up "ABC"
   * and then "ABC.12". With no dot, substring(0, -1) throws StringIndexOutOfBoundsException.
   */
  public static String getUMIMessage(String msg)
  {
        	String key = msg.substring( 0, msg.indexOf(".") );

            String umipart = bundle.getString(key);
            String message = bundle.getString(msg);

            StringBuffer messagebuffer = new StringBuffer();
            messagebuffer.append(umipart).append(" ");

            if (!VISISCommon.getWeb())
            {
        	try
			{
			    messagebuffer.append(UMIUtility.getUMI(msg,bundle.getBundle()));
			}
			catch(UMIException ue)
			{
			    //Ignore do not show UMI
			}
            }

            // Result is leading part, a space, the optional UMI text, a newline and then the full
            // message.
            messagebuffer.append("\n").append(message);
            return messagebuffer.toString();
        
    }
    
 
	
}
