/*
 * Renders a table column header as a panel with the title on the left and a sort icon on the
 * right. The title comes from the column identifier; for an ObTableColumn without one, it comes
 * from the column name, or from the property name when the name is empty. When the table is an
 * ObTable and a sorter was given, the icon follows the sorter's current column and order.
 */
package vrts.ob.gui.views.table;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;

public class ObHeaderRenderer extends JPanel implements TableCellRenderer {
	private ImageIcon m_ascending;
	private ImageIcon m_decending;
	private ImageIcon m_transparent;
	private JLabel m_text;
	private JLabel m_icon;
	private ObTableSorter m_sorter = null;

	/**
	 * The sorter is what enables sort icons; the public constructor leaves it null, so headers
	 * built that way never show one.
	 */
	protected ObHeaderRenderer(ObTableSorter aSorter) {
		this();
		m_sorter = aSorter;
	}

	public ObHeaderRenderer() {
		
		m_ascending = ImageLoader.getImageIcon(this.getClass(), "VIP_ascend_16.gif"); //$NON-NLS-1$
		m_decending = ImageLoader.getImageIcon(this.getClass(), "VIP_descend_16.gif"); //$NON-NLS-1$
		m_transparent = ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif"); //$NON-NLS-1$

		m_text = new JLabel("*", SwingConstants.LEFT);
		m_icon = new JLabel();

		this.setLayout(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(new VThinBevelBorder(0), BorderFactory.createEmptyBorder(0, 2, 0, 2)));

		// BorderLayout keeps the icon at its preferred width on the east edge and gives the
		// remaining width to the text.
		add(m_icon, BorderLayout.EAST);
		add(m_text, BorderLayout.CENTER);
	}


	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) {
		// Without a table, only the value's text is shown, next to the transparent icon; a null
		// value shows an asterisk.
		if (table == null) {
			if (value == null) {
				value = "*";
			}
			Debug.write("Header Value : " + value);
			m_text.setText(value.toString());
			m_icon.setIcon(m_transparent);

			return this;
		}
		TableColumn tc = table.getColumnModel().getColumn(column);
		// The identifier is cast to String, so any identifier here must be a String or null.
		String s = (String)tc.getIdentifier();
				
		PreferenceManager prefManager = PreferenceManager.getPreferenceManager();
		
		this.setBackground(prefManager.getBackgroundColor());
		m_text.setFont(prefManager.getViewFont());
		m_text.setForeground(prefManager.getForegroundColor());
		m_text.repaint();
						
		//Setting a column header or getting it from obtablecolumn if not.
		
		if(s!= null){
			m_text.setText(s);
		}
		
		// A null identifier falls back to the column name, and an empty or null name falls back to
		// the property name.
		if (s == null && (tc instanceof ObTableColumn)) {
			Debug.write("identifier not set on ObTablecolumn");
			ObTableColumn tmp = (ObTableColumn)tc;
			String colName = tmp.getColumnName();
			Debug.write("ColumnName on ObTablecolumn: "+ colName);
			if ((colName == null) || (colName.length() == 0)) {
				s = tmp.getPropertyName();
				Debug.write("Property on ObTablecolumn"+ s);
				colName = s;
			}
			m_text.setText(colName);
		}
		
		if (table instanceof ObTable && m_sorter != null) {

			ImageIcon icon = null;

			// Only the sorter's current column gets an icon, and only when it is sortable; order 1
			// picks ascending, -1 picks descending, and any other value gives none.
			if (column == m_sorter.currentColumn
				&& ((ObTableColumn)tc).isSortable()) {

				if (m_sorter.order == 1) {
					icon = m_ascending;
				} else if (m_sorter.order == -1) {
					icon = m_decending;
				}
			}

			// The sorter's old column always loses its icon, even when it is also the current
			// column.
			if (column == m_sorter.oldColumn) {
				icon = null;
			}

			m_icon.setIcon(icon);
		}
		return this;
	}

}
