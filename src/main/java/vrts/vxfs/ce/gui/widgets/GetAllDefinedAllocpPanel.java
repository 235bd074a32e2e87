package vrts.vxfs.ce.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.util.resource.VLocalizedResource;

/**
 * Shows a file system's mount point, its volume set name and its defined allocation policies. A
 * toggle button adds or removes a panel listing the volumes of the selected policy.
 */
public class GetAllDefinedAllocpPanel extends VContentPanel implements
        ActionListener,
        ListSelectionListener
{
    private VxFileSystem		m_fs;
    private VoTextField		m_fsTextField;
    private VoTextField		m_vsetTextField;
    private AllocpTableView	m_allocpTableView;
    private VButton		m_volDetailsButton;
    private SubfsObTableView	m_subfsTableView;
    private VPanel		m_volDetailsPanel;
    private VLabel		m_volLabel;



    /**
     * default constructor
     */
    public GetAllDefinedAllocpPanel()
    {
	m_fs			= null;
	m_fsTextField		= null;
	m_vsetTextField		= null;
	m_allocpTableView	= null;
	m_volDetailsButton	= null;
	m_subfsTableView	= null;
	m_volDetailsPanel	= null;
	m_volLabel		= null;


	// buildUI must run before initListeners, which registers on the button and table that buildUI
	// creates.
	buildUI();
	initListeners();
    }


    /**
     * Constructor creates a panel with the given file system details
     *
     * @param	fs	VxFileSystem object
     */
    public GetAllDefinedAllocpPanel(VxFileSystem fs)
    {
	// this() builds the UI with no file system. m_fs must be set before setData, which reads it.
	this();
	m_fs	= fs;
	setData(fs.getAllDefinedAllocp());
    }


    /**
     * This method inserts the defined allocation policy name in the table
     * and populates the file system details.
     *
     * @param	data	ArrayList holding AllocationPolicy objects
     */
    private void setData(ArrayList data) {

	// m_fs and its volume set must be non-null here.
	m_fsTextField.setText(m_fs.getMount_point());
	m_vsetTextField.setText(m_fs.getVolumeSetAcPt().getName());
	m_allocpTableView.initAllocpTableView(data);
	// Selecting the first row gives the details toggle something to show. With an empty list
	// nothing is selected, and the show action prompts instead.
	if(0 < m_allocpTableView.getTable().getRowCount()) {
	    m_allocpTableView.getTable().setRowSelectionInterval(0, 0);
	}
    }


    /**
     * This public method inserts the defined allocation policy name in the
     * table and populates the file system details.
     *
     * @param	fs	VxFileSystem object
     *
     * @param	data	ArrayList holding AllocationPolicy objects
     */
    public void setData(VxFileSystem fs, ArrayList data) {
	// Assign first, because the private setData reads m_fs.
	m_fs	= fs;
	setData(data);
    }


    /**
     * Register Listeners
     */
    private void initListeners() {
	m_volDetailsButton.addActionListener(this);
	m_allocpTableView.getTable().getSelectionModel().addListSelectionListener(this);
    }


    /**
     * Processes the events fired by the components registered with this
     * class
     *
     * @param	e   the ActionEvent
     */
    public void actionPerformed(ActionEvent e) {

	// The button text doubles as the panel state: it reads the show string while details are
	// hidden and the hide string while they are shown. Matching is case-insensitive.
	if(e.getActionCommand().equalsIgnoreCase(FSCommon.resource.
		getString("ALLOCP_SHOW_VOLUME_DETAILS_BUTTON"))) {

	    // no row may be selected (e.g. everything has been deleted),
	    // so popup a message to select some policy
	    AllocpTable table	 = m_allocpTableView.getTable();
	    int		index	 = table.getSelectedRow();
	    // The check covers both no selection and an index past the current row count.
	    boolean rowChange	 = (-1 < index && index < table.getRowCount());
	    if(rowChange) {

		// The text flips before the panel is built, so valueChanged refreshes details from this
		// point on.
		m_volDetailsButton.setText(FSCommon.resource.getString("ALLOCP_HIDE_VOLUME_DETAILS_BUTTON"));
		m_volDetailsButton.setToolTipText(FSCommon.resource.getString("ALLOCP_HIDE_VOLUME_DETAILS_BUTTON_TOOLTIP"));
		onShowVolumeDetailsAction();
	    } else {

		// The button text stays on the show string and no panel is added.
		VOptionPane.showMessageDialog((VBaseFrame)Environment.
			getParentFrame(),
			FSCommon.resource.getUMIMessage(
			"ALLOCP_PLEASE_SELECT_POLICY", VLocalizedResource.WARNING),
			FSCommon.resource.getText("PRODUCT_NAME"),
			VOptionPane.WARNING_MESSAGE
		);
	    }
	} else if(e.getActionCommand().equalsIgnoreCase(FSCommon.resource.
		getString("ALLOCP_HIDE_VOLUME_DETAILS_BUTTON"))) {

	    m_volDetailsButton.setText(FSCommon.resource.getString("ALLOCP_SHOW_VOLUME_DETAILS_BUTTON"));
	    m_volDetailsButton.setToolTipText(FSCommon.resource.getString("ALLOCP_SHOW_VOLUME_DETAILS_BUTTON_TOOLTIP"));
	    onHideVolumeDetailsAction();
	}
    }


    /**
     * Listener for table row selection event.
     *
     * @param   e   the ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent e) {

	// Refresh only while details are shown and a row is selected. Before the first show,
	// m_volLabel and m_subfsTableView are still null.
	if(m_volDetailsButton.getText().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_HIDE_VOLUME_DETAILS_BUTTON")) && null != getSelectedAllocp()) {
	    setVolDetails(getSelectedAllocp());
	}
    }


    /**
     * Private method to carry out the actual action when the show volume
     * details button is clicked
     */
    private void onShowVolumeDetailsAction() {

	addVolDetailsPanel();
	setVolDetails(getSelectedAllocp());
	revalidate();
    }


    /**
     * Private method to carry out the actual action when the hide volume
     * details button is clicked
     */
    private void onHideVolumeDetailsAction() {

	removeVolDetailsPanel();
	revalidate();
    }


    /**
     * This method removes the volume details panel
     */
    private void removeVolDetailsPanel() {

	if(null != m_volDetailsPanel) {

	    m_volDetailsPanel.removeAll();
	    m_volDetailsPanel.setVisible(false);
	    remove(m_volDetailsPanel);

	    // The height goes back to a fixed 300, not to the height it had before showing. The width
	    // keeps the current preferred width.
	    m_allocpTableView.getViewComponent().setMinimumSize(new Dimension(
				m_allocpTableView.getViewComponent().getPreferredSize().width, 300));

	    m_allocpTableView.getViewComponent().setPreferredSize(new Dimension(
				m_allocpTableView.getViewComponent().getPreferredSize().width, 300));
	}
    }


    /**
     * This method returns the selected allocation policy
     */
    private AllocationPolicy getSelectedAllocp() {

	AllocpTable table	    = m_allocpTableView.getTable();
	int	    index	    = table.getSelectedRow();
	AllocationPolicy allocp	    = null;
	// Returns null when nothing is selected or the index is stale.
	if(-1 < index && index < table.getRowCount()) {
	    allocp	= m_allocpTableView.getTable().getAllocp(index);
	}
	return allocp;
    }


    /**
     * This method populates the details of a volume in volume details table
     *
     * @param	allocp	the allocation policy
     */
    private void setVolDetails(AllocationPolicy allocp) {

	// The policy shown is the current table selection.
	AllocationPolicy p	= getSelectedAllocp();
	String		 name	= p.getAllocpName();
	p.getMDSVolumeNames();
	int		 order	= p.getAllocpOrder();

	String tempStr	= FSCommon.resource.getString("ALLOCP_SPECIFIED_VOLUMES_IN") + " \"" + name + "\" :";
	m_volLabel.setText(tempStr);

	// Order 0 keeps the listed volume order and locks sorting. Order 1 sorts ascending by free
	// size, then locks sorting. Order 2 sorts ascending by name and leaves sorting on. Any other
	// value leaves the volume table unchanged.
	if(0 == order) {

	    m_subfsTableView.setData(m_fs.getIData(), new Vector(p.getMDSVolumeNames()));
	    m_subfsTableView.disableSorting();
	} else if(1 == order) {

	    m_subfsTableView.setData(m_fs.getIData(), new Vector(p.getMDSVolumeNames()));
	    m_subfsTableView.sortAscendingOnFreeSize();
	    m_subfsTableView.disableSorting();
	} else if(2 == order) {

	    m_subfsTableView.setData(m_fs.getIData(), new Vector(p.getMDSVolumeNames()));
	    m_subfsTableView.sortAscendingOnName();
	}
    }


    /**
     * This method adds the volume details panel
     */
    private void addVolDetailsPanel() {

	// A new panel and table are built on each show, and hide discards them.
	m_volDetailsPanel	= new VPanel();
	m_volDetailsPanel.setLayout(new BorderLayout());

	m_volLabel	    = new VLabel();
	m_subfsTableView    = new SubfsObTableView();

	m_volDetailsPanel.add(m_volLabel, BorderLayout.NORTH);
	m_volDetailsPanel.add(m_subfsTableView.getViewComponent(), BorderLayout.CENTER);


	// The details panel is 100 px high at the policy table's width.
	m_volDetailsPanel.setMinimumSize(new Dimension(
			m_allocpTableView.getViewComponent().getPreferredSize().width, 100));
	m_volDetailsPanel.setPreferredSize(new Dimension(
			m_allocpTableView.getViewComponent().getPreferredSize().width, 100));



	// The minimum is computed before the preferred size changes, so both get the same reduced
	// height. For example, a preferred height of 300 becomes 200, and with the 100 px details
	// panel the total stays near 300. If the preferred size were set first, the minimum would drop
	// to 100.
	m_allocpTableView.getViewComponent().setMinimumSize(new Dimension(
		    m_allocpTableView.getViewComponent().getPreferredSize().width,
		    m_allocpTableView.getViewComponent().getPreferredSize().height - 100)
	);

	m_allocpTableView.getViewComponent().setPreferredSize(new Dimension(
		    m_allocpTableView.getViewComponent().getPreferredSize().width,
		    m_allocpTableView.getViewComponent().getPreferredSize().height - 100)
	);

	// Set mnemonic and description
	m_volLabel.setLabelFor(m_subfsTableView.getViewComponent());
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_SPECIFIED_VOLUMES_IN"), m_volLabel);
	m_volLabel.getAccessibleContext().setAccessibleDescription(
	FSCommon.resource.getText("ALLOCP_SPECIFIED_VOLUMES_IN_DESC"));


	// Row 4 sits below the button row (row 3).
	gbc = getConstraints(0, 4, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	gbc.insets	= new Insets(5, 10, 0, 10);
	add(m_volDetailsPanel, gbc);
    }


    /**
     * This method builds the UI
     */
    private void buildUI() {

	// step 1: Prepare the ui components required
	VLabel volManagLabel = new VLabel(FSCommon.resource.getString(
		"ALLOCP_FILE_SYSTEM"));
	m_fsTextField    = new VoTextField();
	m_fsTextField.setColumns(15);
	m_fsTextField.setEnabled(false);
	VLabel volNameLabel = new VLabel(FSCommon.resource.getString(
	"ALLOCP_VSET"));
	m_vsetTextField  = new VoTextField();
	m_vsetTextField.setColumns(15);
	m_vsetTextField.setEnabled(false);

	VLabel allocLabel = new VLabel();
	allocLabel.setText(FSCommon.resource.
	getString("ALLOCP_ALL_DEFINED_ALLOCATION_POLICIES"));

	m_allocpTableView = new AllocpTableView();
	VPanel allocPolicyPane = m_allocpTableView.getViewComponent();
	allocLabel.setLabelFor(allocPolicyPane);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
	"ALLOCP_ALL_DEFINED_ALLOCATION_POLICIES"), allocLabel);
	allocLabel.getAccessibleContext().setAccessibleDescription(
	FSCommon.resource.
	getText("ALLOCP_ALL_DEFINED_ALLOCATION_POLICIES_DESC"));

	m_volDetailsButton = new VButton();
	m_volDetailsButton.setText(FSCommon.resource.getString("ALLOCP_SHOW_VOLUME_DETAILS_BUTTON"));
	m_volDetailsButton.setToolTipText(FSCommon.resource.getString("ALLOCP_SHOW_VOLUME_DETAILS_BUTTON_TOOLTIP"));


	// step 2: Place all the ui components required
	VPanel buttonPanel = new VPanel();
	buttonPanel.setLayout(new GridBagLayout());
	// The spacer at weightx 1 takes the spare width, keeping the button at its preferred size on
	// the left.
	gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	buttonPanel.add(m_volDetailsButton, gbc);
	gbc = getConstraints(1, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	gbc.weightx	= 1;
	buttonPanel.add(new VPanel(), gbc);

	VPanel normalPanel = new VPanel(new GridBagLayout());
	gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.HORIZONTAL);
	gbc.insets = new Insets(0, 0, 0, 5);
	normalPanel.add(volManagLabel, gbc);
	gbc = getConstraints(1, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	normalPanel.add(m_fsTextField, gbc);
	// This spacer pushes the volume set label and field to the right end of the row.
	gbc = getConstraints(2, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	gbc.weightx = 1;
	normalPanel.add(new VPanel(), gbc);
	gbc = getConstraints(3, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	gbc.insets = new Insets(0, 0, 0, 5);
	normalPanel.add(volNameLabel, gbc);
	gbc = getConstraints(4, 0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	normalPanel.add(m_vsetTextField, gbc);


	// Rows 0 to 3 hold the file system info, policy label, policy table and button row. Row 4 is
	// left for the details panel.
	gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.HORIZONTAL);
	gbc.insets = new Insets(10, 10, 0, 10);
	add(normalPanel, gbc);
	gbc = getConstraints(0, 1, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	gbc.insets = new Insets(10, 10, 0, 10);
	add(allocLabel, gbc);
	gbc = getConstraints(0, 2, GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL);
	gbc.insets = new Insets(5, 10, 5, 10);
	add(allocPolicyPane, gbc);

	gbc = getConstraints(0, 3, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL);
	gbc.insets = new Insets(5, 10, 5, 10);
	add(buttonPanel, gbc);
    }


    /**
     * private convenience method to build the various constraints for
     * laying out the UI components.
     *
     * @param	gridx		useful to set the x-axis cell position
     *				via gridbag
     *
     * @param	gridy		useful to set the y-axis cell position
     *				via gridbag
     *
     * @param	anchor		useful to set the anchor for this cell
     *
     * @param	fill		useful to set the fill for this cell
     */
    private GridBagConstraints getConstraints(int gridx, int gridy,
    int anchor, int fill) {

	// Fields not set here keep the GridBagConstraints defaults: weights 0, one cell, no insets.
	// Callers adjust weightx or insets afterwards.
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx	= gridx;
	gbc.gridy	= gridy;
	gbc.anchor	= anchor;
	gbc.fill	= fill;

	return gbc;
    }
}
