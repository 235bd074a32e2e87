/*
 * Shows the parameters of one selected capability as an editable two-column table of display names
 * and values. It adds a description pane for the selected row, a restore-defaults button, and a
 * second card that shows a warning instead of the table when the capability is not implemented.
 * initParamPanel turns the paramList map into the model's row list and into one editor component
 * per parameter, stored in paramTextList by display name; ParameterValueCellEditor later hands
 * that component to the table. Edits land on the model's Parameter objects, and
 * saveParameterValues copies them into the capability; setSelectedCapability runs it before
 * switching capability.
 */
package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.ParameterComponentMap;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ParamPanel extends VPanel
{

	private AllocatorResource bundle = AllocatorLocalizedResource.getBundle(
		"vrts/salloc/i18n/AllocatorResourceBundle");

	/**
	 * Capability whose parameters are shown; when null the table stays empty.
	 */
	private SelectedCapability selCap;
	/**
	 * Parameters keyed by name, with Parameter objects as values; a null argument is replaced by
	 * an empty map, so this field is never null.
	 */
	private HashMap paramList;
	private VTextArea descr;
	/**
	 * Editor component for each parameter, keyed by display name; if two parameters share a
	 * display name, both rows use the component of the one put last.
	 */
	private HashMap paramTextList;
	private VLabel paramDisName;
	private JTable paramTable;
	/**
	 * Backs the table and holds the rows in display order.
	 */
	private ParameterTableModel model;
	private VLabel capName;
	/**
	 * Restore-defaults button; enableAll turns it on and off together with the table.
	 */
	private VButton cancelBtn;
	/**
	 * Shows the unimplemented capability's display name on the warning card.
	 */
	private VLabel warnCapLbl;

	/**
	 * Constructs <tt>ParamPanel</tt>.
	 *
	 * @param cap <tt>SelectedCapability</tt>
	 * @param paramList parameter list
	 */
	public ParamPanel(SelectedCapability cap,HashMap paramList) {
		super();

		if(paramList == null)
			this.paramList = new HashMap();
		else
			this.paramList = paramList;

		this.selCap = cap;

		// The model must exist before initParamPanel, which fills it, and before initUI, which
		// builds the table on it.
		model = new ParameterTableModel(this);
		initParamPanel();
		initUI();
	}

	private void initParamPanel() {
		paramTextList = new HashMap();
		// With no capability or no parameters, the table gets an empty list, which still fires a
		// change event, and paramTextList stays empty.
		if(selCap == null) {
			model.setParams(new ArrayList());
			return;
		}

		Set paramKeys = paramList.keySet();
		if(paramKeys.size() == 0) {
			model.setParams(new ArrayList());
			return;
		}
		ParameterComponentMap map = null;
		boolean isMapAvailable = true;
		// If the component map for this capability cannot be read, each parameter falls back to a
		// ten-column text field.
		try {
			map = new ParameterComponentMap(selCap.getCapabilityName());
		} catch(IOException ioe) {
			isMapAvailable = false;
		}

		int i=0;
		ArrayList paramsArray = new ArrayList();
		// Rows follow the HashMap's key iteration order, and each key is looked up by its
		// toString, so keys are expected to be Strings.
		for(Iterator iter=paramKeys.iterator();iter.hasNext();i++) {

			// Get the parameter component
			String paramName = iter.next().toString();
			Component paramComponent = null;
			Parameter param = (Parameter) paramList.get(paramName);
			if(isMapAvailable)
				paramComponent = (Component) map.getComponent(param);
			else {
				paramComponent = new ParameterTextField(10);
				String paramStr = param.getValue();
				String defaultStr = param.getDefaultValue();
				// The field shows the current value, else the default, else stays blank.
				if(paramStr == null)
					paramStr = defaultStr;
				if(paramStr != null)
					((ParameterTextField)paramComponent).setText(paramStr);
			}
			// setting the accessible context of the component
			AccessibleContext ac = paramComponent.getAccessibleContext();
			ac.setAccessibleDescription(param.getDescription());
			ac.setAccessibleName(param.getDisplayName());
			// adding the parameter component to HashMap with displayName as key
			paramTextList.put(param.getDisplayName(),paramComponent);

			paramsArray.add(param);
		}
		// setParams fires a table change, so the JTable redraws with the new rows.
		model.setParams(paramsArray);
	}

	private void initUI() {
		capName = new VLabel();
		paramDisName = new VLabel();
		paramDisName.setFont(AllocatorHelper.getLabelFont());
		// Read-only, word-wrapped description area in the panel's background colour; its text is
		// replaced whenever a row is selected.
		descr = new VTextArea(2,20);
		descr.setBackground(getBackground());
		descr.setEditable(false);
		descr.setWrapStyleWord(true);
		descr.setCaretPosition(0);
		descr.setLineWrap(true);
		VScrollPane scr = new VScrollPane(descr);
		scr.setBorder(VBorderFactory.createEmptyBorder());
		paramDisName.setLabelFor(descr);
		VPanel descrPanel = new VPanel(new BorderLayout());

		VPanel labelStrip = new VPanel(new BorderLayout());

		labelStrip.add(paramDisName,BorderLayout.CENTER);
		labelStrip.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);

		descrPanel.add(labelStrip, BorderLayout.NORTH);
		descrPanel.add(new VPanel(), BorderLayout.WEST);
		descrPanel.add(scr, BorderLayout.CENTER);
		descrPanel.setBorder(VBorderFactory.createEmptyBorder(2,3,2,3));

		paramTable = new JTable(model);
		paramTable.getAccessibleContext().setAccessibleName(
			bundle.getString("PARAMETER_TABLE"));
		paramTable.setRowHeight(20);

		ListSelectionModel rowSM = paramTable.getSelectionModel();

		paramTable.setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);


		// Fills the description area and its accessible name for the selected row; an index of -1,
		// as after clearSelection, is ignored.
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int index = paramTable.getSelectedRow();
				if( index != -1 && index < paramTable.getRowCount()) {
					Parameter param = model.getParameter(index);
					String descrStr = param.getDescription();
					paramDisName.setText(param.getDisplayName());
					descr.setText(descrStr);
					AccessibleContext ac = descr.getAccessibleContext();
					ac.setAccessibleName(param.getDisplayName());
					ac.setAccessibleDescription(descrStr);
				}
			}
		});

		TableColumnModel colModel = paramTable.getColumnModel();
		// Column 1 (PARAM_VALUE) is the only editable column and gets the per-parameter editor;
		// both columns share the renderer that greys cells when the table is disabled.
		TableColumn secondCol = colModel.getColumn(1);

		ParameterCellRenderer parCellRen = new ParameterCellRenderer(this);
		secondCol.setCellEditor(new ParameterValueCellEditor(this));
		secondCol.setCellRenderer(parCellRen);

		// setting the cell renderer for column one
		colModel.getColumn(0).setCellRenderer(parCellRen);

		VScrollPane sp = new VScrollPane(paramTable);
		JViewport vp = new JViewport();
		// Placing the table header in the column-header viewport keeps the column titles fixed
		// while rows scroll.
		vp.setView(paramTable.getTableHeader());
		sp.setColumnHeader(vp);
		sp.setBorder(VBorderFactory.createEmptyBorder());

		VPanel tablePanel = new VPanel(new BorderLayout(5,5));

		tablePanel.add(capName, BorderLayout.NORTH);
		tablePanel.add(sp,BorderLayout.CENTER);
		if(selCap != null) {
			String capNameStr = selCap.getDisplayName();
			capName.setText(capNameStr);
		}
		tablePanel.setBorder(VBorderFactory.createEmptyBorder(2,2,2,2));

		VPanel tPanel = new VPanel(new BorderLayout());
		tPanel.add(tablePanel,BorderLayout.CENTER);
		tPanel.setBorder(VBorderFactory.createEtchedBorder());

		VPanel btPanel = getButtonPanel();

		VPanel tPanel1 = new VPanel(new BorderLayout());
		tPanel1.add(tPanel,BorderLayout.CENTER);
		tPanel1.add(btPanel,BorderLayout.SOUTH);

		VPanel cardPanel1 = new VPanel(new BorderLayout(2,2));
		cardPanel1.add(tPanel1,BorderLayout.CENTER);
		cardPanel1.add(descrPanel, BorderLayout.SOUTH);

		VPanel warnPanel = new VPanel(new BorderLayout());


		VPanel tempPanel = new VPanel(new GridLayout(2,1));
		Class cls = this.getClass();
		// The icon path comes from the bundle and is resolved by Class.getResource relative to
		// this class.
		URL warnURL = cls.getResource(bundle.getString("WARNING_GIF"));
		ImageIcon warnIcon = new ImageIcon(warnURL);

		warnCapLbl = new VLabel();
		warnCapLbl.setBackground(Color.white);
		warnCapLbl.setIcon(warnIcon);
		warnCapLbl.setHorizontalAlignment(SwingConstants.LEFT);
		warnCapLbl.setHorizontalTextPosition(SwingConstants.RIGHT);

		VLabel infoLbl = new VLabel((bundle.getString("SEL_CAP_NOT_IMPLEMENTED_WARNING")));
		infoLbl.setBackground(Color.white);

		tempPanel.add(warnCapLbl);
		tempPanel.add(infoLbl);
		tempPanel.setBackground(Color.white);
		tempPanel.setBorder(VBorderFactory.createEmptyBorder(5,5,5,5));
		warnPanel.add(tempPanel,BorderLayout.NORTH);
		warnPanel.setBackground(Color.white);
		warnPanel.setBorder(VBorderFactory.createEtchedBorder());

		// Two cards: "first" holds the table, button and description, and "last" holds the
		// warning; the order they are added decides what cl.first and cl.last show in
		// setSelectedCapability.
		setLayout(new CardLayout());
		add(cardPanel1, "first");
		add(warnPanel, "last");

		setBorder(VBorderFactory.createEmptyBorder(2,2,2,2));
		setPreferredSize(new Dimension(100,300));
	}

	private VPanel getButtonPanel() {
		cancelBtn = new VButton(bundle.getString("RESTORE_DEFAULTS"));
		AccessibleContext ac = cancelBtn.getAccessibleContext();
		ac.setAccessibleDescription(bundle.getString("RESTORE_DEFAULTS"));
		ac.setAccessibleName(bundle.getString("RESTORE_DEFAULTS"));
		cancelBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(
			bundle.getString("RESTORE_DEFAULTS_MNEMONIC")));

		// Any open edit is committed first, so it cannot be written after the restored default and
		// replace it. Each default goes into both the table row and the capability's parameter of
		// the same name, so it takes effect without saveParameterValues; selCap must be non-null
		// and have every name.
		cancelBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stop editing the cell before carrying out this operation
				if(paramTable.isEditing())
					paramTable.getCellEditor().stopCellEditing();

				// parameters list from the table
				ArrayList pList = model.getParams();

				// looping through each of the parameter in the table
				int i =0;
				// i is the row number and matches the position in pList, because the model's rows
				// are that list.
				for(Iterator iter = pList.iterator();iter.hasNext();i++) {
					Parameter par = (Parameter) iter.next();
					String paramNameStr = par.getParameterName();
					Parameter paramModel = selCap.getParam(paramNameStr);
					Object defValue = par.getDefaultValueObject();
					model.setValueAt(defValue, i, ParameterTableModel.PARAM_VALUE);
					paramModel.setValueObject(defValue);
				}

				(ParamPanel.this).validate();
				(ParamPanel.this).repaint();
			}
		});

		VPanel tBPanel = new VPanel(new FlowLayout(FlowLayout.RIGHT,5,2));
		tBPanel.add(cancelBtn);

		VPanel tBPanel1 = new VPanel(new BorderLayout());
		tBPanel1.add(tBPanel, BorderLayout.CENTER);
		tBPanel1.setBorder(VBorderFactory.createEmptyBorder(2,2,2,2));

		return tBPanel1;
	}

	/**
	 * Saves the values modified by the user into the capability
	 * specification
	 */
	public void saveParameterValues() {
		// Nothing is saved when there is no capability, when it is not implemented (the warning
		// card is showing and the table still holds the previous rows), or when the table is
		// disabled.
		if(selCap == null) return; // when this method invoked from setSelectedCapability
		if(selCap.isIsImplemented() == false) return;
		if(paramTable.isEnabled() == false) return;

		if(paramTable.isEditing())
			paramTable.getCellEditor().stopCellEditing();

		// The open edit was committed just above, so its value is already in the model when values
		// are read here.
		ArrayList pList = model.getParams();

		for(Iterator iter = pList.iterator();iter.hasNext();) {
			Parameter par = (Parameter) iter.next();
			String paramNameStr = par.getParameterName();
			Object obj = par.getValueObject();
			// Values are matched by parameter name, so selCap must have a parameter for every
			// row's name.
			Parameter paramModel = selCap.getParam(paramNameStr);
			paramModel.setValueObject(obj);
		}
	}

	/**
	 * Changes the selectedCapability object and
	 * refreshes the panel to display the selected capability.
	 *
	 * @param selCap <tt>SelectedCapability</tt>
	 * @param paramList <tt>HashMap</tt>.
	 */
	public void setSelectedCapability(SelectedCapability selCap,HashMap paramList) {
		// before changing the selected capability
		// save the modified values
		saveParameterValues();

		// The save above used the old capability; only now is it replaced.
		this.selCap = selCap;

		CardLayout cl = (CardLayout) getLayout();

		// For an unimplemented capability only the card changes: paramList, the table and the
		// description keep the previous capability's content.
		if(selCap.isIsImplemented() == false) {
			warnCapLbl.setText(selCap.getDisplayName());
			cl.last(this);
			return;
		}
		cl.first(this);

		if(paramList == null)
			this.paramList = new HashMap();
		else
			this.paramList = paramList;

		// The save may have returned early without ending an edit, so any open editor is stopped
		// here before its rows are replaced.
		if(paramTable.isEditing()) {
			int row = paramTable.getEditingRow();
			TableCellEditor cellEditor = paramTable.getCellEditor(row,1);
			cellEditor.stopCellEditing();
		}

		// Rebuilds the rows and editor components from the new paramList.
		initParamPanel();

		if(selCap != null) {
			String capNameStr = selCap.getDisplayName();
			capName.setText(capNameStr);
		}

		// to off any previously selected rows
		paramTable.clearSelection();

		validate();
		repaint();

		// Selecting row 0 runs the selection listener, which fills the description; an empty table
		// blanks it instead.
		if(model.getRowCount() > 0 ) {
			paramTable.setRowSelectionInterval(0,0);
		} else {
			descr.setText("");
			paramDisName.setText("");
		}

	}

	/**
	 * Enables or disables the table and the restore-defaults button together; disabling clears the
	 * selection, and a disabled table also makes saveParameterValues skip saving.
	 */
	public void enableAll(boolean enableStatus) {
		if(paramTable != null) {
			paramTable.setEnabled(enableStatus);
			if(enableStatus == false)
				paramTable.clearSelection();
		}

		if(cancelBtn != null)
			cancelBtn.setEnabled(enableStatus);
	}

	/**
	 * Draws cells with the default renderer but enables or disables each one to match the table,
	 * so a disabled table shows greyed values.
	 */
	static class ParameterCellRenderer extends DefaultTableCellRenderer {

		private final ParamPanel paramPanel;


		ParameterCellRenderer(ParamPanel paramPanel){
			super();

			this.paramPanel = paramPanel;

		}

		public Component getTableCellRendererComponent(JTable table,
							Object value,
							boolean isSelected,
							boolean hasFocus,
							int row,
							int col) {
			Component cell = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,col);
			cell.setEnabled(table.isEnabled());
			return cell;
		}
	}

	/**
	 * Table model over a list of Parameter objects: column 0 shows the display name, column 1 the
	 * value object, and only column 1 is editable.
	 */
	static class ParameterTableModel extends AbstractTableModel {
		private ArrayList params;
		private Vector columnNames;

		private final ParamPanel paramPanel;

		public final static int PARAM_NAME = 0;
		public final static int PARAM_VALUE = 1;


		ParameterTableModel(ParamPanel paramPanel){
			this(paramPanel, new ArrayList());
		}

		ParameterTableModel(ParamPanel paramPanel, ArrayList params){
			super();
			this.paramPanel = paramPanel;

			if(params != null)
				this.params = params;
			else
				this.params = new ArrayList();
			// Column titles come from the bundle, in the order PARAM_NAME, PARAM_VALUE.
			columnNames = new Vector();
			columnNames.add(paramPanel.bundle.getString("PARAM_NAME"));
			columnNames.add(paramPanel.bundle.getString("PARAM_VALUE"));
		}

		public int getColumnCount() {
			return 2;
		}

		public int getRowCount() {
			return params.size();
		}

		/**
		 * Any column other than PARAM_NAME yields the value object; a null list entry yields null.
		 */
		public Object getValueAt(int row, int column){
			Object val = null;
			Parameter param = (Parameter) params.get(row);
			if(param != null) {
				if(column == PARAM_NAME)
					val = param.getDisplayName();
				else
					val = param.getValueObject();
			}
			return val;
		}

		public void setValueAt(Object value,int row,int column) {
			Parameter param = (Parameter) params.get(row);
			if(param == null) return;
			// Only the value column is written, and the value goes straight into the Parameter
			// that saveParameterValues later reads.
			if(column == PARAM_VALUE)
				param.setValueObject(value);
		}

		public String getColumnName(int column) {
			// A missing or null title falls back to AbstractTableModel's default column name.
			if(columnNames != null && column < columnNames.size()) {
				Object obj = columnNames.elementAt(column);
				if(obj == null)
					return super.getColumnName(column);
				else
					return obj.toString();
			} else
				return super.getColumnName(column);
		}

		/**
		 * Returns the list itself, not a copy, so its order is the row order.
		 */
		public ArrayList getParams() {
			return params;
		}

		public void setParams(ArrayList params){
			if(params != null)
				this.params = params;
			else
				this.params = new ArrayList();
			// The INSERT event covers rows 0 to size-1, for example rows 0 to 2 for three
			// parameters; for an empty list the last row is clamped to 0.
			int lastRow = getRowCount() - 1;
			if(lastRow < 0) lastRow = 0;
			fireTableChanged(new TableModelEvent(this,0,lastRow,TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
		}

		public Parameter getParameter(int row) {
			return(Parameter) params.get(row);
		}


		public boolean isCellEditable(int row,int column) {
			if(column == PARAM_VALUE) return true;
			return false;
		}


	}

	/**
	 * Edits a value cell through the component stored for that row's parameter in paramTextList;
	 * each such component must implement ParameterComponentInterface.
	 */
	static class ParameterValueCellEditor extends AbstractCellEditor implements TableCellEditor {

		private ParameterComponentInterface paramComp;

		private final ParamPanel paramPanel;

		ParameterValueCellEditor(ParamPanel paramPanel){
			super();

			this.paramPanel = paramPanel;

		}

		/**
		 * Valid only after getTableCellEditorComponent has set paramComp. JTable passes this
		 * String to setValueAt, so an edited parameter then holds a String value.
		 */
		public Object getCellEditorValue() {

			return paramComp.getEnteredValue();


		}
		public Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int col) {
			Component comp = null;
			Parameter param = paramPanel.model.getParameter(row);

			// Looked up by display name, this is the component built for the parameter in
			// initParamPanel.
			comp = (Component) paramPanel.paramTextList.get(param.getDisplayName());
			paramComp = (ParameterComponentInterface) comp;

			// The component is reset to the parameter's current value each time editing starts;
			// the setValue implementations shown also fire value-change events.
			paramComp.setValue(param.getValueObject());

			return comp;
		}
	}
}
