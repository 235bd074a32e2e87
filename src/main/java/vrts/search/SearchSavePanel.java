/*
 * Builds the form for saving a search query: an editable combo box listing the existing queries, a
 * description field and an active checkbox. Each constructor stores the list and either a query
 * string or an existing SearchQuery, then calls buildUI. buildUI lays out the grid and, when given
 * an existing query, fills in its fields and selects it. Picking a listed query copies its
 * description and active flag into the fields. Callers then read the result through getName,
 * getQuery, getDescription and getActive.
 */
package vrts.search;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;

public class SearchSavePanel extends VPanel implements ActionListener {
    private String query;
    private SearchQuery query_object;
    private VComboBox cmbName;
    private VoTextField txtDescription;
    private VCheckBox chkActive;
    Vector queries;

    /**
     * Reads queries and query_object, so both constructors assign them before calling this. Labels
     * sit in column 0 and inputs in column 1 over rows 0 to 5; anchor 18 is NORTHWEST and fill 2
     * is HORIZONTAL.
     */
    private final void buildUI() {
        VLabel infoLabel = new VLabel(SearchCommon.resource.getText("SearchSavePanel_INFO"), SearchCommon.images.SEARCH_LARGE, 2);
        GridBagConstraints _lconstraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        add(infoLabel, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 18, 2, new Insets(10, 5, 0, 10), 0, 0));
        add(new VoSeparator(), new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, 18, 2, new Insets(5, 0, 5, 10), 0, 0));
        cmbName = new VComboBox(queries);
        // Index -1 leaves nothing selected, so a new save starts with an empty name instead of the
        // first listed query.
        cmbName.setSelectedIndex(-1);
        cmbName.setEditable(true);
        // From here a selection change runs actionPerformed, which writes to txtDescription and
        // chkActive, so nothing may select an item before those two are created below.
        cmbName.addActionListener(this);
        VLabel nameLabel = new VLabel(SearchCommon.resource.getText("SearchSavePanel_NAME"));
        add(nameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 10, 5), 0, 0));
        add(cmbName, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 10, 10), 0, 0));
        nameLabel.setLabelFor(cmbName);
        MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchSavePanel_NAME"), nameLabel);
        nameLabel.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchSavePanel_NAME_DESCR"));
        txtDescription = new VoTextField(20);
        VLabel descriptionLabel = new VLabel(SearchCommon.resource.getText("SearchSavePanel_DESCRIPTION"));
        descriptionLabel.setLabelFor(txtDescription);
        MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchSavePanel_DESCRIPTION"), descriptionLabel);
        descriptionLabel.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchSavePanel_DESCRIPTION_DESCR"));
        add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 10, 5), 0, 0));
        add(txtDescription, new GridBagConstraints(1, 3, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 10, 10), 0, 0));
        chkActive = new VCheckBox(SearchCommon.resource.getText("SearchSavePanel_ACTIVE"));
        // New queries default to active; the prefill below replaces this for an existing query.
        chkActive.setSelected(true);
        MnemonicUtil.setMnemonicToControl(SearchCommon.resource.getMnemonic("SearchSavePanel_ACTIVE"), chkActive);
        chkActive.getAccessibleContext().setAccessibleDescription(SearchCommon.resource.getText("SearchSavePanel_ACTIVE_DESCR"));
        if(query_object != null) {
            txtDescription.setText(query_object.getDescription());
            query = query_object.getQuerystring();
            cmbName.setSelectedItem(query_object);
            chkActive.setSelected(query_object.getActive());
        }
        add(chkActive, new GridBagConstraints(1, 4, 1, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 10, 5), 0, 0));
        add(new VoSeparator(), new GridBagConstraints(0, 5, 2, 1, 0.0D, 0.0D, 18, 2, new Insets(0, 0, 5, 10), 0, 0));
    }

    /**
     * Only combo events matter; a typed name that is not a listed SearchQuery leaves the
     * description and checkbox as they were.
     */
    public void actionPerformed(ActionEvent event) {
        if(event.getSource().equals(cmbName)) {
            Object selectedItem = cmbName.getSelectedItem();
            if(selectedItem instanceof SearchQuery) {
                txtDescription.setText(((SearchQuery)selectedItem).getDescription());
                chkActive.setSelected(((SearchQuery)selectedItem).getActive());
            }
        }
    }

    /**
     * Overrides Component.getName, so any code asking this panel for its component name gets the
     * query name. A listed entry yields its stored name, a typed entry the typed text, and an
     * empty selection null.
     */
    public String getName() {
        Object selectedItem = cmbName.getSelectedItem();
        if(selectedItem instanceof SearchQuery)
            return ((SearchQuery)selectedItem).getName();
        else
            return (String)selectedItem;
    }

    /**
     * Returns null when the name was typed rather than picked from the list, which lets a caller
     * tell a new name from a listed query.
     */
    public SearchQuery getQuery() {
        Object selectedItem = cmbName.getSelectedItem();
        if(selectedItem instanceof SearchQuery)
            return (SearchQuery)selectedItem;
        else
            return null;
    }

    /**
     * Leading and trailing blanks are dropped, so a description of only spaces comes back empty.
     */
    public String getDescription() {
        return txtDescription.getText().trim();
    }

    public boolean getActive() {
        return chkActive.isSelected();
    }

    public SearchSavePanel(Vector queries, String query) {
        this.query = query;
        this.queries = queries;
        buildUI();
    }

    public SearchSavePanel(Vector queries, SearchQuery query_object) {
        this.query_object = query_object;
        this.queries = queries;
        buildUI();
    }
}
