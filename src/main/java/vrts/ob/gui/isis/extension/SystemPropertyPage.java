package vrts.ob.gui.isis.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.isis.ISISUtility;

/**
 * Property page of a server node: its properties, with the state line telling
 * the user the console is connected as.
 */
public class SystemPropertyPage extends DefaultPropertyPage {

	public SystemPropertyPage(IData data) {
		super(data);
		IConnectionHandler handler = ISISUtility.getConnectionData(data.getParentContainer());
		if (handler != null && handler.getUserName() != null) {
			setStateDescriptor(ISISUtility.getLocalString(handler.isConnected() ? "STATE.CONNECTED" : "STATE.DISCONNECTED")
				+ " (" + handler.getUserName() + ")");
		}
	}
}
