/*
 * Builds a panel for defining an allocation policy on one file system. The mount point and volume
 * set are shown read-only, the user types a policy name, chooses volumes through a table of the
 * file system's volumes paired with a list of chosen ones, and may allow non-root users to assign
 * the policy. The file system must be supplied, by the constructor or by setData, before the other
 * public methods run. verifyOptions checks the name and the selection, showing warning dialogs on
 * failure. getAllocationPolicy then copies the form into one cached AllocationPolicy, translating
 * chosen volume names into sub-file-system IDs.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.BorderFactory;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.util.resource.VLocalizedResource;

public class AllocpSpecifyVolumesPanel extends VContentPanel {
    /**
     * The file system and volume set fields are disabled in buildUI, so they only display what
     * setData writes into them.
     */
    private VoTextField m_fsTextField = null;
    private VoTextField m_vsetTextField = null;
    private VoTextField m_policyNameTextField = null;
    private VoCheckBox m_allVolumesCheckBox = null;

    /**
     * The list side of this panel holds the chosen volumes; verifyOptions requires it to be
     * non-empty and getAllocationPolicy stores its contents as the policy's volume names.
     */
    private SubfsSummaryObTableView2ListPanel m_subfsTable2List = null;

    private VoCheckBox m_anyUserCheckBox = null;

    /**
     * Stays null until a file system is supplied, and getAllocationPolicy dereferences it, so that
     * call needs a file system first.
     */
    private VxFileSystem m_fs = null;

    /**
     * Created on the first getAllocationPolicy call and reused afterwards, so repeated calls
     * update and return the same policy object.
     */
    private AllocationPolicy m_allocp = null;

    /**
     * this() runs buildUI first, so the text fields and volume panel exist before setData writes
     * into them.
     */
    public AllocpSpecifyVolumesPanel(VxFileSystem fs) {
        this();
        m_fs = fs;
        setData();
    }

    /**
     * Leaves the form empty; setData(VxFileSystem) must be called before verifyOptions or
     * getAllocationPolicy can give a meaningful result.
     */
    public AllocpSpecifyVolumesPanel() {
        buildUI();
    }

    /* Sets input data to AllocpSpecifyVolumesPanel. */
    public void setData(VxFileSystem fs) {
        m_fs = fs;
        setData();
    }

    /**
     * Requires both m_fs and the built widgets; a null file system would fail on the first
     * dereference.
     */
    private void setData() {
        m_fsTextField.setText(m_fs.getMount_point());
        m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());

        // The table is filled from the file system's own data object, from which the volume rows
        // are drawn.
        m_subfsTable2List.setTableViewData(m_fs.getIData());

        // Whatever is already in the chosen list is taken back out of the table, so a refill does
        // not show a chosen volume on both sides.
        Vector listViewObjects = m_subfsTable2List.getAllListViewObjects();

        if (null != listViewObjects && 0 < listViewObjects.size()) {
            m_subfsTable2List.removeTableViewData(listViewObjects);
        }
    }

    /**
     * Verifies whether we have the data correctly filled to create an
     * AllocationPolicy.
     * 
     * @return true, if we proceed further in creating AllocationPolicy
     *         false, if we stop now.
     */
    public boolean verifyOptions() {

        // Surrounding blanks are trimmed, so a name made only of spaces counts as empty.
        String palicyName = m_policyNameTextField.getText().trim();

        // allocation policy name cannot be empty
        if (0 >= palicyName.length()) {
            VOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
                                          FSCommon.resource.getUMIMessage("ALLOCP_PLEASE_ENTER_VALID_POLICY_NAME",
                                                                          VLocalizedResource.WARNING),
                                          FSCommon.resource.getText("PRODUCT_NAME"),
                                          VOptionPane.WARNING_MESSAGE);
            // An empty name returns here and skips every later check.
            return false;
        }

        // allocation policy name cannot be more than 63 chars
        if (palicyName.length() > 63) {
            // This branch only warns; control falls through to the final return false.
            VOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
                                          FSCommon.resource.getUMIMessage("ALLOCP_PLEASE_ENTER_VALID_POLICY_NAME_LENGTH",
                                                                          VLocalizedResource.WARNING),
                                          FSCommon.resource.getText("PRODUCT_NAME"),
                                          VOptionPane.WARNING_MESSAGE);
            // cannot have policy name as 'none'
        } else if (palicyName.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE"))) {
            // A name matching the localized "none" word in any case is rejected, because the table
            // model shows "-" in place of the user and order values of a policy with that name.
            VBaseFrame frame = VISISCommon.getActiveFrame();
            // The typed name is upper-cased for the message, so "None" is shown as "NONE".
            Object[] msg = {palicyName.toUpperCase()};
            String extraMsg = MessageFormat.format(FSCommon.resource.getText("ALLOCP_PLEASE_ENTER_OTHER_POLICY_NAME_NONE"),
                                                   msg);
            VOptionPane.showMessageDialog(frame,
                                          FSCommon.resource.getUMIMessage("ALLOCP_PLEASE_ENTER_OTHER_POLICY_NAME_NONE",
                                                                          extraMsg,
                                                                          VLocalizedResource.WARNING),
                                          FSCommon.resource.getText("PRODUCT_NAME"),
                                          VOptionPane.WARNING_MESSAGE);
        } else if (0 >= m_subfsTable2List.getAllListViewObjects().size()) {
            // Reached only after the name has passed every check: the policy needs at least one
            // chosen volume.
            VOptionPane.showMessageDialog(VISISCommon.getActiveFrame(),
                                          FSCommon.resource.getUMIMessage("ALLOCP_PLEASE_SPECIFY_VOLUMES",
                                                                          VLocalizedResource.WARNING),
                                          FSCommon.resource.getText("PRODUCT_NAME"),
                                          VOptionPane.WARNING_MESSAGE);
        } else
            return true;
        // Every warning branch ends here, so true is returned only when all checks pass.
        return false;
    }

    /**
     * This function would return an AllocationPolicy.
     * 
     * @return An AllocationPolicy.
     *  
     */
    public AllocationPolicy getAllocationPolicy() {
        if (null == m_allocp)
            m_allocp = new AllocationPolicy();

        // Read again here rather than taken from verifyOptions, so the name is whatever the field
        // holds at this call.
        String policyName = m_policyNameTextField.getText().trim();
        Vector listViewObjects = m_subfsTable2List.getAllListViewObjects();

        m_allocp.setAllocpName(policyName);
        // The any-user flag is written before the early return below, so a checkbox change is
        // stored even when the volume selection is unchanged.
        m_allocp.setAnyUser(m_anyUserCheckBox.isSelected());

        Vector mdsVolumeObIDs = null;

        // get allocation volume data structures from the fs data structure
        Vector subfsList = m_fs.getSubFileSystems();

        // Both sizes are read once and used as loop bounds below.
        int subfsCount = subfsList.size();
        int numListViewObjects = listViewObjects.size();
        VxSubFileSystem subfs = null;

        /**
         * If the policy already has MDS volumes and they are the same as the
         * selected ones, the policy is returned without updating them.
         */
        if (null != m_allocp.getMDSVolumeNames()
                && 0 != m_allocp.getMDSVolumeNames().size()) {
            // Copied so the comparison works on a snapshot of the names the policy already holds.
            Vector oldMDSVolumeNames = new Vector(m_allocp.getMDSVolumeNames());
            // Equal counts plus containment count as the same selection regardless of order: old
            // names [a, b] and a chosen list [b, a] give sizes 2 == 2 and containsAll true, so the
            // stored IDs are kept.
            if (numListViewObjects == oldMDSVolumeNames.size()
                    && oldMDSVolumeNames.containsAll(listViewObjects)) {
                return m_allocp;
            }
        }

        // With nothing chosen, mdsVolumeObIDs stays null and is stored as null.
        if (0 < numListViewObjects) {
            // find out list of ids(used by CM) for volume names(used by UI)
            mdsVolumeObIDs = new Vector();
            // IDs are collected in the order of the file system's sub-file-system list, not the
            // order of the chosen list.
            for (int j = 0; j < subfsCount; j++) {
                subfs = (VxSubFileSystem) subfsList.get(j);
                /**
                 * this logic is to make sure that if the listViewObjects
                 * contains the volume name for subfs then we assign the
                 * corresponding ID to the MDS ids
                 */
                for (int i = 0; i < numListViewObjects; i++) {
                    // Matching compares each chosen entry's string form with the sub-file-system
                    // name; break stops after the first match, so each sub-file-system adds its ID
                    // at most once.
                    if (listViewObjects.get(i).toString().equals(subfs.getName())) {
                        mdsVolumeObIDs.add(subfs.getId());
                        break;
                    }
                }
            }
        }

        // store the selected volume names and their ids in the policy
        m_allocp.setMDSVolumeNames(listViewObjects);
        // A chosen name that matches no sub-file-system adds no ID, so this vector can hold fewer
        // entries than the names.
        m_allocp.setMDSVolObjIDs(mdsVolumeObIDs);

        return m_allocp;
    }

    /**
     * Starts from a fresh GridBagConstraints, so weights, insets and spans keep their defaults
     * unless a caller sets them.
     */
    private GridBagConstraints getConstraints(int xPos, int yPos, int anchor, int fill) {
        GridBagConstraints tmpGBC = new GridBagConstraints();
        tmpGBC.gridx = xPos;
        tmpGBC.gridy = yPos;
        tmpGBC.anchor = anchor;
        tmpGBC.fill = fill;
        return tmpGBC;
    }

    /**
     * Called once from the no-argument constructor; every widget that other methods use is created
     * here.
     */
    private void buildUI() {
        VLabel fsLabel = new VLabel(FSCommon.resource.getString("ALLOCP_FILE_SYSTEM"));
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
        // Links the label to the name field, so its mnemonic moves focus to that field.
        policyNameLabel.setLabelFor(m_policyNameTextField);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_NAME_C"),
                                          policyNameLabel);
        policyNameLabel.getAccessibleContext()
                .setAccessibleDescription(FSCommon.resource.getText("ALLOCP_NAME_C_DESC"));

        m_allVolumesCheckBox = new VoCheckBox();
        m_allVolumesCheckBox.setText(FSCommon.resource.getText("ALLOCP_PUT_ALL_VOLUMES_IN_POLICY"));

        m_subfsTable2List = new SubfsSummaryObTableView2ListPanel();
        m_subfsTable2List.setTableViewTitle(FSCommon.resource.getString("ALLOCP_VOLUMES_IN_VSET"));
        m_subfsTable2List.setListViewTitle(FSCommon.resource.getString("ALLOCP_SELECTED_VOLUMES"));

        m_subfsTable2List.setBorder(BorderFactory.createTitledBorder(FSCommon.resource.getString("ALLOCP_SPECIFY_VOLUMES_FOR_POLICY")));
        // The height is fixed at 250 while the width keeps the panel's own preferred width; the
        // minimum size is given the same values.
        m_subfsTable2List.setPreferredSize(new Dimension(m_subfsTable2List.getPreferredSize().width,
                                                         250));
        m_subfsTable2List.setMinimumSize(new Dimension(m_subfsTable2List.getPreferredSize().width,
                                                       250));

        m_anyUserCheckBox = new VoCheckBox();
        m_anyUserCheckBox.setText(FSCommon.resource.getString("ALLOCP_ALLOW_NON_ROOT_USERS_TO_ASSIGN_POLICY"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ALLOW_NON_ROOT_USERS_TO_ASSIGN_POLICY"),
                                          m_anyUserCheckBox);
        m_anyUserCheckBox.getAccessibleContext()
                .setAccessibleDescription(FSCommon.resource.getText("ALLOCP_ALLOW_NON_ROOT_USERS_TO_ASSIGN_POLICY_DESC"));

        // The inner grid has two rows: file system, spacer and volume set across five columns on
        // row 0, and policy name, then a spacer covering the remaining three columns, on row 1.
        VPanel labelPanel = new VPanel(new GridBagLayout());
        GridBagConstraints tmpGBC = getConstraints(0,
                                                   0,
                                                   GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.HORIZONTAL);
        // The right inset of 5 puts a gap between each label and the field beside it.
        tmpGBC.insets = new Insets(0, 0, 0, 5);

        labelPanel.add(fsLabel, tmpGBC);

        tmpGBC = getConstraints(1,
                                0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        labelPanel.add(m_fsTextField, tmpGBC);

        tmpGBC = getConstraints(2,
                                0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        // This empty panel is the only cell in the row with horizontal weight, so it absorbs the
        // extra width and pushes the volume set pair to the right edge.
        tmpGBC.weightx = 1.0;
        labelPanel.add(new VPanel(), tmpGBC);

        tmpGBC = getConstraints(3,
                                0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        tmpGBC.insets = new Insets(0, 0, 0, 5);
        labelPanel.add(vsetLabel, tmpGBC);

        tmpGBC = getConstraints(4,
                                0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        labelPanel.add(m_vsetTextField, tmpGBC);

        tmpGBC = getConstraints(0,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        // The top inset of 5 separates the policy name row from the file system row.
        tmpGBC.insets = new Insets(5, 0, 0, 5);
        labelPanel.add(policyNameLabel, tmpGBC);

        tmpGBC = getConstraints(1,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        tmpGBC.insets = new Insets(5, 0, 0, 0);
        labelPanel.add(m_policyNameTextField, tmpGBC);

        tmpGBC = getConstraints(2,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        tmpGBC.weightx = 1.0;
        // A span of 3 covers columns 2 to 4, so the spacer fills the width under the volume set
        // pair.
        tmpGBC.gridwidth = 3;
        labelPanel.add(new VPanel(), tmpGBC);

        tmpGBC = getConstraints(0,
                                0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        tmpGBC.insets = new Insets(5, 0, 5, 0);
        // Added to this panel at rows 0, 1 and 2: the label grid, the volume chooser, then the
        // any-user checkbox.
        add(labelPanel, tmpGBC);

        tmpGBC = getConstraints(0,
                                1,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        tmpGBC.insets = new Insets(0, 0, 5, 0);
        add(m_subfsTable2List, tmpGBC);

        tmpGBC = getConstraints(0,
                                2,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL);
        tmpGBC.insets = new Insets(0, 0, 5, 0);
        add(m_anyUserCheckBox, tmpGBC);

    }
}
