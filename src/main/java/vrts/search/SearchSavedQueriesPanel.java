/*
 * Lists the saved queries held in the parent container of a given data object and shows the chosen
 * one's description in a read-only text area. getQueries fetches the container's VRTS_Query
 * objects and wraps each as a SearchQuery. populateQueries sorts them and refills the combo box
 * only when the sorted list differs from old_objects, the list shown last. An empty or unavailable
 * list clears and disables the whole panel. update repeats the fetch, and getQuery returns the
 * query string of the current selection.
 */
package vrts.search;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;

public class SearchSavedQueriesPanel extends VPanel implements ActionListener {
    private IData object;
    private VComboBox cmbQuery;
    private JTextArea txaDescription;
    private VLabel lblQuery;
    private VLabel lblDescription;
    /**
     * Last list loaded into the combo box; starts empty and holds null after a fetch that returned
     * nothing.
     */
    Vector old_objects;

    /**
     * populateQueries runs after every control it or setEnabled touches exists, but before layout.
     * Anchor 18 is NORTHWEST; only the scroll pane gets weight 1.0 and fill 1 (BOTH), so it takes
     * all spare space.
     */
    private final void buildUI() {
        lblQuery = new VLabel(SearchCommon.resource.getText("SearchSavedQueriesPanel_QUERY"));
        cmbQuery = new VComboBox();
        lblQuery.setLabelFor(cmbQuery);
        MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchSavedQueriesPanel_QUERY"), lblQuery);
        lblQuery.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchSavedQueriesPanel_QUERY_DESCR"));
        // Registered before populateQueries, so filling the combo can already route selections
        // through actionPerformed.
        cmbQuery.addActionListener(this);
        lblDescription = new VLabel(SearchCommon.resource.getText("SearchSavedQueriesPanel_DESCRIPTION"));
        txaDescription = new JTextArea();
        JScrollPane pane = new JScrollPane(txaDescription);
        pane.setPreferredSize(new Dimension(150, 90));
        pane.setBorder(BorderFactory.createEtchedBorder());
        txaDescription.setEditable(false);
        txaDescription.setLineWrap(true);
        txaDescription.setWrapStyleWord(true);
        lblDescription.setLabelFor(txaDescription);
        MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchSavedQueriesPanel_DESCRIPTION"), lblDescription);
        lblDescription.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchSavedQueriesPanel_DESCRIPTION_DESCR"));
        populateQueries();
        GridBagConstraints _lconstraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        add(lblQuery, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 10, 20), 0, 0));
        add(cmbQuery, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 10, 0), 5, 2));
        add(lblDescription, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 20), 0, 0));
        add(pane, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 50), 0, 0));
    }

    /**
     * Returns null when the lookup throws XError, which is swallowed here, or yields null.
     * Otherwise it returns a new Vector with one SearchQuery per returned object, in container
     * order.
     */
    private final Vector getQueries() {
        Vector objects = null;
        Vector result = null;
        try {
            objects = object.getParentContainer().getObjects("VRTS_Query");
        } catch(XError e) { }
        if(objects != null) {
            Vector wrapped = new Vector();
            for(int i = 0; i < objects.size(); i++)
                wrapped.add(new SearchQuery((IData)objects.elementAt(i)));

            result = wrapped;
        }
        return result;
    }

    public void update() {
        populateQueries();
    }

    private final void populateQueries() {
        Vector queries = getQueries();
        if(queries == null || queries.size() == 0) {
            cmbQuery.removeAllItems();
            setSelectedQuery(null);
            setEnabled(false);
            // Storing null or an empty list here makes the next non-empty list compare unequal, so
            // that list is loaded in full.
            old_objects = queries;
        } else {
            setEnabled(true);
            // Sorting relies on SearchQuery's natural ordering and makes the comparison below
            // independent of container order.
            Collections.sort(queries);
            // Vector.equals compares element by element, so an unchanged list keeps the combo
            // contents and the user's current choice across update calls.
            if(!queries.equals(old_objects)) {
                cmbQuery.removeAllItems();
                for(int i = 0; i < queries.size(); i++)
                    cmbQuery.addItem(queries.elementAt(i));

                setSelectedQuery((SearchQuery)queries.elementAt(0));
                old_objects = queries;
            }
        }
    }

    /**
     * Cascades the state to the combo, text area and both labels, which the panel's own flag does
     * not reach.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        cmbQuery.setEnabled(enabled);
        lblQuery.setEnabled(enabled);
        txaDescription.setEnabled(enabled);
        lblDescription.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent event) {
        if(event.getSource().equals(cmbQuery))
            setSelectedQuery((SearchQuery)cmbQuery.getSelectedItem());
    }

    private final void setSelectedQuery(SearchQuery query) {
        if(query != null) {
            cmbQuery.setSelectedItem(query);
            txaDescription.setText(query.getDescription());
        } else {
            cmbQuery.setSelectedItem("");
            txaDescription.setText("");
        }
    }

    /**
     * Callers must ensure a query is selected: with an empty list the selected item is null and
     * this call fails.
     */
    public String getQuery() {
        return ((SearchQuery)cmbQuery.getSelectedItem()).getQuerystring();
    }

    private final void initFields() {
        old_objects = new Vector();
    }

    public SearchSavedQueriesPanel(IData object) {
        // old_objects must exist before buildUI, because the first populateQueries compares
        // against it.
        initFields();
        this.object = object;
        buildUI();
    }
}
