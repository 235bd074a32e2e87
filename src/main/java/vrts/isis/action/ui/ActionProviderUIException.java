/*
 * Chained exception for UI errors. Both constructors tag it with a Problem-Type property, and its
 * details text begins with a line naming the UI as the source.
 */
package vrts.isis.action.ui;

import vrts.chainedexception.ChainedException;

public class ActionProviderUIException extends ChainedException {
    public ActionProviderUIException(String msg, Throwable e) {
	super(msg, e);
	addProperty("Problem-Type", "Action Provider UI Error");
    }

    public ActionProviderUIException(Throwable e) {
	super(e);
	addProperty("Problem-Type", "Action Provider UI Error");
    }

    public String getExceptionDetails() {
	StringBuffer result = new StringBuffer("\nError detected in the Action Provider UI\n");
	result.append(super.getExceptionDetails());
	return result.toString();
    }
}
