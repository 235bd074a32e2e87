/*
 * A titled panel that shows one allocation policy: its name, the volume ordering, the volumes
 * listed in a table, and whether non-root users may assign it. The full constructor and the public
 * `setData` both store the file system and the policy and then call the private `setData`, which
 * reads both fields. An empty or none policy name clears the order and any-user labels and gives
 * the table an empty volume list. Order codes 0, 1 and 2 each pick a label and a way of arranging
 * the table; other codes leave both as they were.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class GetAllocpPropertiesPanel extends VPanel
{
    private VLabel m_orderValueLabel = null;
    /**
     * Lists the policy's volumes against the file system's `getIData()` data; its sorting is set
     * by the policy's order code.
     */
    private SubfsSummaryObTableView m_subfsTableView = null;
    private VLabel m_anyUserValueLabel = null;
    private VoTextField m_policyNameTextField = null;
    /**
     * The policy on display; its name may be empty or the localized none text.
     */
    private AllocationPolicy m_allocp = null;
    private VxFileSystem m_fs = null;

    /**
     * The label becomes the panel's titled border; fields stay null until one of the `setData`
     * paths runs.
     */
    public GetAllocpPropertiesPanel(String label)
    {
	super();
	buildUI(label);
    }

    public GetAllocpPropertiesPanel(String label, VxFileSystem fs, AllocationPolicy allocp)
    {
	this(label);
	m_fs = fs;
	m_allocp = allocp;
	setData();
    }

    /**
     * Lets one panel be reused for another policy; it replaces both references and refreshes every
     * display field.
     */
    public void setData(VxFileSystem fs, AllocationPolicy allocp)
    {
	m_allocp = allocp;
	m_fs = fs;

	setData();
    }

    private void setData()
    {
	String allocpName = m_allocp.getAllocpName();
	m_policyNameTextField.setText(allocpName);
	// Treats an empty name and the localized none text (case ignored) the same, which covers the
	// none text that `GetAllocpFilePanel` writes for blank policy names.
	if( 0 >= allocpName.length() ||
	    true == allocpName.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE")))
	{
	    m_orderValueLabel.setText("");
	    // The table still gets the file system's data, but with an empty volume list, so no volume
	    // rows come from the last policy shown.
	    m_subfsTableView.setData(m_fs.getIData(), new Vector());
	    m_anyUserValueLabel.setText("");
	}
	else
	{
	    String orderString = null;
	    int order = m_allocp.getAllocpOrder();
	    // Order 0 keeps the volumes in the order the policy gives, and disables sorting so the
	    // user cannot reorder the view.
	    if( 0 == order )
	    {
		orderString = FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN");
        	// Unlike the other two branches, this passes the policy's own vector rather than a new
        	// `Vector` copy.
        	m_subfsTableView.setData(m_fs.getIData(), m_allocp.getMDSVolumeNames());
		m_subfsTableView.disableSorting();
	    }
	    else if( 1 == order )
	    {
		orderString =  FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL");
		// Order 1 sorts descending on free size and then turns sorting off, so the view keeps that
		// least-full order.
		m_subfsTableView.setData(m_fs.getIData(), new Vector(m_allocp.getMDSVolumeNames()));
		m_subfsTableView.sortDecendingOnFreeSize();
		m_subfsTableView.disableSorting();
	    }
	    else if( 2 == order )
	    {
		orderString = FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN");
		m_subfsTableView.setData(m_fs.getIData(), new Vector(m_allocp.getMDSVolumeNames()));
		// Order 2 sorts ascending on name and leaves sorting enabled, unlike orders 0 and 1.
		m_subfsTableView.sortAscendingOnName();
	    }
	    // Any other order code leaves `orderString` null, so the label keeps the text from an
	    // earlier call, and the table is not refreshed either.
	    if ( null != orderString )
	    {
		m_orderValueLabel.setText(orderString);
	    }

	    String anyUserString = null;
	    // The flag maps directly to the localized yes or no text; one of the two branches always
	    // sets the string.
	    boolean allowed = m_allocp.isAnyUser();
	    if(true == allowed )
	    {
		anyUserString = FSCommon.resource.getString("ALLOCP_ANYUSER_YES");
	    }
	    else if(false == allowed )
	    {
		anyUserString = FSCommon.resource.getString("ALLOCP_ANYUSER_NO");
	    }
	    if ( null != anyUserString )
	    {
		m_anyUserValueLabel.setText(anyUserString);
	    }
	}
    }

    /**
     * Uses a three-column grid: name in row 0, order in row 1, the volumes label in row 2, the
     * table across rows 3–6, and the any-user flag in row 7.
     */
    private void buildUI(String label)
    {
	setLayout(new GridBagLayout());
	setBorder(BorderFactory.createTitledBorder(label));
	GridBagConstraints constraints = new GridBagConstraints();

	VLabel policyNameLabel = new VLabel(FSCommon.resource.getString("ALLOCP_NAME_C"));
	m_policyNameTextField = new VoTextField();
	// Display only; the name is set in `setData`.
	m_policyNameTextField.setEnabled(false);

	VLabel orderLabel = new VLabel(FSCommon.resource.getString("ALLOCP_ORDER_FOR_VOLUMES"));
	m_orderValueLabel = new VLabel();
        orderLabel.setLabelFor(m_orderValueLabel);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ORDER_FOR_VOLUMES"),
	    orderLabel
	);
        orderLabel.getAccessibleContext().setAccessibleDescription(
	    FSCommon.resource.getText("ALLOCP_ORDER_FOR_VOLUMES_DESC")
	);

	VLabel volumesLabel = new VLabel(FSCommon.resource.getString("ALLOCP_VOLUMES_IN_POLICY"));

	VPanel volumesPanel = new VPanel(new BorderLayout());
	m_subfsTableView = new SubfsSummaryObTableView();
	// The same 200×140 preferred and minimum size is set on both the table view and its wrapper,
	// so the grid keeps that much room for the table.
	m_subfsTableView.getViewComponent().setPreferredSize(new Dimension(200, 140));
	m_subfsTableView.getViewComponent().setMinimumSize(new Dimension(200, 140));
	volumesPanel.add(m_subfsTableView.getViewComponent(), BorderLayout.CENTER);
	volumesPanel.setPreferredSize(new Dimension(200, 140));
	volumesPanel.setMinimumSize(new Dimension(200, 140));

        volumesLabel.setLabelFor(m_subfsTableView.getViewComponent());
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_VOLUMES_IN_POLICY"), volumesLabel);
        volumesLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_VOLUMES_IN_POLICY_DESC"));

	VLabel anyUserLabel = new VLabel(FSCommon.resource.getString("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS"));
	m_anyUserValueLabel = new VLabel();
        anyUserLabel.setLabelFor(m_anyUserValueLabel);
 MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS"), anyUserLabel);
        anyUserLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS_DESC"));

	VPanel namePanel = new VPanel(new BorderLayout(5, 0));
	namePanel.add(policyNameLabel, BorderLayout.WEST);
	namePanel.add(m_policyNameTextField, BorderLayout.CENTER);

	// add namePanel
	constraints = getConstraints(0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	constraints.gridwidth = 3;
	constraints.insets = new Insets(5, 5, 5, 5);
	add(namePanel, constraints);

	// add orderLabel
	constraints = getConstraints(0, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	constraints.gridwidth = 1;
	constraints.insets = new Insets(5, 5, 5, 5);
	add(orderLabel, constraints);

	// add orderValueLabel
	constraints = getConstraints(1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	constraints.gridwidth = 2;
	constraints.insets = new Insets(5, 0, 5, 5);
	add(m_orderValueLabel, constraints);

	// add volumesLabel
	constraints = getConstraints(0, 2, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
	constraints.gridwidth = 3;
	constraints.insets = new Insets(5, 5, 5, 5);
	add(volumesLabel, constraints);

	// add volumesPanel
	constraints = getConstraints(0, 3, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
	// Takes four grid rows, so the any-user row begins at row 7.
	constraints.gridheight = 4;
	constraints.gridwidth = 3;
	constraints.insets = new Insets(0, 5, 5, 5);
	add(volumesPanel, constraints);

	// add anyUserLabel
	constraints = getConstraints(0, 7, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
	constraints.gridheight = 1;
	constraints.gridwidth = 2;
	constraints.insets = new Insets(5, 5, 5, 5);
	add(anyUserLabel, constraints);

	// add anyUserValueLabel
	constraints = getConstraints(2, 7, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH);
	constraints.gridheight = 1;
	constraints.gridwidth = 1;
	constraints.insets = new Insets(5, 0, 5, 5);
	add(m_anyUserValueLabel, constraints);
    }

    /**
     * Returns a new constraints object on each call, with `gridx`/`gridy`, anchor and fill set and
     * every other field at its default.
     */
    private GridBagConstraints getConstraints(int x, int y, int anchor, int fill)
    {
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridx = x;
	constraints.gridy = y;
	constraints.anchor = anchor;
	constraints.fill = fill;
	return constraints;
    }
}
