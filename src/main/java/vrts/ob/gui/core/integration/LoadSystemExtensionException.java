/*
 * A LoadExtensionException subtype whose constructor takes only a message and supplies the current
 * Environment locale itself.
 */
package vrts.ob.gui.core.integration;

import vrts.ob.common.core.integration.LoadExtensionException;
import vrts.ob.gui.core.Environment;

public class LoadSystemExtensionException extends LoadExtensionException {

   /**
    * Constructor LoadSystemExtensionException
    *
    * @param   msg of type String
    *
    */
   public LoadSystemExtensionException(String msg) {
      // The locale comes from Environment at the moment of construction, not from the caller.
      super(msg, Environment.getCurrentLocale());
   }

}
