/*
 * Turns an XError into a ChainedException whose description is a localized message found from the
 * error code. lookupISISMessage builds the key "0x" plus the lowercase hex code and chooses a
 * lookup by the code's facility. Any failure during the lookup yields an empty message rather than
 * an exception.
 */
package vrts.isis.action;

import java.util.Vector;

import vrts.chainedexception.ChainedException;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.integration.MessageCatalogRegistry;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.common.i18n.IntegerResourceBundle;

/**
 * Encapsulation of an ISIS XError
 */
public class ISISException extends ChainedException {
  
  public ISISException(XError e) {
    super( lookupISISMessage( e ), e );
    
    addProperty("Problem-Type", "ISIS XError");
  }
  
  public static String lookupISISMessage( XError e ) {
    int xerrorCode = e.getErrorCode();
    String ecode_str = Integer.toHexString(xerrorCode);
    String message = "";
    String key = "0x" + ecode_str;
    try {    
      int facility = XError.extractFacility(xerrorCode);
      // Facility 256 looks up the hex key against the first "VRTS_SystemGroup" object in the error
      // source container; for example, code 0x1A2B gives the key "0x1a2b".
      if( facility == 256 ) { //using int instead of constant.
	IContainer errorContainer = (IContainer)e.getErrorSource();
	Vector containers = errorContainer.getObjects( "VRTS_SystemGroup" );
	IData systemData = (IData)containers.elementAt( 0 );
	message = I18NUtility.lookup( key, systemData );
      }
      else {
	// Other facilities take the provider from the OperationResponse in the first error parameter
	// and look up the numeric code in that provider's message catalog.
	OperationResponse opResp = (OperationResponse)(e.getErrorParameters()).elementAt( 0 );
	Provider provider = opResp.getProvider();
	try {
	  IntegerResourceBundle rb = (IntegerResourceBundle)(Object)MessageCatalogRegistry.getMessageCatalogRegistry().getResourceBundle( provider );
	  message = rb.lookUp( xerrorCode );
	} catch ( Exception xe ) {
	    //do not throw, if lookup fails the message stays empty
	}
      }
    } catch( Exception ex ) {
      //do not throw, if lookup fails the message stays empty
    }
    return message;
  }
  
  /**
   * @return Extra exception details
   */
  public String getExceptionDetails() {
    StringBuffer buffer = new StringBuffer("\n");
    buffer.append( "An OB XError has been detected.\n" );
    // Puts the localized message ahead of the inherited details.
    buffer.append( getLocalizedMessage() );
    buffer.append( super.getExceptionDetails() );
    
    return buffer.toString();
    
  }
  
}
