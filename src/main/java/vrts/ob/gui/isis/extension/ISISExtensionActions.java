/*
 * Hands out one lazily made, shared instance of each action, so one Swing action object serves
 * every object the user picks. Each getter first stores the target object in the action and then
 * returns it, so the action works on whichever object was passed last. Deleting a group asks for
 * confirmation and routes a failure either to a reconnect dialog or to the standard error report.
 * The details action lists an object's type, id, interfaces and properties in a message box.
 */
package vrts.ob.gui.isis.extension;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * The shared actions of the console's own extension. Each getter points the
 * shared action at the given object and returns it; null resets it.
 */
public class ISISExtensionActions {

	/**
	 * Shared by all callers; each is created on first request and kept from then on.
	 */
	private static NewNodeAction ms_newNode = null;
	private static DeleteGroupAction ms_deleteGroup = null;
	private static ImplicitDisconnect ms_implicitDisconnect = null;
	private static OperationAction ms_operation = null;

	public static NewNodeAction getNewNodeAction(IData data) {
		if (ms_newNode == null) ms_newNode = new NewNodeAction();
		ms_newNode.setCurrentServer(data);
		return ms_newNode;
	}

	public static AbstractAction getDeleteGroup(IData data) {
		if (ms_deleteGroup == null) ms_deleteGroup = new DeleteGroupAction();
		// Overwrites the previous target, so the returned action must be fired before it is
		// requested again for another object.
		ms_deleteGroup.m_group = data;
		return ms_deleteGroup;
	}

	public static ImplicitDisconnect getImplicitDisconnect(IData data) {
		// The current skin is cast to ISISSkin only when the action is first created; later calls
		// reuse that skin.
		if (ms_implicitDisconnect == null)
			ms_implicitDisconnect = new ImplicitDisconnect((ISISSkin) Environment.getCurrentSkinObject());
		ms_implicitDisconnect.setCurrentServer(data);
		return ms_implicitDisconnect;
	}

	public static AbstractAction getOperationAction(IData data) {
		if (ms_operation == null) ms_operation = new OperationAction();
		ms_operation.m_object = data;
		return ms_operation;
	}

	/**
	 * Deletes a group node after the user confirms.
	 */
	static class DeleteGroupAction extends AbstractAction {

		IData m_group = null;

		DeleteGroupAction() {
			super(ISISUtility.getLocalString("ACTION.DELETE_CATEGORY"));
			putValue(SMALL_ICON, ImageLoader.getImageIcon(getClass(), "VIP_deletegroupnode_16.gif"));
		}

		public void actionPerformed(ActionEvent evt) {
			if (m_group == null) return;
			// The display name serves both in the prompt and as the key by which the container
			// deletes the group.
			String name = ISISUtility.getName(m_group);
			int answer = JOptionPane.showConfirmDialog(Environment.getParentComponent(),
				ISISUtility.getLocalString("WARNING.DELETE_CATEGORY") + " " + name,
				ISISUtility.getLocalString("TITLE.DELETE_CATEGORY"), JOptionPane.YES_NO_OPTION);
			if (answer != JOptionPane.YES_OPTION) return;
			IContainer container = m_group.getParentContainer();
			try {
				container.deleteGroupNode(new UnicodeString(name));
			} catch (XError e) {
				// When the container reports this particular state value, the reconnect dialog is
				// offered; any other failure goes to the generic error report with the
				// delete-group message.
				if (container.getState() == 1073741824L) DatabaseUtility._showReconnectDialog(e, container);
				else XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.DELETE_CATEGORY"), e);
			}
		}
	}

	/**
	 * Debug aid: shows the type, id, interfaces and properties of an object.
	 */
	static class OperationAction extends AbstractAction {

		IData m_object = null;

		OperationAction() {
			super(ISISUtility.getLocalString("ACTION.OBJECT_DETAILS"));
		}

		public void actionPerformed(ActionEvent evt) {
			if (m_object == null) return;
			StringBuffer sb = new StringBuffer();
			sb.append(m_object.getType()).append(' ').append(m_object.getId()).append('\n');
			Vector ifs = m_object.getInterfaces();
			// A null interface or property list counts as empty; a property that cannot be fetched
			// prints as null.
			for (int i = 0; ifs != null && i < ifs.size(); i++) sb.append(ifs.elementAt(i)).append('\n');
			Vector names = m_object.getPropertyNames();
			for (int i = 0; names != null && i < names.size(); i++) {
				Property p = m_object.getProperty((String) names.elementAt(i));
				sb.append(names.elementAt(i)).append(" = ").append(p == null ? null : p.getValue()).append('\n');
			}
			JOptionPane.showMessageDialog(Environment.getParentComponent(), sb.toString());
		}
	}
}
