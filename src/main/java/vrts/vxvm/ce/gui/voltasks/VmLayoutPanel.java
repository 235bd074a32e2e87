/*
 * Lets the user choose between concatenated and striped layouts for an existing volume, with a
 * column count and a stripe unit size for striping. The panel starts from the first plex of type 3
 * in the volume, if there is one, taking its column count and stripe size. Otherwise it uses 2
 * columns and 128. The spinner buttons keep numCol between columnMin and columnMax and copy it
 * into the column field. Striping controls stay disabled when the disk group has fewer than two
 * disks.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VmLayoutPanel extends VContentPanel
	implements ActionListener {
	
	private VIntegerTextField		txtColumnNum;
	private VLabel				lblColumnNum;
	private VLabel				lblUnitSize;
	private VIntegerTextField		txtUnitSize;
	private VButtonGroup			layoutGroup;
	private VoRadioButton			btnStriped, btnConcatenated;
	private VContentPanel		chkboxPanel;
	private VContentPanel		colStripePanel;
	private VContentPanel		layoutPanel;
	Spinner	nocSpinner;

	/**
	 * Initial column text; build overwrites it from a striped plex.
	 */
	private String strColumns = "2";  // default
	/**
	 * Baseline stripe size; newStripeSize reports a change only when the field differs from this
	 * text.
	 */
	private String strStripeSize = "128";
	IData currentObject;
	VmDiskGroup diskGroup;
	VmVolume volume;
	int numdisks = 0;
	/**
	 * Changed by the spinner and setNumCol. Typing in the column field does not update it, so
	 * getNumCol and getNumberColumns can differ.
	 */
	private int numCol; // latest column count
	private int bytePerBlock = 512;
	int columnMax = 999;
	int columnMin = 2;
	
	private int OSType;


	/**
	 * A volume without a disk group leaves numdisks at 0, which disables striping in build.
	 */
	public VmLayoutPanel(VmVolume volume) {
		currentObject = volume.getIData();
		OSType = VxVmCommon.getOSType(currentObject);
		diskGroup = volume.getDiskGroup();
		if (diskGroup != null)
  		  numdisks = diskGroup.getNumdisks();
		this.volume = volume;
		build();
	}

	public void build() {
		boolean hasStripedLayout = false;
		Vector plexes  = volume.getPlexes();
		numCol = Integer.parseInt(strColumns);
		
		// Only the first plex of type 3 is used; the break ignores any later ones.
		for (int i=0; i < plexes.size(); i++) {
			VmPlex plex =  ((VmPlex) plexes.elementAt(i));
			if (plex.getType() != 3)
				continue;
			hasStripedLayout = true;
			int stripeUnit = plex.getStripe_size();
			numCol = plex.getNcol();
			strColumns = new Integer(numCol).toString();
			strStripeSize = new Integer(stripeUnit).toString();
			break;
		}
	
		setBorder(new EmptyBorder(VGuiGlobals.insets_8_0_0_0));

		int gridx;
		int gridy;

		layoutGroup = new VButtonGroup();
		layoutPanel = new VContentPanel();
		nocSpinner = new Spinner();	
		chkboxPanel = new VContentPanel();
		colStripePanel = new VContentPanel();

		gridx = 0;
		gridy = 0;
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.insets = VGuiGlobals.emptyInsets;
	
		//addConcatenatedLayout
		btnConcatenated = new VoRadioButton(
			VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_CONCAT"), true);
		layoutGroup.add(btnConcatenated);
		chkboxPanel.placeComponent(btnConcatenated, gbc);
		
		//addStripedLayout
		btnStriped = new VoRadioButton(
			VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_STRIPE"), false);
		layoutGroup.add(btnStriped);
		gridy++;
		gbc.gridy = gridy;
		chkboxPanel.placeComponent(btnStriped, gbc);
		
		//addStripedLayoutOptions
		lblColumnNum = new VLabel(
			VxVmCommon.resource.getText("VmAddMirrorDialog_COL_NUM"));
		
		txtColumnNum = colStripePanel.placeIntegerCaption(lblColumnNum, 
			0, 0, 1,1, 4,null, VGuiGlobals.emptyInsets);
		// Column -1 places the spinner right after the column field in row 0.
		colStripePanel.setConstraints(-1,0,1,1, 0,0,GridBagConstraints.WEST,GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
		colStripePanel.add(nocSpinner);
		
		if(VxVmCommon.getOSType(currentObject) == 0)
			lblUnitSize = new VLabel(
				VxVmCommon.resource.getText("VmAddMirrorDialog_STRIPE_WIN_UNIT"));
		else
			lblUnitSize = new VLabel(
				VxVmCommon.resource.getText("VmAddMirrorDialog_STRIPE_UNIT"));
		
		txtUnitSize = colStripePanel.placeIntegerCaption(
			lblUnitSize, 0, 1, 1, 1, 4, null, VGuiGlobals.emptyInsets);
		
		//add the chooseLayout label above the layout choices and options
		VLabel lblLayout = new VLabel(VxVmCommon.resource.getText(
			"VmAddMirrorDialog_CHOOSE_LAYOUT"));
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		layoutPanel.placeComponent(lblLayout, gbc);
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = VGuiGlobals.emptyInsets;
		layoutPanel.placeComponent(chkboxPanel, gbc);

		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = VGuiGlobals.insets_0_10_0_0;
		layoutPanel.placeComponent(colStripePanel, gbc);
		
		btnConcatenated.addActionListener(this);
		btnStriped.addActionListener(this);
		nocSpinner.getIncrementButton().addActionListener(this);
		nocSpinner.getDecrementButton().addActionListener(this);
		txtColumnNum.setText(strColumns);
		txtUnitSize.setText(strStripeSize);
		// Starts with the options disabled to match the default concatenated selection.
		setButtons(2);
		// With fewer than two disks, an existing striped plex still fills in the fields but leaves
		// concatenated selected.
		if (numdisks < 2) {
			btnStriped.setEnabled(false);
			txtUnitSize.setEnabled(false);
			txtColumnNum.setEnabled(false);
			nocSpinner.setEnabled(false);
			lblUnitSize.setEnabled(false);
			lblColumnNum.setEnabled(false);
		}
		else if (hasStripedLayout) {
			btnStriped.setSelected(true);
			setButtons(3);
		}
		btnConcatenated.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_CONCAT_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_VOLUME_CONCAT"), btnConcatenated);
		btnStriped.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_VOLUME_STRIPE_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_VOLUME_STRIPE"), btnStriped);
		lblColumnNum.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_COL_NUM_DESCR"));
		lblColumnNum.setLabelFor(txtColumnNum);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_COL_NUM"), lblColumnNum);
		lblUnitSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddMirrorDialog_STRIPE_UNIT_DESCR"));
		lblUnitSize.setLabelFor(txtUnitSize);
		if(VxVmCommon.getOSType(currentObject) == 0)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_STRIPE_WIN_UNIT"), lblUnitSize);
		else
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddMirrorDialog_STRIPE_UNIT"), lblUnitSize);
		this.setLayout(new BorderLayout());
		this.add(layoutPanel, BorderLayout.WEST);
	}
	
	public void setButtons(int layout) {
		// Any call resets columnMin to 2. Values other than 2 and 3 change nothing else.
		columnMin = 2;
  		if (layout == 3) {
			txtUnitSize.setEnabled(true);
			lblUnitSize.setEnabled(true);
			txtColumnNum.setEnabled(true);
			nocSpinner.setEnabled(true);
			lblColumnNum.setEnabled(true);
		} else if (layout == 2) {
			txtUnitSize.setEnabled(false);
			txtColumnNum.setEnabled(false);
			nocSpinner.setEnabled(false);
			lblUnitSize.setEnabled(false);
			lblColumnNum.setEnabled(false);
		}
	}

	public boolean isStriped() {
		return btnStriped.isSelected();
	}
	
	public boolean isConcatenated() {
		return btnConcatenated.isSelected();
	}
	
	public void setStripedSize(int stripedSize) {
		txtUnitSize.setText(Integer.toString(stripedSize));
	}
	
	/**
	 * Empty text falls back to the baseline with "s" appended, such as "128s". Text of six or more
	 * characters returns -1, so "65536" is converted but "131072" is not. The long result is cast
	 * to int.
	 */
	public int getStripedSize() { 
		String text = txtUnitSize.getText();
		if (text == null || text.equals("")) {
			text = strStripeSize;
			text += "s";
		}
		if (text.length() < 6)
			return (int) (NumUtil.sizeToLong(text, bytePerBlock));
		else
			return -1;
		
	}	

	public void setNumberColumns(int numberOfColumns) {
		txtColumnNum.setText(Integer.toString(numberOfColumns));
	}

	/**
	 * Accepts one to three characters, matching the spinner's limit of 999. Empty text gives -1.
	 */
	public int getNumberColumns() {
		if (txtColumnNum.getText().length() > 0 &&
		    txtColumnNum.getText().length() < 4)
			return Integer.parseInt(txtColumnNum.getText());
		else 
			return -1;
	}
	
	/**
	 * The codes depend on OSType. Concatenated gives 2 when OSType is 0 and 3 otherwise, and
	 * striped gives the reverse. setButtons uses 2 for concatenated and 3 for striped on every
	 * OSType.
	 */
	public int getSelectedLayout()
   	{
		if (isConcatenated())
			if (OSType == 0)
				return 2;
			else
				return 3;
		else
			if (OSType == 0)
				return 3;
			else
				return 2;
	}

	public String newStripeSize() {
		// Returns null when concatenated is selected or the stripe text equals the baseline, for
		// example "128" left unchanged.
		if (isConcatenated() == true)
		    return null;
		else if (isStriped()) {
		    String newStripeText = txtUnitSize.getText();
		    if (!strStripeSize.equals(newStripeText)) 
			return newStripeText;
		    
		}
		return null;
	}

	public void updateNumCol() {
		txtColumnNum.setText(Integer.toString(numCol));
	}

	public void setNumCol(int nocNow) {
		numCol = nocNow;
		updateNumCol();
	}

	public int getNumCol() {
		return numCol;
	}

	public void actionPerformed(ActionEvent e){
		if(e.getSource().equals(btnConcatenated)){
			setButtons(2);
		}
		if(e.getSource().equals(btnStriped)){
			setButtons(3);
		}
		
		if(e.getSource().equals(nocSpinner.getIncrementButton())){
			// At 999 the count stays at 999 and the field is not rewritten, so any text typed into
			// it remains.
			if (numCol < columnMax) {
				numCol++;
				updateNumCol();
			} else {
				numCol = columnMax;
			}
		}

		if(e.getSource().equals(nocSpinner.getDecrementButton())) {
			// Decrement stops at columnMin, which is 2.
			if (numCol > columnMin) {
				numCol--;
				updateNumCol();
			} else {
				numCol = columnMin;
			}
		}
	}


	/**
	 * Going below two disks forces concatenated and disables striping. Raising the count again
	 * does not re-enable any control.
	 */
	public void setDisksNum(int num) {
		this.numdisks = num;
		if (numdisks < 2) {
			btnConcatenated.setSelected(true);
			btnStriped.setEnabled(false);
   		  	txtUnitSize.setEnabled(false);
                	txtColumnNum.setEnabled(false);
			nocSpinner.setEnabled(false);
                	lblUnitSize.setEnabled(false);
                	lblColumnNum.setEnabled(false);
		} 
	}

}
