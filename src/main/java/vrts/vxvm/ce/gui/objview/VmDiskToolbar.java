/*
 * Builds the disk view toolbar. It has toggle buttons for disk expansion, three mutually exclusive
 * detail modes and subdisk-to-volume projection, plus a print button. Each toggle's initial state
 * comes from the shared preferences. The toolbar listens to those preferences so the buttons
 * follow later changes. The three detail buttons are derived from two boolean preferences with one
 * fixed mapping, and cleanup stops the listening.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.ButtonGroup;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

/**
 * Toolbar for VmDiskConsole
 */
public class VmDiskToolbar extends VToolbar
  implements VmObjectSelectionChangedListener, PreferenceListener{

    private VLocalizedResource resource = VxVmCommon.resource;

    private VToolbarToggleButton projection;
    private VToolbarToggleButton volume_details;
    private VToolbarToggleButton expand;
    private VToolbarToggleButton overview;
    private VToolbarToggleButton subdisk_details;
    private VmObjectSelection selection;
    private VToolbarButton print;
    private VToolbarButton printobject;
    private VToolbarButton propsheet;

    /**
     * Constructor for toolbar
     */
    public VmDiskToolbar(VmDiskFrame parent, VmObjectSelection selection, VOrientation orientation)  {
	super("Object View Toolbar", orientation);
	this.selection = selection;

        VmDiskViewExpandAction disk_action = new VmDiskViewExpandAction(parent,this.selection);
        VmDiskViewSDToVolumeAction sd_to_volume = new VmDiskViewSDToVolumeAction(parent,this.selection);
        VmDiskViewVolDetailsAction vol_action = new VmDiskViewVolDetailsAction(parent,this.selection);
                
        // Expand/Collapse Disk
        boolean diskexpanded = true;
        // Defaults to expanded when "diskViewExpand" is absent. The other preferences read below
        // are unboxed without a null check and must be present.
        Boolean diskExpandedProperty = (Boolean) VxVmCommon.vup.get("diskViewExpand");
        if (diskExpandedProperty != null) {
            diskexpanded = diskExpandedProperty.booleanValue();
        }
        expand = this.addToggleButton(disk_action);   
        expand.addActionListener(disk_action);      
        expand.setSelected(diskexpanded);
    
        // Volume Detail
        boolean volumedetail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
        volume_details = this.addToggleButton(vol_action);
        volume_details.addActionListener(vol_action);  

        // The volume details, subdisk details and overview buttons share one ButtonGroup, so
        // selecting one clears the other two.
        ButtonGroup vol_detail_group = new ButtonGroup();
        // Unlike the three actions above, these two take no frame or selection.
        VmDiskViewVolOverviewAction vol_overview = new VmDiskViewVolOverviewAction();
        overview = this.addToggleButton(vol_overview);
        overview.addActionListener(vol_overview);

        VmDiskViewSDDetailsAction sd_details = new VmDiskViewSDDetailsAction();
        subdisk_details = this.addToggleButton(sd_details);
        subdisk_details.addActionListener(sd_details);
        
        vol_detail_group.add(volume_details);
        vol_detail_group.add(subdisk_details);
        vol_detail_group.add(overview);


        // Volume Detail Methods
        boolean vdetail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
        boolean full = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();
        if (vdetail & full)  {
            volume_details.setSelected(true);
        } else if (vdetail & !full) {
            overview.setSelected(true);
        } else {
            subdisk_details.setSelected(true);
        }
      
        // Projection
        projection = this.addToggleButton(sd_to_volume);
        projection.addActionListener(sd_to_volume);
        boolean projected = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
        projection.setSelected(projected);
        
        this.addSeparator();
        // Same print action class as the File menu's Print item, with the frame passed in both
        // positions.
        VmDVPrintDisplayAction screenDisplayAction = new VmDVPrintDisplayAction(parent,parent);
        this.addButton(screenDisplayAction);
              
        // Registered last, after every button exists, because preferenceChanged touches them.
        VxVmCommon.vup.addPreferenceListener(this);
    }

    /**
     * Updates only the button tied to the changed preference name, and ignores other names. The
     * detail buttons are recomputed from both preferences with the same mapping the constructor
     * uses.
     */
    public void preferenceChanged(PreferenceEvent event) {

        if ("diskViewSdVolumeMap".equals(event.getPreferenceName())) {
            projection.setSelected(((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue());
        } else if ("diskViewVolumeDetail".equals(event.getPreferenceName()) || "diskViewShowFullVolumeInfo".equals(event.getPreferenceName())) {
            boolean vdetail = ((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
            boolean full = ((Boolean)VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();
            if (vdetail & full)  {
                volume_details.setSelected(true);
            } else if (vdetail & !full) {
                overview.setSelected(true);
            } else {
                subdisk_details.setSelected(true);
            }
        } else if ("diskViewExpand".equals(event.getPreferenceName())) {
            boolean diskExpanded = ((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue();
            expand.setSelected(diskExpanded);
        }    
    } 

    
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
	e.getSelection();
    }

    /**
     * Clean-up toolbar
     */
    public void cleanup() {
        // Stops listening before the superclass cleanup, so the shared preference store no longer
        // calls this toolbar.
        VxVmCommon.vup.removePreferenceListener(this);
        selection = null;
        super.cleanup();
	    
    }
}
