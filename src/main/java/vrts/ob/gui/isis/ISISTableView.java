/*
 * Shows ISIS objects in a table built through an ISISTableObjectFactory, and keeps it in step with
 * change notifications. Child, object and flag notifications each refresh the table, clear it,
 * ignore the event or pass it to ObTableView, judged against the shared m_currentSelectedObject.
 * Double clicking a row that holds a disconnected host starts an implicit connection instead of
 * the default handling.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableView;

public class ISISTableView extends ObTableView {
	
	public ISISTableView() {
		super(new ISISTableObjectFactory());
	}
	
	public String getID() {
		return "ISIS_TABLE";
	}
	
	public String  getTitle() {
		return ISISUtility.getLocalString("TITLE.TABLEVIEW");
	}
	
	public final void onChildChangeNotification(ChangeNotification notification){
		if (Environment.debug){
			Debug.write("In Child Change Notification in ISIS Table View");
		}
		VxObjID id = notification.getObjectId();
		IContainer container = notification.getParentContainer();
		if (id == null) return;
		IData dataObject =
			(DatabaseUtility.getObject(container, id));
		if (dataObject == null){
			if (Environment.debug){
				Debug.write("DataObject is null");
			}
			return;
		}
		/*
		 * If there is no selection in this view...don't handle
		 * the notification
		 */
		if (m_currentSelectedObject == null) return;
		// Without a selection the notification is dropped before reaching the superclass. If the
		// changed child is the selected object itself, the table is refreshed. Any other child
		// goes to the default handling.
		if (m_currentSelectedObject.equals(dataObject)){
			refresh();
		}else{
			super.onChildChangeNotification(notification);
		}
	}
	
	protected final void onObjectChangeNotification(final ChangeNotification notification){
		VxObjID id = notification.getObjectId();
		IContainer container = notification.getParentContainer();
		if (id == null) return;
		// The refresh is posted with invokeLater, so the table is rebuilt on the Swing event
		// thread. Objects not shown in the table fall through to the superclass.
		if (containsObjectId(id)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refresh();
				}
			});
		}else{
			super.onObjectChangeNotification(notification);
		}
	}

	protected void fireObjectDoubleClickedEvent(int modelIndex){
		if (Environment.debug){
			Debug.write("Double Clicked ISIS Table row: " + modelIndex);
		}
		ObTableModel model = (ObTableModel) getTable().getModel();
		if (model.getRowCount() <= modelIndex) return;
		IData object = (IData) model.getRowHeader().elementAt(modelIndex);
		if (object instanceof GUIObject){
			doubleClickForGUIObject((GUIObject) object, modelIndex);
		}else{
			super.fireObjectDoubleClickedEvent(modelIndex);
		}
	}
	
	private void doubleClickForGUIObject(GUIObject guiObject, int index){
		String guiID = (String) guiObject.getGUIProperty("GUI_ID");
		if (guiID == null){
			super.fireObjectDoubleClickedEvent(index);
			return;
		}
		// Only host entries whose State equals NetworkTreeNode.DISCONNECTED trigger a connection,
		// and a host in any other state gets no double-click action. Objects that are not hosts,
		// or have no GUI_ID, use the default handling.
		if (guiID.startsWith("Host")){
			// doubleClick on a disconnected host
			Object stateValue =
				guiObject.getProperty("State").getValue();
			if (stateValue.equals(NetworkTreeNode.DISCONNECTED)){
				String serverName =
					ISISUtility.getName(guiObject);
				ISISSkin skin =
					(ISISSkin) Environment.getCurrentSkinObject();
				ImplicitConnection impc =
					ImplicitConnection.getImplicitConnection();
				// The server name and mode are set on the shared ImplicitConnection before
				// actionPerformed receives the IMPLICIT_CONNECT event sourced from this view.
				impc.setCurrentServer(serverName);
				impc.setMode(1);
				ActionEvent event = new ActionEvent(this,
					0,
					"IMPLICIT_CONNECT");
				impc.actionPerformed(event);
			}
		}else{
			super.fireObjectDoubleClickedEvent(index);
		}
	}

	private static final boolean skipFlags = true;
	
	protected final void onFlagChangeNotification(ChangeNotification notification){
		/*
		 * If there is no selection in this view...don't handle
		 * the notification
		 */
		if (m_currentSelectedObject == null) return;
		if ((skipFlags == true)){
			VxObjID id = notification.getObjectId();
			IData object = null;
			long flags = 0;
			IContainer container = null;
			try{
				container = notification.getParentContainer();
				object = container.getObject(id);
				if (object == null) return;
				flags = object.getFlags();
			}catch(XError error){
				// A fetch failure while the container is in state 1073741824L shows the reconnect
				// dialog and stops. Other failures are reported, and handling continues with flags
				// still 0, which ends in a refresh.
				if (container.getState() == 1073741824L)
				{
					DatabaseUtility._showReconnectDialog(error, container);
					return;
				}
				XErrorHelper.processXError(
					ISISUtility.getLocalString("FETCH_ERROR"),
					error);
			}
			// With flag bit 2 set, the table is cleared if the flagged object is the selection,
			// refreshed if it is one of the rows, and left alone otherwise. With the bit clear,
			// for example flags 4, the table is simply refreshed.
			if ((flags & 2L) == 2L) {
				if (m_currentSelectedObject.equals(object)){
					clearTable();
				}else{
					Vector vec = ((ObTableModel)
						getTable().getModel()). getRowHeader();
					if (vec.contains(object)){
						refresh();
					}else{
						return;
					}
				}
			}else{
				refresh();
			}
		}else{
			refresh();
		}
	}

}
