/*
 * Builds the disk view's Options menu: a refresh item, an expand check box, a show submenu and a
 * subdisk-to-volume projection check box, each action bound to the given VmDiskFrame. The two
 * check boxes start from the diskViewExpand and diskViewSdVolumeMap preferences. preferenceChanged
 * keeps them in step with later changes to those keys, so a toggle made elsewhere, such as on a
 * toolbar button, shows here too. cleanup undoes the listener and action wiring and empties the
 * menu.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.JMenuItem;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewOptionMenu extends VoMenu implements PreferenceListener {
    boolean debug = true;
    JMenuItem refresh;
    VCheckBoxMenuItem expand;
    VCheckBoxMenuItem projection;
    VmDiskFrame frameParent;
    VmDiskViewRefreshAction refresh_action;
    VmDiskViewExpandAction expand_action;
    VmDiskViewSDToVolumeAction projection_action;

    public VmDiskViewOptionMenu(VmDiskFrame frameParent, VmObjectSelection selection) {
        super(VxVmCommon.resource.getText("VmDiskViewOptionMenu_OPTIONS"));
        this.frameParent = frameParent;
        this.refresh_action = new VmDiskViewRefreshAction(frameParent, selection);
        this.refresh = this.add(this.refresh_action);
        this.refresh.addActionListener(this.refresh_action);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskViewREFRESH_VIEW_ID"), this.refresh);
        this.expand_action = new VmDiskViewExpandAction(frameParent, selection);
        this.expand = this.addCheckBox(this.expand_action);
        this.expand.addActionListener(this.expand_action);
        Boolean expandPref = (Boolean)VxVmCommon.vup.get("diskViewExpand");
        // A missing diskViewExpand entry counts as expanded, which matches the default of true set
        // in VmDiskViewPreferences.
        boolean expanded = expandPref != null?expandPref.booleanValue():true;
        this.expand.setState(expanded);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskViewExpandAction_MENU_ITEM"), this.expand);
        this.add(new VmDiskViewShowSubMenu(frameParent, selection));
        this.projection_action = new VmDiskViewSDToVolumeAction(frameParent, selection);
        boolean volumeMap = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
        this.projection = this.addCheckBox(this.projection_action);
        this.projection.addActionListener(this.projection_action);
        this.projection.setState(volumeMap);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskViewSDToVolumeAction_MENU_ITEM"), this.projection);
        // Registered last, after both check boxes exist, because preferenceChanged dereferences
        // them.
        VxVmCommon.vup.addPreferenceListener(this);
    }

    /**
     * setSelected makes each check mark track the store; keys other than these two are ignored.
     */
    public void preferenceChanged(PreferenceEvent event) {
        if("diskViewSdVolumeMap".equals(event.getPreferenceName())) {
            this.projection.setSelected(((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue());
        } else if("diskViewExpand".equals(event.getPreferenceName())) {
            ((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue();
            this.expand.setSelected(((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue());
        }

    }

    /**
     * The listener is removed first, so a late preference event cannot reach check boxes that are
     * being detached from their actions.
     */
    public void cleanup() {
        VxVmCommon.vup.removePreferenceListener(this);
        this.frameParent = null;
        this.projection.removeActionListener(this.projection_action);
        this.expand.removeActionListener(this.expand_action);
        this.refresh.removeActionListener(this.refresh_action);
        this.refresh_action = null;
        this.expand_action = null;
        this.projection_action = null;
        this.removeAll();
    }
}
