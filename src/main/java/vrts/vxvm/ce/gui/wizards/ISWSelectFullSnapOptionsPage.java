/*
 * Wizard page that sets how many mirrors, or which specific mirrors, are broken off for a full
 * instant snapshot. For a single volume that can break off plexes, two radio buttons switch
 * between a mirror count (text field plus spinner) and a two-list picker of break-off plexes. In
 * every other case only the count field is shown. actionPerformed steps the count and toggles
 * which controls are enabled. On Next, checkInputs validates the input and may ask for
 * confirmation; actOnNext then hands either the chosen plexes or the count to the wizard.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.renderers.PlexCellRenderer;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

public class ISWSelectFullSnapOptionsPage extends DefaultWizardPage
    implements ActionListener {

    /**
     * Returned from actOnNext when validation fails, so the wizard stays on this page.
     */
    public static final String PAGE_ID = "ISWSelectFullSnapOptionsPage";  // NO18N
    private InstantSnapshotWizard m_parentHandle;
    /**
     * Both are read from the wizard at construction. Where volume is null, the count logic falls
     * back to the volume set.
     */
    private VmVolume volume;
    private VmVolumeSet vset;
    private VIntegerTextField txtNumMirrors;
    private Spinner spnMirrors;
    private List2ListPanel pnlMirrors;
    private VLabel lblNumMirrors;
    /**
     * Both buttons and pnlMirrors exist only in the single-volume layout and stay null otherwise,
     * which is why checkInputs and actOnNext test btnMirrors for null.
     */
    private VoRadioButton btnNumMirrors, btnMirrors;

    /**
     * Constructor for the Page
     */
    public ISWSelectFullSnapOptionsPage(InstantSnapshotWizard parent,
					String name, String id) {
	super(parent, name, id);
	this.m_parentHandle = parent;

	// Read before buildUI, which picks its layout from these two values.
	volume = m_parentHandle.getVolume();
	vset = m_parentHandle.getVolumeSet();

	setTitle(VxVmCommon.resource.getText(
			  "ISWSelectFullSnapOptionsPage_TITLE")); // NO18N
	setDescription(VxVmCommon.resource.getText(
			       "ISWSelectFullSnapOptionsPage_DESCRIPTION")); // NO18N

	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
	setUIPanel(buildUI());
    }

    /**
     * Builds one of two layouts, chosen by whether a volume set is absent and the volume can break
     * off plexes.
     */
    public VPanel buildUI() {

	VContentPanel pnlRoot = new VContentPanel();
	VContentPanel pnlSpinner;

	//define controls
	txtNumMirrors = new VIntegerTextField(10);
	// The count starts at 1, the same floor kept by the decrement button and by checkInputs.
	txtNumMirrors.setText("1");  // NO18N

	spnMirrors = new Spinner();
	// Both spinner buttons report to actionPerformed, which tells them apart by event source.
	spnMirrors.getIncrementButton().addActionListener(this);
	spnMirrors.getDecrementButton().addActionListener(this);

	if( (vset == null) && volume.canBreakOff() ) {

	    btnNumMirrors = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NUM_MIRRORS_RADIO")); // NO18N
	    btnNumMirrors.addActionListener(this);
	    btnNumMirrors.setSelected(true);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_NUM_MIRRORS_RADIO"), btnNumMirrors);

	    VLabel dummy_mirror = new VLabel();
	    pnlMirrors = new List2ListPanel();

	    pnlMirrors.setDefaultListCellRenderer(new PlexCellRenderer());
	    pnlMirrors.setPreferredSize(new Dimension(350,150));

	    // set the text for the this panel.
	    pnlMirrors.setList1Title(VxVmCommon.resource.getText(
				   "ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS")); // NO18N

	    pnlMirrors.setList2Title(VxVmCommon.resource.getText(
				    "ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS")); // NO18N
	    pnlMirrors.setLeftPaneName(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
	    pnlMirrors.setLeftPaneDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
	    pnlMirrors.setRightPaneName(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));
	    pnlMirrors.setRightPaneDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));

	    //load list of available mirrors
	    pnlMirrors.removeList1Objects();
	    pnlMirrors.removeList2Objects();

            // The available list starts with the volume's break-off plexes and the selected list
            // starts empty.
            Vector objlist = volume.getBreakOffPlexes();
            pnlMirrors.addList1Objects(objlist);

	    btnMirrors = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_MIRRORS")); // NO18N
	    btnMirrors.addActionListener(this);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_MIRRORS"), btnMirrors);

	    // Grouping makes the count and list modes exclusive; the count button starts selected.
	    ButtonGroup group = new ButtonGroup();
	    group.add(btnMirrors);
	    group.add(btnNumMirrors);

	    pnlSpinner = new VContentPanel();

	    pnlSpinner.add(txtNumMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlSpinner.add(spnMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

	    // Rows 1 to 4 hold the count button, the spinner panel indented by 10, the list button,
	    // and the picker. The picker spans 3x3 with weight 10 and fills both ways, so it takes any
	    // extra space.
	    pnlRoot.add(btnNumMirrors, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlRoot.add(pnlSpinner, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
	    pnlRoot.add(btnMirrors, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    pnlRoot.add(pnlMirrors, new GridBagConstraints(0, 4, 3, 3, 10.0D, 10.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 8, 0), 0, 0));


	    // With no snap plexes the count mode cannot be used, so it is disabled and list mode is
	    // forced. Otherwise the picker is disabled to match the default count mode. Both cases set
	    // enablement directly here rather than through actionPerformed.
	    if( volume.getSnapPlexes().size() == 0 ) {
		txtNumMirrors.setEnabled(false);
		spnMirrors.setEnabled(false);
		btnNumMirrors.setEnabled(false);
		btnMirrors.setSelected(true);
	    }
	    else {
		pnlMirrors.setEnabled(false);
	    }

	} else {
	    // Layout used for a volume set or a volume that cannot break off: a label, the field and
	    // the spinner on one row.
	    lblNumMirrors = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NUM_MIRRORS")); // NO18N
	    lblNumMirrors.setLabelFor(txtNumMirrors);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_NUM_MIRRORS"), lblNumMirrors);

	    pnlSpinner = new VContentPanel();
	    pnlSpinner.add(lblNumMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
	    pnlSpinner.add(txtNumMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlSpinner.add(spnMirrors, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

	    pnlRoot.add(pnlSpinner, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	}

	return pnlRoot;
    }

    /**
     * Increment stops once the value reaches one below the mirror count. Example: with 3 snap
     * plexes, 1 becomes 2, then 2 < 2 fails and the value stays at 2.
     */
    public void actionPerformed(ActionEvent e) {

	if( e.getSource().equals(spnMirrors.getIncrementButton()) ) {
	    long value = txtNumMirrors.getValue();
	    int mirrorCnt = 0;

	    if(volume != null) {
		mirrorCnt = volume.getSnapPlexes().size();
	    } else {
		// For a volume set the bound is the smallest snap-plex count among its volumes.
		mirrorCnt = getMinCommonMirrors(vset);
	    }

	    if( value < mirrorCnt-1 ) {
		txtNumMirrors.setText(Long.toString(++value));
	    }
	} else

	    if( e.getSource().equals(spnMirrors.getDecrementButton()) ) {
		long value = txtNumMirrors.getValue();
		// Decrement never goes below 1.
		if( value > 1 ) {
		    txtNumMirrors.setText(Long.toString(--value));
		}
	    } else 

		if( e.getSource().equals(btnMirrors) ) {
		    pnlMirrors.setEnabled(true);
		    txtNumMirrors.setEnabled(false);
		    spnMirrors.setEnabled(false);
		}

	// This check stands apart from the chain above and reverses the list-mode toggle.
	if( e.getSource().equals(btnNumMirrors) ) {
	    txtNumMirrors.setEnabled(true);
	    spnMirrors.setEnabled(true);
	    pnlMirrors.setEnabled(false);
	}
    }

    /**
     * Returns the minimum snap-plex count over the set's volumes, or 0 for an empty set. Example:
     * volumes with 3, 2 and 4 snap plexes give 2.
     */
    private int getMinCommonMirrors(VmVolumeSet vsetObj) {
	int mirrorCnt = 0;
	Vector vObjs = vsetObj.getVolumes();

	for(int i=0; i<vObjs.size(); i++) {
	    VmVolume vObj = (VmVolume)vObjs.elementAt(i);
	    int mCnt = vObj.getSnapPlexes().size();

	    if( i == 0 ) {
		mirrorCnt = mCnt;
	    }

	    else

		if( mCnt < mirrorCnt ) {
		    mirrorCnt = mCnt;
		}
	}
	return mirrorCnt;
    }

    /**
     * Returns true only if the input is valid and any needed confirmation is accepted; every
     * failure first shows a warning dialog.
     */
    private boolean checkInputs() {

 	if( (btnMirrors != null) && (btnMirrors.isSelected()) ) {
 	    Vector mCnt = pnlMirrors.getAllList2Objects();

	    // For a non-layered volume, selecting every break-off plex is rejected, as is selecting
	    // none.
	    int allowed = volume.getBreakOffPlexes().size();
	    if( (mCnt == null) || (mCnt.size() == 0) ||
 ((!volume.isLayered()) &&  (mCnt.size() == allowed)) ) {
		VOptionPane.showMessageDialog(
			      this,
	      VxVmCommon.resource.getUMIMessage(
		 "ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR",VLocalizedResource.WARNING),  // NO18N
	      VxVmCommon.resource.getText("PRODUCT_NAME"), // NO18N
		      VOptionPane.WARNING_MESSAGE
		      );
		return false;
	    }
	    // A non-layered volume also needs at least one plex left in the available list that passes
	    // the type filter in getRemainingDataPlexes.
	    if (!volume.isLayered() && (getRemainingDataPlexes().size() == 0)) {
		VOptionPane.showMessageDialog(
			this,

	VxVmCommon.resource.getUMIMessage(
		    "ISWSelectFullSnapOptionsPage_ONE_REGULAR_MIRROR_REQ_ERROR",VLocalizedResource.WARNING),  // NO18N
	VxVmCommon.resource.getText("PRODUCT_NAME"), // NO18N
	VOptionPane.WARNING_MESSAGE);
		return false;
	    }

 	}

 	else {

 	    // Count mode accepts only values from 1 up to the snap-plex count of the volume, or the
 	    // set's common minimum.
 	    int mCnt = txtNumMirrors.getValue();

	    if( volume != null ) {
		int maxMirrors = volume.getSnapPlexes().size();

		if(( mCnt < 1) || (mCnt > maxMirrors) ) {
		    VOptionPane.showMessageDialog(
			      this,
	      VxVmCommon.resource.getUMIMessage(
		"ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR",  // NO18N
	    VLocalizedResource.WARNING),
	      VxVmCommon.resource.getText("PRODUCT_NAME"), // NO18N
		      VOptionPane.WARNING_MESSAGE
		      );
		    return false;
		}
	    }
	    else {
		int maxMirrors = getMinCommonMirrors(vset);
		if( ( mCnt < 1 ) || ( mCnt > maxMirrors ) ) {
		    VOptionPane.showMessageDialog(
			      this,
	      VxVmCommon.resource.getUMIMessage(
		"ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR",  // NO18N
	    VLocalizedResource.WARNING),
	      VxVmCommon.resource.getText("PRODUCT_NAME"), // NO18N
		      VOptionPane.WARNING_MESSAGE
		      );
		    return false;
		}
	    }
	}

        // For a non-layered volume, asks for confirmation when the chosen number is exactly one
        // less than the number of break-off plexes.
        if (volume != null && !volume.isLayered()) { // check for one regular
                                                     // DataPlex
	    int mCnt;
	    if ((btnMirrors != null) && (btnMirrors.isSelected()))
	    	mCnt = pnlMirrors.getAllList2Objects().size();
	    else
	    	mCnt = txtNumMirrors.getValue();

            int totalCount = 0;
	    if(volume != null) {
		totalCount = volume.getBreakOffPlexes().size();
	    } else {
		totalCount = getMinCommonMirrors(vset);
	    }

	    // Example: 3 break-off plexes with 2 chosen gives 2 + 1 == 3, so the dialog appears. The
	    // arguments are the count with a singular or plural word, and the object name.
	    if(mCnt + 1 == totalCount) {
		String msg =
VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_CONFIRM"); // NO18N
		Object []args = new Object[2];
		args[0] = mCnt + " " +   // NO18N
VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DATA_COPY"); // NO18N
		if (mCnt > 1)
		    args[0] = mCnt + " " +
VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DATA_COPIES"); // NO18N
		if(volume != null) {
		    args[1] = volume.getName();
		} else {
		    args[1] = vset.getName();
		}

		// A result of 0 accepts; any other result keeps the user on the page.
		if(VOptionPane.showConfirmDialog(this,
				MessageFormat.format(msg, args),
			VxVmCommon.resource.getText("PRODUCT_NAME"), // NO18N
			VOptionPane.YES_NO_OPTION) ==
		    0) {
		    return true;
		}
		else {
		    return false;
		}
	    }
        }
	return true;
    }

    /**
     * Collects the plexes still in the available list whose type is not 5, and returns an empty
     * vector when the list gives null.
     */
    private Vector getRemainingDataPlexes() {
    	Vector remainingPlexes= pnlMirrors.getAllList1Objects();

        Vector breakOffPlexes = new Vector();

        if (remainingPlexes != null) {
            for (int i=0; i < remainingPlexes.size(); i++) {
                VmPlex plex = (VmPlex)remainingPlexes.elementAt(i);
                if (plex.getType() != 5)
                    breakOffPlexes.add(plex);
            }
            return breakOffPlexes;
        } else {
            return breakOffPlexes;
        }
    }

    /**
     * Validation runs first. In list mode the selected plexes go to the wizard; otherwise the
     * count does. Either way the common options page id is returned.
     */
    public String actOnNext() {
	if( checkInputs() ) {
	    WaitCursorUtility.showWaitCursor(m_parentHandle);
	    if((btnMirrors != null) && (btnMirrors.isSelected())) {
		Vector mirrors = pnlMirrors.getAllList2Objects();
		m_parentHandle.setBreakOffMirrors(mirrors);

	    }
	    else {
		if( txtNumMirrors != null )  {
		    m_parentHandle.setNumBreakOffMirrors(txtNumMirrors.getValue());
		}
	    }
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    return "ISWSelectCommonOptionsPage "; // NO18N
	}
	else {
	    return PAGE_ID;
	}
    }

    /**
     * Opens the help topic for this page.
     */
    public void actOnHelp() {
	VxVmCommon.showDocument("ISWSelectFullSnapOptionsPage"); // NO18N 
    }
}
