/*
 * Offers a Show submenu of three radio items, each a way of drawing volume data in the disk view,
 * and keeps the checked item in step with two shared preferences. The two shown actions write
 * diskViewVolumeDetail and diskViewShowFullVolumeInfo into VxVmCommon.vup. The menu listens for
 * preference changes, and when either key changes it re-reads both and checks the matching item.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Submenu choosing how volume data is shown in the disk view.
 */
public class VmDiskViewShowSubMenu extends VoMenu implements PreferenceListener{


    private VmDiskViewVolDetailsAction 	details_action = null;
    private Action  	overview_action = null;
    private Action  	subdisk_action = null;
    
	private ButtonGroup rGrp = null;
	private JRadioButtonMenuItem  radioVolDetails;
	private JRadioButtonMenuItem radioVolOverview;
	private JRadioButtonMenuItem radioSDDetails;

    /**
     *  We have to pass in the top level frame so the cursor
     *  can get set to a busy cursor.
     */
    public VmDiskViewShowSubMenu(Component component, VmObjectSelection selection) {
		super(VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS_SUB_SHOW"));
		
		details_action = new VmDiskViewVolDetailsAction(component,selection);
		overview_action = new VmDiskViewVolOverviewAction();
		subdisk_action = new VmDiskViewSDDetailsAction();
		
		// One shared group makes the items mutually exclusive, so checking one unchecks the
		// others.
		rGrp = new ButtonGroup();
		radioVolDetails = new JRadioButtonMenuItem(details_action);
		radioVolDetails.addActionListener(details_action);
	  	rGrp.add(radioVolDetails);
	  	add(radioVolDetails);

		radioVolOverview = new JRadioButtonMenuItem(overview_action);
	  	rGrp.add(radioVolOverview);
        radioVolOverview.addActionListener(overview_action);
	  	add(radioVolOverview);

		radioSDDetails = new JRadioButtonMenuItem(subdisk_action);
	  	rGrp.add(radioSDDetails);
        radioSDDetails.addActionListener(subdisk_action);
	  	add(radioSDDetails);
	  	// This runs only after all three items exist, so the first check matches the stored
	  	// preferences.
	  	setSelectedMenuItem();
	
	    VxVmCommon.vup.addPreferenceListener(this);
    }

	public void preferenceChanged(PreferenceEvent event) {

		if("diskViewVolumeDetail".equals(event.getPreferenceName())
			|| "diskViewShowFullVolumeInfo".equals(event.getPreferenceName())) {
			setSelectedMenuItem();
		}
	}
	
	public void setSelectedMenuItem() {
		// Both keys must hold Boolean values, because a null value makes the unboxing throw.
		boolean isDetail = ((Boolean)VxVmCommon.vup.get(
				"diskViewVolumeDetail")).
				booleanValue();
		boolean isFull = ((Boolean)VxVmCommon.vup.get(
				"diskViewShowFullVolumeInfo")).
				booleanValue();
			 
		// Example: detail true and full true checks details, and detail true with full false
		// checks overview. Detail false checks the subdisk item whatever full holds. setSelected
		// fires no ActionEvent, so the actions do not run again.
		if(isDetail & isFull) {
			radioVolDetails.setSelected(true);
		}
		else if(isDetail & (!isFull)) {
			radioVolOverview.setSelected(true);
		}
		else {
			radioSDDetails.setSelected(true);
		}
	}
}
