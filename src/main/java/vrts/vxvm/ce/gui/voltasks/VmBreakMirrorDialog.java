/*
 * Builds a dialog that dissociates a mirror (plex) from a volume and passes an optional drive
 * letter and file-system label along with the operation. The constructor first calls
 * getVolumeList, which copies the volume into the field that updatePlexList and validateInput
 * read. It then lays out the volume name, the volume's non-snapshot plexes, a label field and a
 * drive-letter panel. On OK, okAction runs validateInput, then builds and runs one
 * VmPlexDissocmirror per selected plex, and closes the dialog only if none of them throws XError.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.widgets.ChangeDriveLetterPathPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmPlexDissocmirror;
import vrts.vxvm.util.objects2.VmVolume;

// class VmBreakMirrorDialog - Dialog to Dissociate a Mirror
public class VmBreakMirrorDialog extends VmTaskDialog {

	private VmVolume object;
	private VmIAction action;
	/**
	 * Holds the same volume as object once getVolumeList has run; updatePlexList and validateInput
	 * read this field, while the constructor body uses its own parameter of the same name.
	 */
	private VmVolume volume;
	private Vector plexsInList;
	private Vector volumeInList;
	/**
	 * Position of the dialog's own volume among the multi-mirror volumes that getVolumeList
	 * returns.
	 */
	private int nSelIndex = 0;
	private ChangeDriveLetterPathPanel panelAssignDriveLetterPath;
	private GridBagConstraints gbc;
	private ImageList plexList = new ImageList( true );
	private String sColumn;
	private int plexCount = 0;
	private VBaseFrame baseframe;
	private VLabel lblVolume =
							new VLabel(
								VxVmCommon.resource.getText(
									"VOLUME_NAME_ID"));

	private VLabel description = new VLabel(
			VxVmCommon.resource.getText("VmBreakMirrorDialog_DESCRIPTION"),
			SwingConstants.LEFT );
	VoTextField vnTextField = new VoTextField( 20 );
	/**
	 * True only when the volume's file-system type is neither the localized raw-type text nor "-";
	 * it decides whether the label field is shown, validated and sent with the operation.
	 */
	boolean bShowLabel = false;


	public VmBreakMirrorDialog(VBaseFrame in_baseframe, VmVolume volume,
							VmIAction action) {

		super( in_baseframe, false, "VmBreakMirrorDialog_TITLE_ID", volume );
		this.object = volume;
		this.action = action;
		baseframe = in_baseframe;
		gbc = new GridBagConstraints();
		VContentPanel contentPanel = new VContentPanel();
		volumeInList = new Vector();
		// Must stay ahead of the updatePlexList call below, because this call is what fills the
		// volume field that the list is built from.
		volumeInList = getVolumeList();
		int x, y;

		x = 0;
		y = 0;
		VLabel nameF = new VLabel(object.getName());
		contentPanel.placeComponentCaption( lblVolume, nameF, x, y,
			1, 1 );

		contentPanel.placeSeparator( 8, 2 );

		nameF.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("VOLUME_ID_DESCR"));

		y++;
		y++;
	    gbc.gridy		= y;
		gbc.anchor      = GridBagConstraints.WEST;
		gbc.weighty     = 0.0;
		gbc.gridwidth   = 2;
		gbc.fill 		= GridBagConstraints.NONE;
	    gbc.insets   		= VGuiGlobals.insets_10_0_0_0;
		contentPanel.add( description, gbc );

		plexList.setSortEnabled(true);
		plexList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		plexList.setBorder(new EmptyBorder(0, 4, 0, 0 ));
		updatePlexList();
		VScrollPane vp = new VScrollPane( plexList );
		description.setLabelFor( vp );
		y++;
		gbc.gridx		= x;
		gbc.gridy		= y;
		// The plex list fills both directions and takes all extra space with weights of 1.0, while
		// the other rows keep weighty 0.0 and stay at their natural height.
		gbc.fill			= GridBagConstraints.BOTH;
		gbc.weightx 		= 1.0;
		gbc.weighty 		= 1.0;
		gbc.gridwidth   		= 2;
		gbc.insets		= VGuiGlobals.emptyInsets;
		contentPanel.add( vp, gbc);
		y++;

		contentPanel.placeSeparator( 8, 2 );

		// Add the Drive Letter and path panel here.
		// setContraints and add the panelAssignDriveLetterPath
		VContentPanel vc = new VContentPanel();
		VContentPanel vLabelPanel = new VContentPanel();

		VLabel label = new VLabel(VxVmCommon.resource.getText
			("VmBreakMirrorDialog_Label_ID" ));

		int x1 = 0, y1 = 0;
		vLabelPanel.placeCaption( label, vnTextField, x1, y1 );

		label.setLabelFor( vnTextField );
		MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic(
			"VmBreakMirrorDialog_Label_ID" ), label );
		label.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText(
			"VmBreakMirrorDialog_Label_DESCRIPTION"));

		// Pre-fills the label field with the volume's current file-system label.
		String text = volume.getFileSystemLable();
		vnTextField.setText( text );
		String fileStr = volume.getFileSystemType( );
		// For a type equal to the localized raw text or "-", bShowLabel stays false and the label
		// row is hidden once layout is done.
		if ( !fileStr.equalsIgnoreCase(
			VxVmCommon.resource.getText("RAW_ID"))
			&& !fileStr.equalsIgnoreCase("-"))
			bShowLabel = true;

		// The nested panel stacks the label row, the drive-letter caption and the drive-letter
		// panel in rows 0 to 2 of its own grid, and the whole panel takes one row of the outer
		// grid below the plex list.
		vc.setConstraints( 0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			VGuiGlobals.emptyInsets, 0, 0);

		vc.add( vLabelPanel );
		// Drive Letter Caption
		VLabel label1 =
			new VLabel(VxVmCommon.resource.getText(
				"VmBreakMirrorDialog_DR_ID" ));

		vc.setConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			VGuiGlobals.insets_10_0_0_0, 0, 0);
		vc.add( label1);
		// The panel
		panelAssignDriveLetterPath =
				new ChangeDriveLetterPathPanel(
					this,
					volume.getIData(),
					2 );

		vc.setConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			VGuiGlobals.emptyInsets, 0, 0);
		vc.add( panelAssignDriveLetterPath);

		y++;
	    gbc.gridy		= y;
		gbc.anchor      = GridBagConstraints.WEST;
		gbc.weighty     = 0.0;
		gbc.gridwidth   = 2;
		gbc.fill 		= GridBagConstraints.NONE;
	    gbc.insets   		= VGuiGlobals.insets_10_0_0_0;
		contentPanel.add( vc, gbc );

		setVContentPanel( contentPanel );
		// The label field and its caption stay in the panel but are hidden when there is no file
		// system, and okAction and validateInput then skip the label as well.
		if ( bShowLabel == false ) {
			vnTextField.setVisible( false );
			label.setVisible( false );
		}
		pack();

    }

	/**
	 * Rebuilds the list from the volume's non-snapshot plexes and preselects the first, so OK acts
	 * on it unless the user picks another; an empty list leaves nothing selected, and okAction
	 * then shows a warning.
	 */
	public void updatePlexList(  ) {

		Vector nonSnapChildren = volume.getNonSnapPlexes();
		plexList.updateList( nonSnapChildren );
		if ( plexList.getModel().getSize() > 0 ) {
			plexList.setSelectedIndex( 0 );
		}
	}

	//---------------------------------------------------------------
	// okAction
	//---------------------------------------------------------------
	protected void okAction( ActionEvent evt ) {

		// The wait cursor is set first and cleared on every exit: failed validation, empty
		// selection, XError and success.
		setWaitCursor( true );

		if ( !validateInput() ) {
			setWaitCursor( false );
			return;
		}

	    Vector selPlexes = plexList.getSelectedObjects();
	    // Reached when the list is empty or the user cleared the selection; the dialog stays open
	    // after the warning.
	    if ( selPlexes == null || selPlexes.size() < 1 ) {
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getUMIMessage(
					"VmBreakMirrorDialog_ERROR_MESSAGE", VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE );
			setWaitCursor( false );
			return ;
	    } else {

		VmPlexDissocmirror plexDisassociate = null;
		try {
			// Each selected plex gets its own operation carrying the same drive letter and label;
			// if one throws, plexes earlier in the loop have already been processed and the rest
			// are not attempted.
			for (int i = 0; i< selPlexes.size(); i++) {
				VmPlex plex = (VmPlex) selPlexes.elementAt(i);

				plexDisassociate = new VmPlexDissocmirror( plex  );

				// The drive letter is added only when the panel's assign option is 1; otherwise no
				// DRIVE LETTER parameter is set.
				if (panelAssignDriveLetterPath.getAssignOption() == 1 )
					plexDisassociate.setParameter(
						"DRIVE LETTER", panelAssignDriveLetterPath.getDriveLetter());

				if ( bShowLabel ) {
					String sLabel = vnTextField.getText();
					// An empty label adds no parameter, which matches validateInput accepting an
					// empty label.
					if ( sLabel != null && sLabel.length() > 0 ) {
							plexDisassociate.setParameter(
								"label", sLabel );
					}
				}

				plexDisassociate.doOperation(  );

			}

		} catch ( XError err) {
			if ( Bug.DEBUGWARN ) {
				Bug.warn("Break Mirror operation failed");
				Bug.stackTrace( err );
			}
			// The operation has shown the host's refusal; the dialog stays open.
			setWaitCursor( false );
			return;
		}
	    }
	// Reached only after every operation returned without XError; the superclass then handles the
	// OK.
	super.okAction( evt );
	setWaitCursor( false );
	}

	//---------------------------------------------------------------
	// cancelAction
	//---------------------------------------------------------------
	protected void cancelAction( ActionEvent evt ) {
		super.cancelAction( evt );
	}

	public void helpAction( ActionEvent evt ) {
		showHelpDocument( "BreakMirrorDialog"  );
	}

	/**
	 * Loads every volume of the same disk group through VxVmCommon.getChildren and
	 * VmObjectFactory, keeps those with more than one mirror, and records where the dialog's
	 * volume falls among them. Example: volumes A (1 mirror), B (2) and C (3), with the dialog on
	 * C, give [B, C] and nSelIndex 1.
	 */
	private Vector getVolumeList() {

		Vector result = new Vector();
		int nNum = 0;

		volume = object;
		VmDiskGroup disk_group = volume.getDiskGroup();
		IData diskGroupData = disk_group.getIData();
		Vector children =
				VxVmCommon.getChildren(
					diskGroupData, Codes.vrts_vxvm_volume );
		Vector voltmp = VmObjectFactory.createVolumes( children );

		for ( int i = 0; i < voltmp.size(); i++ ) {

			VmVolume vol = (VmVolume) voltmp.elementAt( i );
			int nmirrors = vol.getNummirrors();
			if ( nmirrors > 1 ) {
				result.addElement( vol );
				if ( vol.getId().equals( volume.getId()) )
					nSelIndex = nNum;
				nNum++;
			}
		}
		return result;
	}

	/**
	 * Checks only the label. It passes when the label row is hidden or the text is empty.
	 * Otherwise it checks the length, then each character, against limits that VxVmCommon gives
	 * for the volume's file-system type, and shows a warning and returns false on the first
	 * failure.
	 */
	public boolean validateInput() {

		// Don't check for this if this is not a file system

		if ( !bShowLabel )
			return true;

		String text = vnTextField.getText();
		if (text  == null || text.length() == 0)
			return true;

		String fsName = volume.getFileSystemType( );

		String illegalChars =
			VxVmCommon.getFileSystemLableIllegalChars(
			volume.getIData(), fsName );

		int maxLength =
			VxVmCommon.getFileSystemLableMaxLength(
			volume.getIData(), fsName );

		// A maximum of 0 or less means no length limit. Example: with a maximum of 32, a
		// 33-character label fails and the message is formatted with 32.
		if ((text.length() > maxLength) && (maxLength > 0)) {

				String mes = MessageFormat.format(
					VxVmCommon.resource.getText(
					"VmBreakMirrorDialog_ERROR2"),
					new Object[] { new Integer(maxLength) } );
			VLocalizedResource rsrces =
						VxVmCommon.resource;
			String message = rsrces.getUMIMessage(
					"VmBreakMirrorDialog_ERROR2", mes, VLocalizedResource.WARNING );
			VOptionPane.showMessageDialog(
				this,
				message,
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE );
			return false;
		}



		for ( int loop = 0; loop < text.length(); loop ++ ) {

			// Any label character that also appears in the illegal-character string rejects the
			// label; lastIndexOf serves only as a containment test.
			int result = illegalChars.lastIndexOf( text.charAt( loop ));
			if ( result != -1 ) {

				VLocalizedResource rsrces =
					VxVmCommon.resource;
				String message = rsrces.getUMIMessage(
					"VmBreakMirrorDialog_ERROR1", VLocalizedResource.WARNING );
				VOptionPane.showMessageDialog(
					this,
					message,
				VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE );
				return false;
			}
		}

		return true;
	}

} // end VmBreakMirrorDialog class
