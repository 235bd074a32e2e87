/*
 * Builds a Swing property page with a fixed two-row drive table and a titled "Device Properties"
 * box holding four caption labels and two buttons, placed with GridBag constraints inside an inner
 * panel. The constructor calls create, which makes the labels, then the table, then the properties
 * box, and finally adds the inner panel to this one. The label setters write into the label
 * fields, so they work only once create has run. getTitle and getComponent let a property-page
 * host show this panel under the title "Hardware".
 */
package vrts.vxvm.ce.gui.props;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

public class HardwarePropertyPanel extends JPanel implements IPropertyPage,
		ActionListener {

	private GridBagLayout gbl = new GridBagLayout();

	private GridBagConstraints gbc;

	private JButton cmdTrouble;

	private JButton cmdProperties;

	private JLabel lblManufacturer;

	private JLabel lblHardwareRevision;

	private JLabel lblLocation;

	private JLabel lblDeviceStatus;

	public HardwarePropertyPanel(VmVolume volume) {
		create();

	}

	public void create() {

		setPreferredSize(new Dimension(400, 600));

		JPanel pnl = new JPanel();
		lblManufacturer = new JLabel();
		lblHardwareRevision = new JLabel();
		lblLocation = new JLabel();
		lblDeviceStatus = new JLabel();

		pnl.setLayout(gbl);
		// One constraints object is reused for every component of the inner panel; setConstraints
		// stores a copy, insets included, so later changes to gridy or insets.top leave components
		// already placed unchanged.
		gbc = new GridBagConstraints();

		/*------------ Table -------------*/

		MyTableModel myTableModel = new MyTableModel(this);

		JTable table = new JTable(myTableModel);
		table.setPreferredScrollableViewportSize(new Dimension(350, 100));
		JLabel lblAllDiskDrives = new JLabel("All disk drives:");
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.top = 15;
		gbl.setConstraints(lblAllDiskDrives, gbc);
		pnl.add(lblAllDiskDrives);

		JScrollPane tablePanels = new JScrollPane(table);
		// Row 1 puts the scroll pane under its caption, and the top inset drops from 15 to 5 so
		// the table sits close to that caption.
		gbc.gridy = 1;
		gbc.insets.top = 5;
		gbl.setConstraints(tablePanels, gbc);
		pnl.add(tablePanels);

		/*------------ Panel with properties -----------*/

		JPanel pnlProperties = new JPanel();
		pnlProperties.setLayout(gbl);
		GridBagConstraints gbcProperties = new GridBagConstraints();
		pnlProperties.setPreferredSize(new Dimension(350, 150));
		pnlProperties.setBorder(new TitledBorder("Device Properties:"));

		// Each setter sets the text of the label created at the top of this method, so these
		// calls may run before or after the labels are added below.
		setLblManufacturer("not setted");
		setLblDeviceStatus("not setted");
		setLblLocation("not setted");
		setLblHardwareRevision("not setted");
		gbcProperties.anchor = GridBagConstraints.WEST;

		gbl.setConstraints(lblManufacturer, gbcProperties);
		pnlProperties.add(lblManufacturer);

		gbcProperties.gridy = 1;
		gbl.setConstraints(lblHardwareRevision, gbcProperties);
		pnlProperties.add(lblHardwareRevision);

		gbcProperties.gridy = 2;
		gbl.setConstraints(lblLocation, gbcProperties);
		pnlProperties.add(lblLocation);

		gbcProperties.gridy = 3;
		gbl.setConstraints(lblDeviceStatus, gbcProperties);
		pnlProperties.add(lblDeviceStatus);

		// Buttons ****************
		cmdTrouble = new JButton("Troubleshoot...");
		// Both buttons share row 4. gbcProperties is never reset, so Properties, moved to column
		// 1, keeps the same top inset of 20 and the EAST anchor as Troubleshoot.
		gbcProperties.gridy = 4;
		gbcProperties.insets.top = 20;
		gbcProperties.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(cmdTrouble, gbcProperties);
		pnlProperties.add(cmdTrouble);

		cmdProperties = new JButton("Properties");
		gbcProperties.gridx = 1;

		gbl.setConstraints(cmdProperties, gbcProperties);
		pnlProperties.add(cmdProperties);

		/**************** Put panels on general panel **********************/

		gbc.gridy = 2;
		gbc.insets.top = 15;
		gbl.setConstraints(pnlProperties, gbc);
		pnl.add(pnlProperties);

		/**********************************************************************/

		add(pnl, BorderLayout.NORTH);
	}

	/**
	 * Only logs a test message; nothing on this page is applied on confirm.
	 */
	public void onConfirm() {
		Bug.test("Performing onconfirm action ");
	}

	public String getTitle() {
		return "Hardware";
	}

	public JComponent getComponent() {
		return this;
	}

	/**
	 * lblManufacturer is null until create runs, so calling this earlier throws.
	 */
	public void setLblManufacturer(String manufacturer) {
		this.lblManufacturer.setText("Manufacturer: " + manufacturer);
	}

	public void setLblHardwareRevision(String HardwareRevision) {
		this.lblHardwareRevision.setText("Hardware Revision: "
				+ HardwareRevision);
	}

	public void setLblLocation(String location) {
		this.lblLocation.setText("Location: " + location);
	}

	public void setLblDeviceStatus(String deviceStatus) {
		this.lblDeviceStatus.setText("Device Station:" + deviceStatus);
	}

	public void actionPerformed(ActionEvent ae) {

	}

	/**
	 * Table model over fixed arrays: two column names and two rows of strings. It keeps the owning
	 * panel only as the parent for its error dialog.
	 */
	static class MyTableModel extends AbstractTableModel {
		final String[] columnNames;

		final Object[][] data;

		private final HardwarePropertyPanel hardwarePanel;

		MyTableModel(HardwarePropertyPanel hardwarePropertyPanel) {

			hardwarePanel = hardwarePropertyPanel;

			columnNames = new String[] { "Name", "Type" };
			data = new Object[][] {
					{ new String("IBM blablabla"), new String("Disk drive") },
					{ new String("NEC CD-ROM ...."),
							new String("DVD/CD-ROM drive") } };

		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return data.length;
		}

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		@Override
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/*
		 * JTable uses this method to determine the default renderer/ editor for
		 * each cell, based on the class of the first row's value.
		 */
		@Override
		public Class getColumnClass(int c) {
			// Needs at least one row with non-null values. Here row 0 holds two Strings, so both
			// columns report String.class.
			return getValueAt(0, c).getClass();
		}

		@Override
		public boolean isCellEditable(int row, int col) {

			// No cell is editable, so the JTable never opens an editor, and setValueAt is reached
			// only by direct calls.
			return false;
		}

		@Override
		public void setValueAt(Object value, int row, int col) {

			// Parses only when the column's first-row value is an Integer and the new value is
			// not. For example, "42" is stored as 42 and fires an update, while "4x" leaves the
			// cell as it was and shows a dialog naming the column. Every other value is stored as
			// given, which holds for the current all-String data.
			if ((data[0][col] instanceof Integer)
					&& !(value instanceof Integer)) {
				try {
					data[row][col] = new Integer(value.toString());
					fireTableCellUpdated(row, col);
				} catch (NumberFormatException e) {
					VOptionPane
							.showMessageDialog(
									hardwarePanel,
									"The \""
											+ getColumnName(col)
											+ "\" column accepts only integer values.");
				}

			} else {
				data[row][col] = value;
				fireTableCellUpdated(row, col);
			}

		}

	}

}
