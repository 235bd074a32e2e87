/*
 * Shows the allocation policies defined on one file system and the details of the one picked. A
 * combo box lists the policy names with a localized "none" entry at index 0; picking a name loads
 * that policy from the file system, and setData(AllocationPolicy) fills in its volume order, a
 * table of its volumes and whether non-root users may assign it. The none entry clears those
 * details instead. getSelectedAllocpName reports the choice, and each combo change is reported
 * through the optional ChangeInterface.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class AssignAllocpPropertiesPanel extends VPanel implements ItemListener {
	private VoComboBox m_namesComboBox = null;
	private VLabel m_orderValueLabel = null;
	private SubfsSummaryObTableView m_subfsTableView = null;
	private VLabel m_anyUserValueLabel = null;
	private VxFileSystem m_fs = null;
	private String m_strWhichPolicy = null;
	private ChangeInterface m_changeInterface = null;
	
	/**
	 * The given title becomes the panel's border text.
	 */
	public AssignAllocpPropertiesPanel(String strWhichPolicy){
		buildUI(strWhichPolicy);
		initListener();
	}

	/**
	 * Lists the file system's policies and starts on the none entry.
	 */
	public AssignAllocpPropertiesPanel(String strWhichPolicy, VxFileSystem vxFileSystem){
		this(strWhichPolicy);		
		m_fs = vxFileSystem;
		setData();
	}
	public void setWhichPolicy(String strWhichPolicy){
		m_strWhichPolicy = strWhichPolicy;
	}
	
	public void setChangeInterface(ChangeInterface changeInterface){
		m_changeInterface =  changeInterface;
	}
	
	/**
	 * The event's state change is not checked, so each item event, deselection included, reloads
	 * the details for whatever item is currently selected.
	 */
	public void itemStateChanged(ItemEvent arg0) {
		if(null != m_namesComboBox && m_namesComboBox == arg0.getSource()){
			if(null != m_changeInterface){
				m_changeInterface.setChangedNotify();
			}
			AllocationPolicy allocPolicy = null;
			String name = m_namesComboBox.getSelectedItem().toString();
			// The none entry is matched case-insensitively and needs no lookup, so a placeholder
			// policy carrying just the none name is built locally.
			if(name.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE"))){
				allocPolicy = new AllocationPolicy();
				allocPolicy.setAllocpName(FSCommon.resource.getString("ALLOCP_NONE"));				
			}else{				
				// A wait cursor is shown during the file system lookup and the previous cursor
				// restored after it.
				Cursor cursor =  getCursor();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				allocPolicy = m_fs.getAllocp(name);
				setCursor(cursor);
			}
			setData(allocPolicy);
		}
	}

	private void initListener() {
		m_namesComboBox.addItemListener(this);
	}
	
	/**
	 * Maps the none entry to an empty string; any other name is returned as listed.
	 */
	public String getSelectedAllocpName(){
	
		String name = m_namesComboBox.getSelectedItem().toString();
		if(name.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE"))){
			name = "";
		}
		return name;
	}
	
	private void setData(){
		// Prepends the none entry so it is the model's first item, which the new model selects by
		// default; setData then finds it already selected.
		ArrayList names = m_fs.getAllDefinedAllocpNames();
		names.add(0,FSCommon.resource.getString("ALLOCP_NONE"));
		m_namesComboBox.setModel(new DefaultComboBoxModel(names.toArray()));
		AllocationPolicy allocPolicy = getNonePolicy();
		setData(allocPolicy);
	}
	
	private AllocationPolicy getNonePolicy(){
		AllocationPolicy none = new AllocationPolicy();
		none.setAllocpName(FSCommon.resource.getString("ALLOCP_NONE"));
		return none;
	}
	
	/**
	 * Order code 0 keeps the policy's volume order and disables sorting, 1 sorts by free size
	 * descending and then disables sorting, 2 sorts by name ascending and leaves sorting on.
	 */
	public void setData(AllocationPolicy allocp) {
						

		// Selection is only changed when it differs, because setSelectedItem fires item events
		// that call back into this method through itemStateChanged; the check ends that cycle once
		// the names match.
		if(!(m_namesComboBox.getSelectedItem().toString().equals(allocp.getAllocpName()))){
			m_namesComboBox.setSelectedItem(allocp.getAllocpName());
		}
		
		if(!allocp.getAllocpName().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_NONE")) ){
		
			String orderLabelString = null;
			int myallocporder = allocp.getAllocpOrder();
			if ( 0 == myallocporder ) {
				orderLabelString = FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN");
				m_subfsTableView.setData(m_fs.getIData(), allocp.getMDSVolumeNames());
				m_subfsTableView.disableSorting();
			}else if ( 1 == myallocporder) {
				orderLabelString = FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL");                                                    
				m_subfsTableView.setData(m_fs.getIData(), new Vector(allocp.getMDSVolumeNames()));
				m_subfsTableView.sortDecendingOnFreeSize();
				m_subfsTableView.disableSorting();
			}else if ( 2 == myallocporder ) {
				orderLabelString = FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN");
				m_subfsTableView.setData(m_fs.getIData(), new Vector(allocp.getMDSVolumeNames()));
				m_subfsTableView.sortAscendingOnName();
			}  
			// Null only for an order code other than 0, 1 or 2, in which case the label and table
			// keep their previous content.
			if ( null != orderLabelString ) {
				m_orderValueLabel.setText( orderLabelString );
			}
			// anyuser
			String anyuserString = null;
			boolean isanyuser = allocp.isAnyUser();
			if ( true == isanyuser ) {
					anyuserString = FSCommon.resource.getString("ALLOCP_ANYUSER_YES");
			} else if ( false == isanyuser ) {
					anyuserString = FSCommon.resource.getString("ALLOCP_ANYUSER_NO");
			}
			if ( null != anyuserString ) {
				m_anyUserValueLabel.setText(anyuserString);
			}
		}else{
			// None selected: the labels are blanked and the table is refilled with an empty volume
			// list against the same file system data.
			m_orderValueLabel.setText("");                                                    
			m_subfsTableView.setData(m_fs.getIData(), new Vector());
			m_anyUserValueLabel.setText("");
		}
	}
	
	/**
	 * Rebinds to another file system and reloads its policy names, which resets the selection to
	 * none.
	 */
	public void setData(VxFileSystem vxFileSystem) {
		m_fs = vxFileSystem;
		setData();
	}
	
	/**
	 * Grid of three columns: the combo row spanning all three, order label and value, the volumes
	 * caption, the table over rows 3 to 6 filling both ways, then the non-root-user label and
	 * value at row 7.
	 */
	private void buildUI(String strWhichPolicy) {		
		
		setLayout(new GridBagLayout());

		setBorder(BorderFactory.createTitledBorder(strWhichPolicy));

		GridBagConstraints gbc = new GridBagConstraints();

		// Selection from name combos.
		VLabel namesComboLabel = new VLabel(FSCommon.
			resource.getString("ALLOCP_SELECT_POLICY"));
		
		m_namesComboBox = new VoComboBox();
		namesComboLabel.setLabelFor( m_namesComboBox );
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_SELECT_POLICY"), namesComboLabel);
		namesComboLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("ALLOCP_SELECT_POLICY_DESC"));
		
		// order of allocationpolicy labels              
		VLabel orderLabel = new VLabel(FSCommon.
			resource.getString("ALLOCP_ORDER_FOR_VOLUMES"));  
		m_orderValueLabel = new VLabel();
		orderLabel.setLabelFor( m_orderValueLabel );
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ORDER_FOR_VOLUMES"), orderLabel);
		orderLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("ALLOCP_ORDER_FOR_VOLUMES_DESC"));
				
		// sub-filesystems
		VLabel volumesLabel = new VLabel( FSCommon.
			resource.getString("ALLOCP_VOLUMES_IN_POLICY"));
		m_subfsTableView= new SubfsSummaryObTableView();
		VPanel subfsPanel = new VPanel(new BorderLayout());		

		//setting the preferred and minimum size of the table
		
		m_subfsTableView.getViewComponent().setPreferredSize(new Dimension(200,140));
		// The table view and its wrapper are both held at 200 by 140, preferred and minimum, so
		// the grid cannot shrink the table below that.
		m_subfsTableView.getViewComponent().setMinimumSize(new Dimension(200,140));
		
		subfsPanel.add(m_subfsTableView.getViewComponent(), BorderLayout.CENTER);
		subfsPanel.setPreferredSize(new Dimension(200,140));
		subfsPanel.setMinimumSize(new Dimension(200,140));
		
		
		volumesLabel.setLabelFor( m_subfsTableView.getViewComponent() );
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_VOLUMES_IN_POLICY"), volumesLabel);
		volumesLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("ALLOCP_VOLUMES_IN_POLICY_DESC"));
			
		// anyuser
		VLabel anyuserLabel = new VLabel(FSCommon.
			resource.getString("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS"));           
		m_anyUserValueLabel = new VLabel();
		anyuserLabel.setLabelFor( m_anyUserValueLabel );
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS"), anyuserLabel);
		anyuserLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS_DESC"));
		
		// put label and combo side by side in a panel.
		VPanel namesVPanel = new VPanel(new BorderLayout(5,0));
		// Label and combo share one BorderLayout row with a 5-pixel gap, so the combo takes the
		// remaining width.
		namesVPanel.add(namesComboLabel, BorderLayout.WEST);
		namesVPanel.add(m_namesComboBox, BorderLayout.CENTER);
		
		// policy name
		gbc = getConstraints(0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.gridwidth = 3;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(namesVPanel, gbc);

		// order
		gbc = getConstraints(0, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 5, 5, 5);
		add(orderLabel, gbc);

		gbc = getConstraints(1, 1, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.gridwidth = 2;        
		gbc.insets = new Insets(5, 0, 5, 5);
		add(m_orderValueLabel, gbc);

		// sub-filesystem labels
		gbc = getConstraints(0, 2, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL);
		gbc.gridwidth = 3;        
		gbc.insets = new Insets(5, 5, 5, 5);
		add(volumesLabel, gbc);

		// sub-filesystems table
		gbc = getConstraints(0, 3, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH);
		gbc.gridheight = 4;    
		gbc.gridwidth = 3;           
		gbc.insets = new Insets(0, 5, 5, 5);
		add(subfsPanel, gbc);

		// anyuser
		gbc = getConstraints(0, 7, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH);
		gbc.gridheight = 1;                
		gbc.gridwidth = 2;           
		gbc.insets = new Insets(5, 5, 5, 5);
		add(anyuserLabel, gbc);

		gbc = getConstraints(2, 7, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH);
		gbc.gridheight = 1;                
		gbc.gridwidth = 1;           
		gbc.insets = new Insets(5, 0, 5, 5);
		add(m_anyUserValueLabel, gbc);
	}

	/**
	 * Fresh constraints per call, so gridwidth, gridheight and insets set for one cell do not leak
	 * into the next.
	 */
	private GridBagConstraints getConstraints(int x, int y,
			int anchor, int fill) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;gbc.gridy = y;
		gbc.anchor = anchor;
		gbc.fill = fill;
		return gbc;
	}
}
