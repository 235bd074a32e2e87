/*
 * Builds the volume view's toolbar from two actions: an expand toggle driven by a
 * VmVolumeViewExpandAction aimed at the parent frame, and a create-volume button bound to the
 * given disk group. The toolbar registers as a preference listener and as a selection listener.
 * setExpandToggleState lets outside code set the toggle's pressed state.
 */
package vrts.vxvm.ce.gui.objview.volview;

import javax.swing.Action;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VOrientation;
import vrts.onegui.vm.widgets.VToolbar;
import vrts.onegui.vm.widgets.VToolbarButton;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmVolumeToolbar
        extends VToolbar
        implements VmObjectSelectionChangedListener, PreferenceListener {
    private VLocalizedResource resource;
    private VmObjectSelection selection;

    private VToolbarButton printobject;
    private VToolbarButton propsheet;
    private VToolbarButton remove;
    private VToolbarToggleButton projection;
    private VToolbarToggleButton volume_details;
    private VToolbarToggleButton newvol;
    private VToolbarToggleButton expand;

    public VmVolumeToolbar(VmVolumeFrame parentFrame, VmObjectSelection s,
                           VOrientation orientation, VmDiskGroup diskgroup) {
        super("Object View Toolbar", orientation);

        resource = VxVmCommon.resource;
        selection = s;

        VmVolumeViewExpandAction expandAction =
                new VmVolumeViewExpandAction(parentFrame, selection);
        // The expand action reads the new state from the event source's isSelected, so this toggle
        // must be the component that fires it.
        expand = addToggleButton(expandAction);
        expand.addActionListener(expandAction);
        // Starts unpressed; later changes made by other routes are mirrored through
        // setExpandToggleState.
        expand.setSelected(false);

        VxVmImages images = VxVmCommon.images;
        // The action creates a volume in the disk group passed to the constructor, so the button
        // stays tied to that group.
        DGCreateVolAction a = new DGCreateVolAction(diskgroup,
                images.CREATE_VOLUME);
        // The tooltip text comes from the shared resource under the key CREATE_VOLUME_ID.
        a.putValue(Action.SHORT_DESCRIPTION,
                VxVmCommon.resource.getText("CREATE_VOLUME_ID"));
        addButton(a);

        // Registers with the shared preference store so that preferenceChanged is called when
        // preferences change.
        VxVmCommon.vup.addPreferenceListener(this);
    }

    public void preferenceChanged(PreferenceEvent pe) {

    }

    public void selectionChanged(VmObjectSelectionChangedEvent event) {
        event.getSelection();
    }

    /**
     * Only changes the toggle's visible state; the caller is responsible for actually expanding or
     * collapsing the view.
     */
    public final void setExpandToggleState(boolean state) {
        expand.setSelected(state);
    }

}
