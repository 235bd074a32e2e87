/*
 * The rules are shown in a JTable whose inner model reads the m_rules array. ruleCacheUpdated
 * reloads that array from the RuleCache; the constructor calls it once, and the cache calls it as
 * a listener. Button clicks pass through actionPerformed to handlers that change rules through the
 * RuleManager. The handlers for new, edit and delete then update the cache directly, while enable,
 * disable, import and failed deletes call refreshCache. In read-only mode the panel disables every
 * button that changes rules and locks the enabled column. removeNotify unregisters the listener.
 */
package vrts.isis.action;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import vrts.chainedexception.ExceptionDialog;
import vrts.isis.action.wizard.RuleWizardDialog;
import vrts.ob.ci.dom.IData;
import vrts.ruleengine.framework.RuleIndex;
import vrts.ruleengine.model.Rule;
import vrts.wizard.uimodel.GenericModel;

/**
 * The rule list of the rule manager: every rule of the action provider with
 * its enabled state, and the buttons that create (through the rule wizard),
 * edit, enable, disable, delete, import and export rules. The list follows
 * the rule cache, which refreshes when the facade's rule revision count moves.
 */
public class RulesManagerDialog extends JPanel implements RuleCacheListener, ActionListener {

	/** Wizard flows: a new rule starts on the welcome page, an edit on the condition page. */
	static final int NEW_RULE_FLOW = 1;
	/**
	 * Passed to RuleWizardDialog.showDialog to pick the page the wizard starts on.
	 */
	static final int EDIT_RULE_FLOW = 3;

	private Frame m_frame;
	/**
	 * Parent of the error, import and export dialogs; m_frame is the parent of the wizard.
	 */
	private JDialog m_dialog;
	private RuleManager m_ruleMgr;
	private RuleCache m_ruleCache;
	private RecipientCache m_recipientCache;
	private IData m_facade;
	/**
	 * When true, no control that changes rules is enabled; export stays available.
	 */
	private boolean m_readOnly;

	/**
	 * Row i of the table is m_rules[i]; the array is replaced whole on each reload and starts
	 * empty, so the table shows no rows before the first load.
	 */
	private RuleIndex.Entry[] m_rules = new RuleIndex.Entry[0];
	private RulesTableModel m_model = new RulesTableModel();
	private JTable m_table;
	private JButton m_newBtn, m_editBtn, m_enableBtn, m_disableBtn, m_deleteBtn, m_importBtn, m_exportBtn;

	public RulesManagerDialog(Frame frame, JDialog dialog, RuleManager ruleMgr, RuleCache ruleCache,
			RecipientCache recipientCache, IData facade, boolean readOnly) {
		super(new BorderLayout(5, 5));
		m_frame = frame;
		m_dialog = dialog;
		m_ruleMgr = ruleMgr;
		m_ruleCache = ruleCache;
		m_recipientCache = recipientCache;
		m_facade = facade;
		m_readOnly = readOnly;

		m_table = new JTable(m_model);
		m_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Column 0 is the enabled check box, capped at 80 pixels.
		m_table.getColumnModel().getColumn(0).setMaxWidth(80);
		m_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Every selection change recomputes which buttons apply.
				updateButtons();
			}
		});
		m_table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click opens the edit wizard unless the panel is read-only; onEdit
				// itself does nothing unless exactly one rule is selected.
				if (e.getClickCount() == 2 && !m_readOnly)
					onEdit();
			}
		});
		add(new JScrollPane(m_table), BorderLayout.CENTER);

		// A single column with as many rows as buttons; placing it at NORTH of another panel keeps
		// the buttons at their preferred height instead of stretching to the panel's height.
		JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
		m_newBtn = addButton(buttons, "NEW_RULE_BUTTON");
		m_editBtn = addButton(buttons, "EDIT_RULE_BUTTON");
		m_enableBtn = addButton(buttons, "ENABLE_RULE_BUTTON");
		m_disableBtn = addButton(buttons, "DISABLE_RULE_BUTTON");
		m_deleteBtn = addButton(buttons, "DELETE_RULE_BUTTON");
		m_importBtn = addButton(buttons, "IMPORT_BUTTON");
		m_exportBtn = addButton(buttons, "EXPORT_BUTTON");
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		add(east, BorderLayout.EAST);

		// The listener is registered before the refresh, so any notification the refresh sends
		// reaches this panel. The explicit ruleCacheUpdated call then fills the table even if the
		// refresh failed.
		m_ruleCache.addCacheListener(this);
		try {
			m_ruleCache.refresh();
		} catch (CacheException e) {
			ExceptionDialog.showDialog(m_dialog, e);
		}
		ruleCacheUpdated();
	}

	private JButton addButton(JPanel panel, String key) {
		// Each key names three resources, e.g. "NEW_RULE_BUTTON" reads NEW_RULE_BUTTON_LABEL,
		// NEW_RULE_BUTTON_MNEMONIC and NEW_RULE_BUTTON_TT.
		JButton b = new JButton(Resources.getString(key + "_LABEL"));
		b.setMnemonic(Resources.getMnemonic(key + "_MNEMONIC"));
		b.setToolTipText(Resources.getString(key + "_TT"));
		b.addActionListener(this);
		panel.add(b);
		return b;
	}

	/** Reloads the list from the cache, keeping the selected rules selected. */
	public void ruleCacheUpdated() {
		// The cache may call from another thread; the call is re-posted to the event thread so
		// Swing components are touched only there.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ruleCacheUpdated();
				}
			});
			return;
		}
		// Ids are captured before the array is replaced, because the selected rows index the old
		// array. The table clears its selection on a full data change, so rules are reselected by
		// id: a rule with id 7 at row 2 that moves to row 0 is selected again at row 0.
		Vector selected = getSelectedIds();
		try {
			m_rules = m_ruleCache.getRulesSummary();
		} catch (CacheException e) {
			// If the read fails, the list shows empty rather than stale rules.
			m_rules = new RuleIndex.Entry[0];
		}
		m_model.fireTableDataChanged();
		for (int i = 0; i < m_rules.length; i++)
			if (selected.contains(new Integer(m_rules[i].id())))
				m_table.addRowSelectionInterval(i, i);
		updateButtons();
	}

	/** The ids of the selected rules, in list order. */
	Vector getSelectedIds() {
		Vector ids = new Vector();
		int[] rows = m_table.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
			if (rows[i] < m_rules.length)
				ids.addElement(new Integer(m_rules[rows[i]].id()));
		return ids;
	}

	void updateButtons() {
		int n = m_table.getSelectedRowCount();
		boolean anyEnabled = false, anyDisabled = false;
		int[] rows = m_table.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			// A mixed selection sets both flags, so Enable and Disable are both offered.
			if (m_rules[rows[i]].flags().enabled())
				anyEnabled = true;
			else
				anyDisabled = true;
		}
		m_newBtn.setEnabled(!m_readOnly);
		m_importBtn.setEnabled(!m_readOnly);
		m_editBtn.setEnabled(!m_readOnly && n == 1);
		m_deleteBtn.setEnabled(!m_readOnly && n > 0);
		m_enableBtn.setEnabled(!m_readOnly && anyDisabled);
		m_disableBtn.setEnabled(!m_readOnly && anyEnabled);
		// Export depends only on there being rules, since with nothing selected it exports them
		// all.
		m_exportBtn.setEnabled(m_rules.length > 0);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		Cursor cursor = getCursor();
		// The wait cursor stays on while the handler runs, and the finally block restores the
		// previous cursor even if the handler throws.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			if (src == m_newBtn)
				onNew();
			else if (src == m_editBtn)
				onEdit();
			else if (src == m_enableBtn)
				setEnabled(getSelectedIds(), true);
			else if (src == m_disableBtn)
				setEnabled(getSelectedIds(), false);
			else if (src == m_deleteBtn)
				onDelete();
			else if (src == m_importBtn)
				onImport();
			else if (src == m_exportBtn)
				onExport();
		} finally {
			setCursor(cursor);
		}
	}

	/**
	 * Runs the wizard on the proxy's model and commits the rule it returns,
	 * if that rule is complete (a wizard left half way gives none or an
	 * incomplete one).
	 */
	private void runWizard(RuleInfoProxy proxy, int flow, String titleKey) {
		GenericModel model = RuleWizardDialog.showDialog(Resources.getString(titleKey), proxy, flow, m_frame);
		// Anything that is not a Rule, or a Rule that fails validateModel, is discarded without a
		// message.
		if (!(model instanceof Rule) || !model.validateModel())
			return;
		Rule rule = (Rule) model;
		try {
			// The id returned by commitRule is written into the rule before it goes into the
			// cache, so the cache holds it under that id.
			rule.id(m_ruleMgr.commitRule(rule).intValue());
			m_ruleCache.addRule(rule);
		} catch (Exception ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
	}

	void onNew() {
		RuleInfoProxy proxy = new RuleInfoProxy(m_ruleCache, m_recipientCache);
		// A null model starts the wizard without an existing rule.
		proxy.setModel(null);
		runWizard(proxy, NEW_RULE_FLOW, "RULE_WIZARD_DIALOG_TITLE");
	}

	void onEdit() {
		Vector ids = getSelectedIds();
		if (ids.size() != 1)
			return;
		try {
			RuleInfoProxy proxy = new RuleInfoProxy(m_ruleCache, m_recipientCache);
			// Ids come from getSelectedIds and hold exactly one element here; the cached rule
			// becomes the wizard's starting model.
			proxy.setModel((GenericModel) m_ruleCache.getRule(((Integer) ids.elementAt(0)).intValue()));
			runWizard(proxy, EDIT_RULE_FLOW, "EDIT_RULE_DIALOG_TITLE");
		} catch (Exception ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
	}

	void setEnabled(Vector ids, boolean enable) {
		try {
			// The first failure stops the loop, so later ids are left unchanged; the cache is
			// refreshed in any case so the table shows each rule's state as the cache reports it.
			for (int i = 0; i < ids.size(); i++)
				m_ruleMgr.setRuleEnabled(((Integer) ids.elementAt(i)).intValue(), enable);
		} catch (Exception ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
		refreshCache();
	}

	void onDelete() {
		Vector ids = getSelectedIds();
		if (ids.isEmpty())
			return;
		// One confirmation covers all selected rules.
		int answer = JOptionPane.showConfirmDialog(this, Resources.getString("DELETE_RULE_CONFIRM_MSG"),
			Resources.getString("DELETE_RULE_CONFIRM_TITLE"), JOptionPane.YES_NO_OPTION);
		if (answer != JOptionPane.YES_OPTION)
			return;
		try {
			// Each rule is deleted from the manager and then from the cache. A failure stops the
			// loop, and the cache is then refreshed from the manager so rules deleted before the
			// error also leave the list.
			for (int i = 0; i < ids.size(); i++) {
				int id = ((Integer) ids.elementAt(i)).intValue();
				m_ruleMgr.deleteRule(id);
				m_ruleCache.deleteRule(id);
			}
		} catch (Exception ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
			refreshCache();
		}
	}

	void onImport() {
		ImportUI ui = new ImportUI(m_dialog);
		ui.setVisible(true);
		String file = ui.getFilename();
		int flags = ui.getImportFlags();
		ui.dispose();
		// A null file or zero flags ends here without importing.
		if (file == null || flags == 0)
			return;
		try {
			m_ruleMgr.importFromFile(flags, new File(file));
		} catch (Exception ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
		// Both caches are refreshed whether or not the import threw.
		refreshCache();
		try {
			m_recipientCache.refresh();
		} catch (CacheException ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
	}

	/** Exports the selected rules, or all when none is selected, with the recipients and settings. */
	void onExport() {
		ExportUI ui = new ExportUI(m_dialog);
		ui.setVisible(true);
		String file = ui.getFilename();
		ui.dispose();
		if (file == null)
			return;
		Vector ids = getSelectedIds();
		// With no selection, every listed rule is exported.
		if (ids.isEmpty())
			for (int i = 0; i < m_rules.length; i++)
				ids.addElement(new Integer(m_rules[i].id()));
		try {
			// The three ExportSet flags are OR-ed together, so rules, recipients and the
			// notification configuration go into one file.
			m_ruleMgr.exportToFile(ExportSet.EXPORT_RULES | ExportSet.EXPORT_RECIPIENTS
				| ExportSet.EXPORT_NOTIFICATION_CONFIGURATION, new File(file), ids);
		} catch (Exception ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
	}

	private void refreshCache() {
		try {
			m_ruleCache.refresh();
		} catch (CacheException ex) {
			ExceptionDialog.showDialog(m_dialog, ex);
		}
	}

	public void removeNotify() {
		// Unregistering stops the cache from calling a panel that has left the component tree.
		m_ruleCache.removeCacheListener(this);
		super.removeNotify();
	}

	/** Enabled box and name of each rule. */
	class RulesTableModel extends AbstractTableModel {
		public int getRowCount() {
			return m_rules.length;
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int col) {
			return Resources.getString(col == 0 ? "RULE_ENABLED_COLUMN" : "RULE_NAME_COLUMN");
		}

		public Class getColumnClass(int col) {
			// Reporting Boolean for column 0 makes the JTable draw and edit that column as a check
			// box.
			return col == 0 ? Boolean.class : String.class;
		}

		public Object getValueAt(int row, int col) {
			RuleIndex.Entry e = m_rules[row];
			return col == 0 ? (Object) Boolean.valueOf(e.flags().enabled()) : e.name();
		}

		public boolean isCellEditable(int row, int col) {
			// Only the enabled column is editable, and only when the panel is not read-only.
			return col == 0 && !m_readOnly;
		}

		public void setValueAt(Object value, int row, int col) {
			Vector ids = new Vector();
			ids.addElement(new Integer(m_rules[row].id()));
			// The edit does not touch m_rules; setEnabled refreshes the cache, and the new state
			// appears when the list is reloaded from it.
			RulesManagerDialog.this.setEnabled(ids, ((Boolean) value).booleanValue());
		}
	}
}
