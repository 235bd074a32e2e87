package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.utils.ImageLoader;

/**
 * Header renderer showing the column name and an icon for the current sort order.
 */
public class VSTableSortableHeaderRenderer extends JPanel implements TableCellRenderer
{
	// Reference image indicates ascending order.
	private ImageIcon m_ascending;

	// Reference image indicates descending order.
	private ImageIcon m_decending;
	private ImageIcon m_transparent;

	// Text for Header Column.
	private JLabel m_text;

	// Image for Sorting Columns.
	private JLabel m_icon;


	/**
	 * One panel is shared by every header cell and reconfigured on each call.
	 */
	public VSTableSortableHeaderRenderer()
	{
		m_ascending = ImageLoader.getImageIcon(this.getClass(), "VIP_ascend_16.gif");
		m_decending = ImageLoader.getImageIcon(this.getClass(), "VIP_descend_16.gif");
		m_transparent = ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif");

		m_text = new JLabel("*", JLabel.LEFT);
		m_icon = new JLabel();

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(new VThinBevelBorder(0), BorderFactory.createEmptyBorder(0, 2, 0, 2)));

		add(m_icon, BorderLayout.EAST);
		add(m_text, BorderLayout.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable i_table, Object i_value, boolean i_isSelected, boolean i_hasFocus,
	    int i_row, int i_column)
	{
		// Only works inside a VSTable; any other table causes ClassCastException.
		VTableSorter sorter = ((VSTable) i_table).getVTableSorter();
		// to take care of col move
		int modelIndex = i_table.convertColumnIndexToModel(i_column);

		// A null header value is shown as the text Null.
		String name = "Null";
		if (null != i_value)
			name = i_value.toString();

		// Look and see if this column is the column that is sorted. If so, get
		// the appropriate image
		ImageIcon icon = null;

		if (sorter.getSortedOnColumnModelIndex() == modelIndex)
		{
			// Unsorted columns, and any order other than the two constants, get no icon.
			icon = null;
			if (sorter.getOrder() == SComparator.SORT_ASCENDING)
				icon = m_ascending;
			if (sorter.getOrder() == SComparator.SORT_DECENDING)
				icon = m_decending;
		}
		m_text.setText(name);
		m_icon.setIcon(icon);

		return this;
	}
}
