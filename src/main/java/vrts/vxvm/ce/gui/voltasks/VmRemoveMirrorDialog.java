/*
 * Runs a modal task dialog that removes mirrors from one volume, either by picking specific plexes
 * in a two-list panel or by entering a count and sorting storage into preserved and removal lists.
 * buildUI decides which panels and controls exist, from whether the volume is layered and from the
 * result of VxVmCommon.getOSType. updateMethod then places one panel in a single shared layout
 * slot, and the method field records which mode is on screen. On OK, validateData checks the
 * request against the volume's current mirror count and asks for confirmation before the action's
 * doOperation runs. getVolRemoveMirrorOp and getPlexRemoveMirrorOps build operation objects from
 * whatever the panels hold at call time.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmStorageTreeTable2ListsPanel;
import vrts.vxvm.ce.gui.widgets.renderers.PlexCellRenderer;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovemirror;
import vrts.util.resource.VLocalizedResource;

public class VmRemoveMirrorDialog extends VmTaskDialog
    implements ActionListener {
	private VBaseFrame	 parent;
	private VmIAction	 action;
	private VmVolume	 volume;

	private VContentPanel	 cp;
	private VmVolumeRemovemirror volRemoveMirrorOP;
	private Vector 		 plexRemoveMirrorOPs;
	
	/**
	 * The two mode values double as combo box indices: buildUI inserts each item at its constant's
	 * index, so setSelectedIndex(method) and the index-to-method comparison in actionPerformed
	 * both depend on these values staying 0 and 1.
	 */
	public static final int REMOVE_BY_MIRROR = 1;
	public static final int REMOVE_BY_DISK = 0;

	private VLabel 		lblMethod;
	private VoComboBox 	cmbMethod;
	private VLabel 		lblQuantity;
	private VIntegerTextField txtQuantity;

	private List2ListPanel	pnlMirror;
	private VxVmStorageTreeTable2ListsPanel pnlStorage;

	/**
	 * Current mode, either REMOVE_BY_DISK or REMOVE_BY_MIRROR; buildUI sets it, updateMethod
	 * rewrites it on every switch, and validateData branches on it.
	 */
	private int 		method;
	/**
	 * Shared slot below the separator that holds either the mirror panel or the storage panel; it
	 * spans four columns and three rows with full weight, so the swapped-in panel takes the spare
	 * space.
	 */
	private GridBagConstraints panelConstraints;
		
	/**
	 * The mode is preset to by-mirror here, but buildUI may overwrite it before the first layout.
	 */
	public VmRemoveMirrorDialog(VBaseFrame parent, VmVolume vol, VmIAction action) {
		super(parent, true, "RemoveMirrorDialog_TITLE", vol);
		this.parent = parent;
		this.volume = vol;
		this.action = action;
		method = REMOVE_BY_MIRROR;
		buildUI();
	}

	private void buildUI() {

		VLabel vlblvolume = new VLabel (VxVmCommon.resource
				.getText("VOLUME_NAME_ID"));

		VLabel lblvolname = new VLabel (volume.getName());

		vlblvolume
			.getAccessibleContext()
			.setAccessibleDescription(
					VxVmCommon.resource.getText("VOLUME_NAME_DESCR"));

		vlblvolume.setLabelFor(lblvolname);

		// non-layered volumes allow selecting individual mirrors
		if (!volume.isLayered()) {
			// pnlMirror exists only for non-layered volumes; for layered volumes it stays null,
			// and every later use of it is guarded or reached only in by-mirror mode.
			pnlMirror = new List2ListPanel();
			pnlMirror.setDefaultListCellRenderer(new PlexCellRenderer());
			pnlMirror.setPreferredSize(new Dimension(500, 200));
			pnlMirror.setList1Title(VxVmCommon.resource.getText
					("RemoveMirrorDialog_AVAILABLE_MIRRORS"));
			pnlMirror.setList2Title(VxVmCommon.resource.getText
					("RemoveMirrorDialog_SELECTED_MIRRORS"));
			pnlMirror.setLeftPaneName(VxVmCommon.resource.getText
					("RemoveMirrorDialog_AVAILABLE_MIRRORS_LIST"));
			pnlMirror.setLeftPaneDescription(VxVmCommon.resource.getText
					("RemoveMirrorDialog_AVAILABLE_MIRRORS_LIST_DESCR"));
			pnlMirror.setRightPaneName(VxVmCommon.resource.getText
					("RemoveMirrorDialog_SELECTED_MIRRORS_LIST"));
			pnlMirror.setRightPaneDescription(VxVmCommon.resource.getText
					("RemoveMirrorDialog_SELECTED_MIRRORS_LIST_DESCR"));
			// Both lists are cleared before filling, so the left list holds only the volume's
			// candidate plexes and nothing starts out selected.
			pnlMirror.removeList1Objects();
			pnlMirror.removeList2Objects();
			// When getOSType returns 0 the candidates are the volume's non-snapshot plexes; for
			// any other value they are its data plexes.
			if (VxVmCommon.getOSType(volume) == 0){
				pnlMirror.addList1Objects(volume.getNonSnapPlexes());
			}
			else{
				pnlMirror.addList1Objects(volume.getDataPlexes());
			}
			method = REMOVE_BY_MIRROR;
		}

		// For any OS type other than 0, the count field and storage panel are built. The method
		// combo is built only if a mirror panel also exists, because a layered volume has no
		// mirror list to switch to.
		if (VxVmCommon.getOSType(volume) != 0){
			if( pnlMirror != null){
				lblMethod = new VLabel (VxVmCommon.resource
						.getText("RemoveMirrorDialog_REMOVE_MIRRORS"));
				// Items are inserted at indices 0 and 1 in that order, so each combo index equals
				// its mode constant.
				cmbMethod = new VoComboBox(10);
				cmbMethod.insertItemAt(VxVmCommon.resource.getText
						("RemoveMirrorDialog_REMOVE_QUANTITY_DISK"),REMOVE_BY_DISK);
				cmbMethod.insertItemAt(VxVmCommon.resource.getText
						("RemoveMirrorDialog_REMOVE_MIRROR"),REMOVE_BY_MIRROR);
				cmbMethod.addActionListener(this);

				lblMethod.getAccessibleContext().setAccessibleDescription(
						VxVmCommon.resource.getText
						("RemoveMirrorDialog_REMOVE_MIRRORS_DESCR"));

				lblMethod.setLabelFor(cmbMethod);
				MnemonicUtil.setMnemonicToControl(
						VxVmCommon.resource.getMnemonic(
						"RemoveMirrorDialog_REMOVE_MIRRORS"),lblMethod);
			}
			
			lblQuantity = new VLabel (VxVmCommon.resource
					.getText("RemoveMirrorDialog_MIRROR_QUANTITY"));
			txtQuantity = new VIntegerTextField(5);
			lblQuantity.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText
					("RemoveMirrorDialog_MIRROR_QUANTITY_DESCR"));
			lblQuantity.setLabelFor(txtQuantity);
			MnemonicUtil.setMnemonicToControl(
					VxVmCommon.resource.getMnemonic
					("RemoveMirrorDialog_MIRROR_QUANTITY"),
					lblQuantity);

			pnlStorage = new VxVmStorageTreeTable2ListsPanel(volume.getDiskGroup(), false, volume, false);
			pnlStorage.setPreferredSize(new Dimension(500, 200));
			pnlStorage.setList1Title(VxVmCommon.resource.getText
					("RemoveMirrorDialog_PRESERVED_STORAGE"));
			pnlStorage.setList2Title(VxVmCommon.resource.getText
					("RemoveMirrorDialog_REMOVAL_STORAGE"));

			// A layered volume supports only by-disk removal; a non-layered one starts in
			// by-mirror mode.
			if(volume.isLayered()){
				method = REMOVE_BY_DISK;
			}else{
				method = REMOVE_BY_MIRROR;
			}	
		}
		// layout
		int row = 0;
		// Rows use two columns, label at 0 and control at 1, and row is bumped only after the
		// control, so optional rows that are left out leave no gaps.
		cp = new VContentPanel();
		cp.add(vlblvolume, new GridBagConstraints(
				0, row, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 1, 5), 0, 0));

		cp.add(lblvolname, new GridBagConstraints(
				1, row++, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 10, 0), 0, 0));

		if( cmbMethod != null){
			cp.add(lblMethod, new GridBagConstraints(
					0, row, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 10, 5), 0, 0));
			cp.add(cmbMethod, new GridBagConstraints(
					1, row++, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 10, 0), 0, 0));
		}

		if ( txtQuantity != null){
			cp.add(lblQuantity, new GridBagConstraints(
					0, row, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 10, 5), 0, 0));
			cp.add(txtQuantity, new GridBagConstraints(
					1, row++, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
					new Insets(0, 0, 15, 0), 0, 0));
		}
		cp.add(new VoSeparator(), new GridBagConstraints(
				0, row++, 4, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 10, 0), 0, 0));
		
		// Built after row has counted all the optional rows, so the panel slot always falls
		// directly under the separator.
		panelConstraints = new GridBagConstraints(
				0, row, 4, 3, 1, 1,
				GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0 );

		// Must run after cp and panelConstraints exist, because updateMethod adds the chosen panel
		// into cp at panelConstraints.
		updateMethod(method);

		// setSelectedIndex fires actionPerformed, but method already equals the index by then, so
		// the layout is not redone.
		if( cmbMethod != null)
			cmbMethod.setSelectedIndex(method);

		setVActionPanel(new VActionPanel(true, false, false, true, false, true));
		setVContentPanel(cp);
	}

	protected void okAction(ActionEvent ae) {
		// The wait cursor covers both the confirmation prompts and the operation; it is reset
		// below on every path, including failed validation and XError.
		setWaitCursor(true);
		if(validateData()){
			try {
				// On an XError the operation has shown the host's refusal and the dialog stays open.
				action.doOperation();
				// Reached only when doOperation returns without an XError.
				super.okAction(ae);
			} catch (XError e) {
				Bug.log(e);
			}
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent ae) {
		showHelpDocument("RemoveMirrorDialog");
	}

	/**
	 * Builds the volume-level operation from the storage panel's two lists and the count field.
	 * The count is negated, so entering 2 gives setNcopies(-2). It needs pnlStorage and
	 * txtQuantity, which exist only when getOSType is not 0. On an XError it logs and returns
	 * null.
	 */
	public VmVolumeRemovemirror getVolRemoveMirrorOp(){
		try{
			Vector preservedStorage = pnlStorage.getAllList1Objects();
			Vector removalStorage = pnlStorage.getAllList2Objects();

			VmVolumeRemovemirror vrm = new VmVolumeRemovemirror(volume);
			vrm.setAssignedStorage(preservedStorage, removalStorage);
			int numcopies = -1 *txtQuantity.getValue();
			vrm.setNcopies(numcopies);

			return vrm;
		}catch(XError x){
			Bug.log(x);
			return null;
		}
	}

	/**
	 * Wraps each plex in the right-hand list in a VmPlexRemovemirror, keeping the list order; an
	 * empty selection yields an empty Vector. It needs pnlMirror, which exists only for
	 * non-layered volumes.
	 */
	public Vector getPlexRemoveMirrorOps(){
		Vector plexes = pnlMirror.getAllList2Objects();
		Vector plexRemovemirrors = new Vector();
		for(int i = 0; i < plexes.size(); i++){
			VmPlex plex = (VmPlex)plexes.elementAt(i);
			plexRemovemirrors.addElement(new VmPlexRemovemirror(plex));
		}
		return plexRemovemirrors;
	}

	public String getID() {
		return "RemoveMirrorDialog";
	}

	/**
	 * Swaps the panel in the shared slot: the other panel is removed first so only one occupies
	 * the slot, and updateUI refreshes the display. By-disk mode needs pnlStorage, lblQuantity and
	 * txtQuantity to have been built.
	 */
	public void updateMethod(int methodType){
		if(methodType == REMOVE_BY_DISK){

		    if( pnlMirror != null){
			cp.remove(pnlMirror);
		    }
		    cp.add(pnlStorage, panelConstraints);
		    cp.updateUI();

		    lblQuantity.setEnabled(true);
		    txtQuantity.setEnabled(true);
		    setInfoMessage(VxVmCommon.resource
				   .getText("RemoveMirrorDialog_BY_DISK"));
		}else{

		    if(pnlStorage != null){
			cp.remove(pnlStorage);
		    }
		    cp.add(pnlMirror, panelConstraints);
		    cp.updateUI();

		    // txtQuantity is null when getOSType returned 0, since that path builds no count
		    // field.
		    if( txtQuantity != null){
			lblQuantity.setEnabled(false);
			txtQuantity.setEnabled(false);
		    }
		    setInfoMessage(VxVmCommon.resource
				   .getText("RemoveMirrorDialog_BY_MIRROR"));
		}
		method = methodType;
	}

	public void actionPerformed(ActionEvent evt) {
		// Re-lays out only when the chosen index differs from the current mode, so repeated or
		// programmatic selections of the same item do nothing.
		if(evt.getSource().equals(cmbMethod)){
			int idx = cmbMethod.getSelectedIndex();
			if( method != idx )
				updateMethod(idx);
		}
	}


	public int getMethod() {
		return this.method;
	}
	
	/**
	 * Returns false after a warning for any request it rejects, or when the user declines a
	 * confirmation. Every case is measured against the volume's current mirror count.
	 */
	public boolean validateData(){
		boolean ret = true;
		int prevNumMirrors = volume.getNummirrors();
		// A volume reporting fewer than one mirror is rejected before either mode is checked.
		if( prevNumMirrors < 1){
			String val = MessageFormat.format(VxVmCommon.resource
					.getText("RemoveMirrorDialog_HAS_NO_MIRROR"),
					volume.getName());
			VOptionPane.showMessageDialog(
					this,
					VxVmCommon.resource
					.getUMIMessage("RemoveMirrorDialog_HAS_NO_MIRROR",val,
							VLocalizedResource.WARNING),
							VxVmCommon.resource.getText ("PRODUCT_NAME"),
					        VOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if( method == REMOVE_BY_DISK){
			// Example with 3 mirrors: 0 is rejected, 4 is too many, 3 would remove them all, 2
			// leaves one copy and gets the specific confirmation, and 1 gets the generic CONFIRM1
			// prompt.
			int toRemove = txtQuantity.getValue();
			if( toRemove == 0 ){
				VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource
							.getUMIMessage("RemoveMirrorDialog_ZERO_MIRROR", 
												VLocalizedResource.WARNING),
						VxVmCommon.resource.getText ("PRODUCT_NAME"),
				        VOptionPane.WARNING_MESSAGE);
				return false;
			}else if( toRemove > prevNumMirrors){
				String message = MessageFormat.format(VxVmCommon.resource
						.getText("RemoveMirrorDialog_TOOMANY_MIRRORS"),
						volume.getName(), new Integer(prevNumMirrors));
				VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource
							.getUMIMessage("RemoveMirrorDialog_TOOMANY_MIRRORS",
										   message, VLocalizedResource.WARNING),
											VxVmCommon.resource.getText ("PRODUCT_NAME"),
				        VOptionPane.WARNING_MESSAGE);
				return false;
			}else{
				if(toRemove == prevNumMirrors){
					VOptionPane.showMessageDialog(
							this,
							VxVmCommon.resource
								.getUMIMessage("RemoveMirrorDialog_REMOVE_ALL_MIRRORS", 
										VLocalizedResource.WARNING),
							VxVmCommon.resource.getText ("PRODUCT_NAME"),
					        VOptionPane.WARNING_MESSAGE);
					return false;
				}else if((toRemove + 1) == prevNumMirrors){
					String message = VxVmCommon.resource
						.getText("RemoveMirrorDialog_CONFIRM");
					// Argument 0 is the count plus a singular or plural noun, switched to plural
					// when the count is above 1; argument 1 is the volume name. Both are formatted
					// into the CONFIRM text.
					Object[] msgObj = new Object[2];
					msgObj[0] = new StringBuffer().append(toRemove).append(" ")
						.append(VxVmCommon.resource
						.getText("RemoveMirrorDialog_DATA_COPY"))
						.toString();
					if( toRemove > 1){
						msgObj[0] = new StringBuffer().append(toRemove).append(" ")
							.append(VxVmCommon.resource
							.getText("RemoveMirrorDialog_DATA_COPIES"))
							.toString();
					}
					msgObj[1] = volume.getName();
					message = MessageFormat.format(message, msgObj);
					int res = VOptionPane.showDefaultNoConfirmationDialog(
							this,
							VxVmCommon.resource.getText
							("REMOVE_MIRROR_TITLE_ID"),
							message, false,false, true);
					// Only YES_ANSWER counts as consent; any other result from the dialog makes
					// validation fail.
					ret = (res == VOptionPane.YES_ANSWER) 
											? true : false ;
				}else{
					String message = VxVmCommon.resource
						.getText("RemoveMirrorDialog_CONFIRM1");
					int res = VOptionPane.showDefaultNoConfirmationDialog(
							this,
							VxVmCommon.resource.getText
							("REMOVE_MIRROR_TITLE_ID"),
							message, false, false, true );
					ret = (res == VOptionPane.YES_ANSWER) ? true : false ;
				}
			}
		}else{
			// remove by mirror name
			Vector plexes = pnlMirror.getAllList2Objects();
			// In this mode the count is the number of plexes moved to the right-hand list, checked
			// with the same rules as the by-disk count.
			int toRemove = plexes.size();
			if( plexes.size() == 0 ){
				VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource
							.getUMIMessage("RemoveMirrorDialog_NO_MIRROR",
									VLocalizedResource.WARNING),
							VxVmCommon.resource.getText ("PRODUCT_NAME"),
					        VOptionPane.WARNING_MESSAGE);
				return false;
			}else if(toRemove == prevNumMirrors){
				VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource
							.getUMIMessage("RemoveMirrorDialog_REMOVE_ALL_MIRRORS", 
										   VLocalizedResource.WARNING),
							VxVmCommon.resource.getText ("PRODUCT_NAME"),
					        VOptionPane.WARNING_MESSAGE);
				return false;
			}else if((toRemove + 1) == prevNumMirrors){
				String message = VxVmCommon.resource
					.getText("RemoveMirrorDialog_CONFIRM");
				Object[] msgObj = new Object[2];
				msgObj[0] = new StringBuffer().append(toRemove).append(" ")
					.append(VxVmCommon.resource
					.getText("RemoveMirrorDialog_MIRROR")).toString();
				if( toRemove > 1){
					msgObj[0] = new StringBuffer().append(toRemove).append(" ")
					.append(VxVmCommon.resource.getText
					("RemoveMirrorDialog_MIRRORS")).toString();
				}
				msgObj[1] = volume.getName();
				message = MessageFormat.format(message, msgObj);
				int res = VOptionPane.showDefaultNoConfirmationDialog(
						this,
						VxVmCommon.resource.getText
						("REMOVE_MIRROR_TITLE_ID"),
						message, false,false,true);
				ret = (res == VOptionPane.YES_ANSWER) ? true : false ;
			}else{
				String message = VxVmCommon.resource
					.getText("RemoveMirrorDialog_CONFIRM2");
				int res = VOptionPane.showDefaultNoConfirmationDialog(
						this,
						VxVmCommon.resource.getText
						("REMOVE_MIRROR_TITLE_ID"),
						message, false, false,true);
				ret = (res == VOptionPane.YES_ANSWER) ? true : false ;
			}
		}
		// ret is false here only when a confirmation prompt was declined; every other rejection
		// has already returned.
		if(!ret) 
			return false;
		else
			return true;
	}
}
