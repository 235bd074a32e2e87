/*
 * Panel that shows a file system's mount point, its volume set name and an allocation policy's
 * name as read-only fields, and lets the user pick an allocation order and rearrange the policy's
 * volumes in a table. setData fills the fields and the table from a VxFileSystem and an
 * AllocationPolicy. The combo box and the table selection listener together allow the up and down
 * buttons only while the "as given" order is chosen and a movable row is selected. Each move swaps
 * two adjacent rows in the table model and writes the new order back into the policy.
 * getOrderAndVolumes reads the chosen order and every table row into a map keyed by fixed strings,
 * and also stores the volume names and ids on the policy.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class AllocpSpecifyOrderPanel extends VContentPanel implements
        ActionListener, ListSelectionListener, ItemListener {

    /**
     * Read-only display of the file system's mount point; disabled in buildUI so the user cannot
     * edit it, as with the two fields below.
     */
    private VoTextField m_fsTextField = null;
    private VoTextField m_vsetTextField = null;
    private VoTextField m_policyNameTextField = null;

    /**
     * Table of the policy's volumes; its row order is the order written back into the policy.
     */
    private SubfsObTableView m_subfsTableView = null;
    /**
     * The selected item's text decides whether rows may be moved, and whether the table is
     * re-sorted.
     */
    private VoComboBox m_orderComboBox = null;
    private VButton m_upButton = null;
    private VButton m_downButton = null;

    private VxFileSystem m_fs = null;

    /**
     * Changed in place by the move actions and by getOrderAndVolumes.
     */
    private AllocationPolicy m_allocp = null;

    /**
     * buildUI must run before initListeners, because initListeners registers on the buttons, table
     * and combo box that buildUI creates. No data is loaded here, so the fields stay empty until
     * setData(fs, allocp) is called.
     */
    public AllocpSpecifyOrderPanel() {
        buildUI();
        initListeners();
    }

    public AllocpSpecifyOrderPanel(VxFileSystem fs, AllocationPolicy allocp) {

        // Chaining to the no-argument constructor builds the components before setData fills them;
        // fs and allocp must be non-null, since setData dereferences both.
        this();

        m_fs = fs;
        m_allocp = allocp;

        setData();
    }

    /**
     * Replaces both references and reloads every field and the table, so one panel can be reused
     * for another file system or policy.
     */
    public void setData(VxFileSystem fs, AllocationPolicy allocp) {
        m_fs = fs;
        m_allocp = allocp;

        setData();
    }

    /**
     * The file system must have a volume set and the policy a list of volume names. Selecting row
     * 0 fires valueChanged: the combo box starts on "as given", so Up is disabled for the first
     * row and Down is enabled when there is more than one row. This step expects at least one row.
     */
    private void setData() {

        m_fsTextField.setText(m_fs.getMount_point());
        m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());
        m_policyNameTextField.setText(m_allocp.getAllocpName());

        // keep us from sorting while adding the data
        m_subfsTableView.disableSorting();
        // The policy's volume names are copied into a new Vector before they go to the table view.
        m_subfsTableView.setData(m_fs.getIData(), new Vector(m_allocp.getMDSVolumeNames()));
        m_subfsTableView.getTable().setRowSelectionInterval(0, 0);
        m_subfsTableView.enableSorting();
    }

    private void initListeners() {
        m_upButton.addActionListener(this);
        m_downButton.addActionListener(this);

        m_subfsTableView.getTable().getSelectionModel().addListSelectionListener(this);

        m_orderComboBox.addItemListener(this);
    }

    /**
     * A choice other than "as given" disables both buttons and clears the selection, and "least
     * full" also re-sorts the rows. A return to "as given" reselects the first row, which makes
     * valueChanged enable the buttons again.
     */
    public void itemStateChanged(ItemEvent e) {

        if (null != m_orderComboBox && m_orderComboBox == e.getSource()) {

            // The combo box items are these same resource strings (see buildUI), so a
            // case-insensitive compare identifies the chosen order.
            if (!m_orderComboBox.getSelectedItem().toString().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN"))) {

                // We disable the up and down buttons
                m_upButton.setEnabled(false);
                m_downButton.setEnabled(false);

                // then clear any selection in the subfs table
                m_subfsTableView.getTable().clearSelection();

                // Only "least full" re-sorts the rows, by descending free size; "round robin"
                // leaves the current row order unchanged.
                if (m_orderComboBox.getSelectedItem().toString().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL"))) {
                    m_subfsTableView.sortDecendingOnFreeSize();
                }
            } else {

                // Only one row is meant to be selected, so if a row exists
                //  and no row is selected then we select the first
                ObTable subfsTable = m_subfsTableView.getTable();
                // -1 means no row is selected; the row count guard avoids selecting in an empty
                // table.
                if ((0 < subfsTable.getRowCount()) && (-1 == subfsTable.getSelectedRow())) {
                    subfsTable.setRowSelectionInterval(0, 0);
                }
            }
        }
    }

    /*
     valueChanged() :
     implementation of interface ListSelectionListener
     */
    public void valueChanged(ListSelectionEvent e) {

        // enable or disable up & down buttons accordingly if allocp order is "AsGiven"
        //   or if allocp order is not "AsGiven" disable both up & down buttons and clear any selected rows
        if (!m_orderComboBox.getSelectedItem().toString().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN"))) {

            // We disable the up and down buttons
            m_upButton.setEnabled(false);
            m_downButton.setEnabled(false);

            // then clear any selection in the subfs table
            ObTable subfsTable = m_subfsTableView.getTable();
            // Clearing the selection fires this listener again. The nested call takes this same
            // branch and finds nothing left to clear, so it ends there.
            subfsTable.clearSelection();

            return;
        }

        // From here on the order is "as given", so the buttons follow the selected row's position.
        ObTable subfsTable = m_subfsTableView.getTable();

        int numRows = subfsTable.getRowCount();
        // With an empty table the buttons keep whatever state they already had.
        if (0 < numRows) {

            int selectedRowIdx = subfsTable.getSelectedRow();

            if (-1 == selectedRowIdx) {
                m_upButton.setEnabled(false);
                m_downButton.setEnabled(false);
                return;
            }

            // Example with 3 rows: selecting row 0 disables Up and enables Down; row 2 enables Up
            // and disables Down; row 1 enables both. With a single row, both stay disabled.
            if (0 == selectedRowIdx) {

                // if we have selected the first one, we can't move it up but we can move it down
                m_upButton.setEnabled(false);

            } else if (!m_upButton.isEnabled()) {
                m_upButton.setEnabled(true);
            }

            if (selectedRowIdx == (numRows - 1)) {
                // if we have selected the last one, we can't move it down but we can move it up

                m_downButton.setEnabled(false);

            } else if (!m_downButton.isEnabled()) {
                m_downButton.setEnabled(true);

            }
        }
    }

    /*
     actionPerformed() :
     implementation of interface ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        // The buttons are told apart by their action command. A Swing button with no explicit
        // command uses its text, and buildUI sets that text from these same resource strings.
        if (e.getActionCommand().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_MOVE_UP_BUTTON"))) {
            onMoveUpAction();
        } else if (e.getActionCommand().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_MOVE_DOWN_BUTTON"))) {
            onMoveDownAction();
        }
    }

    /**
     * Swaps the selected row with the row above it by removing and reinserting rows in the model.
     * For rows A, B, C with B selected at index 1, the result is B, A, C and row 0 becomes
     * selected. The method relies on Up being disabled for row 0, so idx - 1 is never negative.
     */
    private void onMoveUpAction() {

        // get the currently selected object
        //  & get the row header vector so we can simulate moving the row
        ObTable table = m_subfsTableView.getTable();
        ObTableModel tableModel = (ObTableModel) table.getModel();
        // The row header holds the table's IData rows in display order. Both objects are read from
        // it before any edit changes the indexes.
        Vector rowHeader = tableModel.getRowHeader();
        Vector selectedObjs = new Vector();

        // make sure only one row is selected
        if (1 == table.getSelectedRowCount()) {

            int idx = table.getSelectedRow();

            IData curObj = (IData) rowHeader.elementAt(idx);
            IData previousObj = (IData) rowHeader.elementAt(idx - 1);

            // remove the previous obj and put the selected object in its place
            tableModel.removeRow(previousObj);
            tableModel.insertRow(curObj, idx - 1);

            // remove the selectedObj and re-insert the previousObj below it
            tableModel.removeRow(curObj);
            tableModel.insertRow(previousObj, idx);

            // re-select the currently selected row
            //   (select the row *above* the previous selection)
            table.setRowSelectionInterval(idx - 1, idx - 1);

            // ensure that the allocp_object array list is kept the same way
            if (null != m_allocp) {

                // Names and object ids are read back from the table so the policy matches the
                // on-screen order. When no policy is set, only the table changes.
                m_allocp.setMDSVolumeNames(m_subfsTableView.getAllCurrentSubfsNames());
                m_allocp.setMDSVolNamesObjIDs(m_subfsTableView.getAllCurrentObjects());
            }
        }
    }

    /**
     * Mirror of onMoveUpAction: swaps the selected row with the one below it and moves the
     * selection down by one. It relies on Down being disabled for the last row, so idx + 1 stays
     * in range.
     */
    private void onMoveDownAction() {

        // get the currently selected object
        //  & get the row header vector so we can simulate moving the row
        ObTable table = m_subfsTableView.getTable();
        ObTableModel tableModel = (ObTableModel) table.getModel();
        Vector rowHeader = tableModel.getRowHeader();
        Vector selectedObjs = new Vector();

        // make sure only one row is selected
        if (1 == table.getSelectedRowCount()) {

            int idx = table.getSelectedRow();

            IData curObj = (IData) rowHeader.elementAt(idx);
            IData nextObj = (IData) rowHeader.elementAt(idx + 1);

            // remove the next obj and put the selected object in its place
            tableModel.removeRow(nextObj);
            tableModel.insertRow(curObj, idx + 1);

            // remove the selectedObj and re-insert the nextObj above it
            tableModel.removeRow(curObj);
            tableModel.insertRow(nextObj, idx);

            // Moves the selection along with the row; the resulting valueChanged re-evaluates both
            // buttons.
            table.setRowSelectionInterval(idx + 1, idx + 1);

            // ensure that the allocp_object array list is kept the same way as the gui
            if (null != m_allocp) {

                m_allocp.setMDSVolumeNames(m_subfsTableView.getAllCurrentSubfsNames());
                m_allocp.setMDSVolNamesObjIDs(m_subfsTableView.getAllCurrentObjects());
            }
        }
    }

    /**
     * Returns "allocp_order" (the combo box text), "mds_volumes" (a Vector of names) and
     * "mds_volobjs" (a Vector of VxSubFileSystem objects), with both vectors in table order. The
     * policy must be non-null, because its ids and names are always overwritten here, even if the
     * caller discards the map.
     */
    public HashMap getOrderAndVolumes() {

        HashMap desiredOrderAndVolumes = new HashMap();

        String order = m_orderComboBox.getSelectedItem().toString();

        ObTable table = m_subfsTableView.getTable();
        ObTableModel model = (ObTableModel) table.getModel();

        // Actually want to get all rows in the table.
        Vector dataList = model.getRowHeader();

        Vector volumeNames = new Vector();
        Vector volumeIDs = new Vector();
        Vector subfsData = new Vector();

        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            IData currentData = (IData) dataList.get(i);
            try {
                // collect name, object and id of each sub file system
                VxSubFileSystem subfs = VxFileSystemObjectFactory.createSubFileSystem(currentData);
                volumeNames.add(subfs.getName());
                subfsData.add(subfs);
                volumeIDs.add(subfs.getId());
            } catch (InvalidTypeException ite) {
                Bug.log(ite);
            }
        }

        desiredOrderAndVolumes.put("allocp_order", order);
        desiredOrderAndVolumes.put("mds_volumes", volumeNames);
        desiredOrderAndVolumes.put("mds_volobjs", subfsData);
        // The ids and names are stored on the policy in the same order as the returned map.
        m_allocp.setMDSVolObjIDs(volumeIDs);
        m_allocp.setMDSVolumeNames(volumeNames);
        return desiredOrderAndVolumes;
    }

    /**
     * Builds two stacked sections: a grid of read-only fields, and a titled section holding the
     * order chooser, the volume table and the move buttons. Mnemonics go only to the policy name,
     * order and table labels.
     */
    private void buildUI() {
        VLabel label;

        label = new VLabel(FSCommon.resource.getString("ALLOCP_FILE_SYSTEM"));
        m_fsTextField = new VoTextField();
        m_fsTextField.setColumns(15);
        m_fsTextField.setEnabled(false);

        VLabel vsetLabel = new VLabel(FSCommon.resource.getString("ALLOCP_VSET"));
        m_vsetTextField = new VoTextField();
        m_vsetTextField.setColumns(15);
        m_vsetTextField.setEnabled(false);

        VLabel policyNameLabel = new VLabel(FSCommon.resource.getString("ALLOCP_NAME_C"));
        m_policyNameTextField = new VoTextField();
        m_policyNameTextField.setColumns(15);
        m_policyNameTextField.setEnabled(false);
        // Ties the label to the field for accessibility and mnemonic focus.
        policyNameLabel.setLabelFor(m_policyNameTextField);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_NAME_C"), policyNameLabel);
        policyNameLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_NAME_C_DESC"));

        VLabel volumeTableLabel = new VLabel();
        volumeTableLabel.setText(FSCommon.resource.getString("ALLOCP_SELECTED_VOLUMES_FOR_POLICY"));

        m_subfsTableView = new SubfsObTableView();
        

        VLabel selectOrderLabel = new VLabel();
        selectOrderLabel.setText(FSCommon.resource.getString("ALLOCP_SELECT_ORDER"));

        m_orderComboBox = new VoComboBox();
        // "As given" is added first, so it is the initial selection. setData relies on this when
        // it selects row 0 so that the buttons come on.
        m_orderComboBox.addItem(FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN"));
        m_orderComboBox.addItem(FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL"));
        m_orderComboBox.addItem(FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN"));
        selectOrderLabel.setLabelFor(m_orderComboBox);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_SELECT_ORDER"), selectOrderLabel);
        selectOrderLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_SELECT_ORDER_DESC"));

        m_upButton = new VButton();
        m_upButton.setText(FSCommon.resource.getString("ALLOCP_MOVE_UP_BUTTON"));
        m_upButton.setIcon(FsIconHandler.getIcon(FsIconHandler.MOVE_UP_BUTTON));

        m_downButton = new VButton();
        m_downButton.setText(FSCommon.resource.getString("ALLOCP_MOVE_DOWN_BUTTON"));
        m_downButton.setIcon(FsIconHandler.getIcon(FsIconHandler.MOVE_DOWN_BUTTON));

        // put them in their proper place

        /////////////////////////
        // file system text fields
        VPanel tmpPanel = new VPanel(new GridBagLayout());

        // Row 0 of the grid: file system label and field in columns 0 and 1, a filler in column 2,
        // and the volume set label and field in columns 3 and 4.
        gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 0, 0, 5);
        tmpPanel.add(label, gbc);

        gbc = getConstraints(1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        tmpPanel.add(m_fsTextField, gbc);

        gbc = getConstraints(2, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        // The filler gets all extra width, which pushes the volume set pair to the right edge.
        gbc.weightx = 1.0;
        tmpPanel.add(new VPanel(), gbc);

        // volume set text fields
        gbc = getConstraints(3, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 0, 0, 5);
        tmpPanel.add(vsetLabel, gbc);

        gbc = getConstraints(4, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        tmpPanel.add(m_vsetTextField, gbc);

        // name text fields
        gbc = getConstraints(0, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        // The top inset of 5 separates row 1 (the policy name) from row 0.
        gbc.insets = new Insets(5, 0, 0, 5);
        tmpPanel.add(policyNameLabel, gbc);

        gbc = getConstraints(1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(5, 0, 0, 0);
        tmpPanel.add(m_policyNameTextField, gbc);

        gbc = getConstraints(2, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.weightx = 1.0;
        // Spanning columns 2 to 4 lets the row 1 filler match the width of row 0.
        gbc.gridwidth = 3;
        tmpPanel.add(new VPanel(), gbc);

        /////////////////////////
        // order selection panel

        VPanel orderPanel = new VPanel();
        orderPanel.setLayout(new GridBagLayout());

        gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(5, 0, 5, 5);
        orderPanel.add(selectOrderLabel, gbc);

        gbc = getConstraints(1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(5, 0, 5, 0);
        orderPanel.add(m_orderComboBox, gbc);

        gbc = getConstraints(2, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        // The filler takes the extra width, so the label and combo box keep their natural size at
        // the left.
        gbc.weightx = 1.0;
        orderPanel.add(new VPanel(), gbc);


        VPanel tablePanel = new VPanel();
        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(m_subfsTableView.getViewComponent());
        // Setting both the preferred and the minimum size keeps the table area at 425 by 200,
        // because GridBagLayout falls back to minimum sizes when space is short.
        tablePanel.setPreferredSize(new Dimension(425, 200));
        tablePanel.setMinimumSize(new Dimension(425, 200));

        // Points the table label and its mnemonic at the panel that wraps the table view.
        volumeTableLabel.setLabelFor(tablePanel);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_SELECTED_VOLUMES_FOR_POLICY"), volumeTableLabel);
        volumeTableLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_SELECTED_VOLUMES_FOR_POLICY_DESC"));

        // panel to install the buttons
        VPanel buttonPanel = new VPanel();
        buttonPanel.setLayout(new GridBagLayout());

        gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(m_upButton, gbc);

        gbc = getConstraints(1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(5, 0, 5, 0);
        buttonPanel.add(m_downButton, gbc);

        gbc = getConstraints(2, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.weightx = 1.0;
        // The filler keeps both buttons packed at the left.
        buttonPanel.add(new VPanel(), gbc);

        ////////////////////////////////////////////////////
        // put it TOGETHER

        VPanel specifyOrderPanel = new VPanel();
        specifyOrderPanel.setLayout(new GridBagLayout());
        // The titled border groups the order chooser, table and buttons as one section.
        specifyOrderPanel.setBorder(BorderFactory.createTitledBorder(FSCommon.resource.getString("ALLOCP_SPECIFY_ORDER_FOR_SELECTED_VOLUMES")));

        // Inside the titled section, from top to bottom: order chooser (row 0), table label (row
        // 1), table (row 2), buttons (row 3).
        gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 5, 5, 0);
        specifyOrderPanel.add(orderPanel, gbc);

        gbc = getConstraints(0, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 5, 5, 0);
        specifyOrderPanel.add(volumeTableLabel, gbc);

        gbc = getConstraints(0, 2, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 5, 5, 5);
        specifyOrderPanel.add(tablePanel, gbc);

        gbc = getConstraints(0, 3, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 0, 5, 0);
        specifyOrderPanel.add(buttonPanel, gbc);


        // put it in the panel

        gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(5, 0, 5, 0);
        // The field grid takes row 0 of this panel and the order section row 1, both anchored at
        // the top left.
        add(tmpPanel, gbc);

        gbc = getConstraints(0, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL);
        gbc.insets = new Insets(0, 0, 5, 0);
        add(specifyOrderPanel, gbc);

    }

    /**
     * Sets only position, anchor and fill; the other fields keep GridBagConstraints defaults (no
     * weight, width 1, zero insets), which callers override where needed.
     */
    private GridBagConstraints getConstraints(int gridx, int gridy, int anchor,
            int fill) {
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.anchor = anchor;
        gbc.fill = fill;

        return (gbc);
    }
}
