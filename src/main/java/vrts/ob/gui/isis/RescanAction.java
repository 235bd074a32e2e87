/*
 * Offers a rescan command for a selected server container: when triggered, it takes the first
 * "VRTS_SystemGroup" object under that container and dispatches a rescan operation on it
 * asynchronously. setSelectedServer stores the container and disables the action when it is null
 * or in state 1073741824L; it never re-enables it. actionPerformed fills an ISISOperation with the
 * node id, the rescan interface id, an empty input property set and flag 1, then hands it to
 * AsynchUtility with a RescanCallBack that reports a failed task. Errors thrown while the
 * operation is being built or dispatched are handled in place.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.ob.gui.utils.task.ITaskResultCallback;

/**
 * A class finds devices attached to servers
 */

public class RescanAction extends AbstractAction{

	/**
	 * Server whose system group is rescanned; null means nothing is selected, and actionPerformed
	 * then returns at once.
	 */
	private IContainer m_container;

	/**
	 * Constructor
	 */
	public RescanAction() {


		// The action starts disabled with no server, matching the null container.
		this.putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(), "VIP_rescan_16.gif"));
		m_container = null;
		this.setEnabled(false);
	}

	public IContainer getSelectedServer() {
		return m_container;
	}

	/**
	 * Set the server for this action. Pass in null if no servers are involved.
	 * @param p_server
	 */
	public void setSelectedServer(IContainer p_server) {
		// Only ever disables: a null server or one in state 1073741824L turns the action off, and
		// any other server leaves the enabled flag as it was.
		m_container = p_server;
		if(m_container == null)
			this.setEnabled(false);
		if(m_container != null)
			if(m_container.getState() == 1073741824L)
				this.setEnabled(false);	
	}

	/**
	 * ActionListener
	 *
	 *
	 * @param p_event
	 */
	 public void actionPerformed(ActionEvent p_event) {

		 Vector l_list;
		 IData l_node;
		 ITaskResultCallback l_callback = new RescanCallBack();

		 if(m_container == null)
			 return;

		 try {
			 // Only the first element of the returned Vector is used; an empty list means no
			 // operation is sent and no error is shown.
			 l_list = m_container.getObjects("VRTS_SystemGroup");
			 if(l_list.size() != 0)
			 {	 
				 l_node = (IData)l_list.elementAt(0);

				 ISISOperation l_op = new ISISOperation(0, 2);

				 l_op.setOperationValue("ObjectId", l_node.getId());
				 // The interface id is resolved from the node itself with the rescan interface
				 // constant.
				 l_op.setOperationValue("InterfaceId",ISISSkin.getGUIDObject(l_node,ISISSkin.RESCAN_INTERFACE));
				 l_op.setOperationValue("InputPropertySet", new PropertySet());
				 l_op.setOperationValue("OperationFlag", new Uint32(1));

				 // Returns before the rescan runs; the outcome arrives later in
				 // RescanCallBack.taskCompleted.
				 AsynchUtility.callDispatch(l_callback, l_node, l_op);	//Execute the operation

			 }
		 }
		 catch(XError e) {

			 // The reconnect dialog appears only when the server is in the same state that
			 // disables this action. Any other XError is reported.
			 if(m_container.getState() == 1073741824L)
				 DatabaseUtility._showReconnectDialog(e,m_container);
			 else
				 XErrorHelper.processXError( ISISUtility.getLocalString("ERRMSG.REFRESH1"), e );

		 }
		 catch(Exception e) {
			 // Failures other than XError are only written to the debug log, and the user sees
			 // nothing.
			 Debug.write(e);
		 }
	 }

	 private class RescanCallBack implements ITaskResultCallback {

		 public RescanCallBack() {
			 super();
		 }

		 public void statusUpdated(Object p_task, String p_status) {

		 }

		 /**
		  * Status updates are ignored; only a non-null error is acted on, and it is cast to XError
		  * and reported under the same message key used for synchronous failures.
		  */
		 public void taskCompleted(Object p_task, Exception p_error, Object p_result) {


			 if(p_error != null) {
				 XError l_error = (XError)p_error;
				 XErrorHelper.processXError( ISISUtility.getLocalString("ERRMSG.REFRESH1"), l_error );
			 }

		 }

	 }
}
