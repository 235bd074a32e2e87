/*
 * Builds the search window and runs its searches. The chosen object kind sets up the criteria tab,
 * and Search Now takes the query string from the selected tab. The string is run through
 * SearchQuery.run on the master object's container, and the result goes into the shared
 * SearchCommon.results, which the shared results table reads on each refresh. Clear and the
 * parse-error path set that list to null, so the table then shows no rows.
 */
package vrts.search;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.resource.VLocalizedResource;

/**
 * The search window's content: the object kind to look for, the criteria
 * (new ones in CriteriaPanel or a saved query), Search Now / Clear / Close,
 * and the results (SearchCommon.tableView). The search runs on the objects
 * of the master object's container.
 */
public class SearchPanel extends VPanel implements ActionListener
{
	private IData master;
	private VBaseFrame frame;
	private VComboBox cmbType;
	private CriteriaPanel criteria;
	private SearchSavedQueriesPanel saved;
	private JTabbedPane tabs;
	private JButton cmdSearch;
	private JButton cmdClear;
	private JButton cmdClose;
	private VLabel lblStatus;

	public SearchPanel(VBaseFrame frame, IData master)
	{
		super(new BorderLayout(5, 5));
		this.frame = frame;
		this.master = master;
		buildUI();
	}

	private final void buildUI()
	{
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		VLabel lblType = new VLabel(SearchCommon.resource.getText("SearchPanel_LOOK_FOR"));
		// With no search types the combo starts empty, and the criteria panel then gets no type at
		// the end of buildUI.
		cmbType = new VComboBox(SearchCommon.getTypes() == null ? new Vector() : SearchCommon.getTypes());
		lblType.setLabelFor(cmbType);
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchPanel_LOOK_FOR"), lblType);
		cmbType.addActionListener(this);
		VPanel top = new VPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(lblType);
		top.add(cmbType);

		criteria = new CriteriaPanel();
		criteria.setIData(master);
		saved = new SearchSavedQueriesPanel(master);
		// the saved queries are listed anew each time their tab or the window shows, so the one the
		// user then picks is the one that runs
		saved.addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent e) { saved.update(); }
			public void ancestorRemoved(AncestorEvent e) { }
			public void ancestorMoved(AncestorEvent e) { }
		});
		tabs = new JTabbedPane();
		tabs.addTab(SearchCommon.resource.getText("SearchPanel_NEW_QUERY"), criteria);
		tabs.addTab(SearchCommon.resource.getText("SearchPanel_SAVED_QUERIES"), saved);

		cmdSearch = button("SearchPanel_SEARCH");
		cmdClear = button("SearchPanel_CLEAR");
		cmdClose = button("SearchPanel_CLOSE");
		VPanel buttons = new VPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cmdSearch);
		buttons.add(cmdClear);
		buttons.add(cmdClose);

		VPanel north = new VPanel(new BorderLayout());
		north.add(top, BorderLayout.NORTH);
		north.add(tabs, BorderLayout.CENTER);
		north.add(buttons, BorderLayout.SOUTH);
		add(north, BorderLayout.NORTH);
		// The results table is SearchCommon's single shared view, so only its component is placed
		// here.
		add(SearchCommon.tableView.getViewComponent(), BorderLayout.CENTER);
		lblStatus = new VLabel(" ");
		add(lblStatus, BorderLayout.SOUTH);

		// The combo was filled before this panel listened to it, so the first kind is handed to
		// the criteria here; later choices arrive through actionPerformed.
		if (cmbType.getItemCount() > 0)
			criteria.setType((SearchType) cmbType.getItemAt(0));
	}

	private JButton button(String key)
	{
		JButton button = new JButton(SearchCommon.resource.getText(key));
		MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic(key), button);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Close hides whichever frame was set last, and the criteria panel is given the same frame.
	 */
	public void setParentFrame(VBaseFrame frame)
	{
		this.frame = frame;
		criteria.setParentFrame(frame);
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == cmbType && cmbType.getSelectedItem() instanceof SearchType)
			criteria.setType((SearchType) cmbType.getSelectedItem());
		else if (source == cmdClear)
		{
			criteria.clear();
			// Nulling the shared results and then refreshing empties the table.
			SearchCommon.results = null;
			SearchCommon.tableView.refresh();
			lblStatus.setText(" ");
		}
		else if (source == cmdClose)
			frame.setVisible(false);
		else if (source == cmdSearch)
			search();
	}

	/**
	 * Runs the new criteria or, on the second tab, the chosen saved query.
	 */
	public void search()
	{
		// Example: on the saved-queries tab with no usable query, savedQuery gives null, and the
		// warning below shows instead of a search.
		String query = tabs.getSelectedComponent() == saved ? savedQuery() : criteria.getQuery();
		if (query == null || query.length() == 0)
		{
			VOptionPane.showMessageDialog(this, SearchCommon.resource.getUMIMessage("CriteriaPanel_NO_CRITERIA", VLocalizedResource.WARNING),
					SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		try {
			SearchCommon.results = SearchQuery.run(master.getParentContainer(), query);
		}
		catch (XError e) {
			// A task error is reported through SearchCommon and leaves no results, but control
			// still falls through to the refresh and the status, which then shows a count of 0.
			SearchCommon.handleTaskError(master, e);
			SearchCommon.results = null;
		}
		catch (IllegalArgumentException e) {
			// Raised by the parser for a malformed query string; NumberFormatException from a
			// non-numeric mask or value is a subclass and lands here too. The table is emptied and
			// the message shown, with no count in the status.
			SearchCommon.results = null;
			SearchCommon.tableView.refresh();
			lblStatus.setText(" ");
			VOptionPane.showMessageDialog(this, e.getMessage() == null ? e.toString() : e.getMessage(),
					SearchCommon.resource.getText("PRODUCT_NAME"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		SearchCommon.tableView.refresh();
		// The count is passed to the SearchPanel_FOUND text as MessageFormat argument 0.
		int count = SearchCommon.results == null ? 0 : SearchCommon.results.size();
		lblStatus.setText(MessageFormat.format(SearchCommon.resource.getText("SearchPanel_FOUND"), new Object[] { new Integer(count) }));
	}

	/**
	 * Any runtime failure while reading the chosen saved query becomes null, which search treats
	 * as no criteria.
	 */
	private String savedQuery()
	{
		try {
			return saved.getQuery();
		}
		catch (RuntimeException e) {
			return null;
		}
	}
}
