/*
 * Works on table views of console objects. It looks at the table's first row, and when that row is
 * a host entry, it installs a renderer that turns the State column into localized connected or
 * disconnected text.
 */
package vrts.ob.gui.isis.extension;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CustomizeAdapter;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

/**
 * Table customization of the console's own objects: for the hosts of the
 * history, network and favourites folders the State column reads
 * "Connected" or "Disconnected" instead of a number.
 */
public class MasterTableViewCustomizer extends CustomizeAdapter {

	private ObTableCellRenderer m_stateRenderer = new ObTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// A null value keeps what the base renderer drew; any non-null value other than
			// CONNECTED reads as disconnected.
			if (value != null)
				setText(ISISUtility.getLocalString(NetworkTreeNode.CONNECTED.equals(value) ? "STATE.CONNECTED" : "STATE.DISCONNECTED"));
			return this;
		}
	};

	public void update(IData data, Object component) {
		if (!(component instanceof ObTableViewCustomizer)) return;
		ObTableViewCustomizer cust = (ObTableViewCustomizer) component;
		Vector rows = cust.getRowHeader();
		// Only the first row decides for the whole table; an empty row header, or a first row that
		// is not a GUI object, leaves the table unchanged.
		if (rows == null || rows.size() == 0 || !(rows.elementAt(0) instanceof GUIObject)) return;
		String id = (String) ((GUIObject) rows.elementAt(0)).getGUIProperty(GUIObject.GUI_ID);
		if (id != null && id.startsWith(GUIObject.ID_HOST)) cust.setColumnRenderer("State", m_stateRenderer);
	}
}
