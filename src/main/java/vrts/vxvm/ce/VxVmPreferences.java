package vrts.vxvm.ce;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUnits;
import vrts.onegui.vm.util.VoPreferences;
import vrts.vxvm.ce.gui.objview.VmDiskViewPreferences;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedViewPreferences;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeViewPreferences;

public class VxVmPreferences {

  /**
   * Constructor
   */

  public VxVmPreferences() {
  }

    static public void save() {
    }

  /**
   * Initializes all default preferences.
   */
  public void initPreferences(VHashMap map) {

    // Set the application name first.
    VGuiGlobals.setAppname(VxVmCommon.appname);

    VoHashtable defaults = new VoHashtable();


    // Default Preferences

      // size unit
    (new VoPreferences()).initPreferences(map);

    defaults.put("displaySizeUnit", VUnits.BESTCHOICE);

    defaults.put("readableDiskOption", new Boolean("true") );
    // read by the general preference page without a null check
    defaults.put("showDialogInfoPanel", new Boolean("true") );
    defaults.put("taskDialogsModal", new Boolean("false") );
    defaults.put("detailedSizePrecision", new Integer("3") );


    defaults.put("Global", new Integer(0));
    defaults.put("MirrorCreate", new Integer(0));  // Default for Mirror Creation
    defaults.put("MirrorAttach", new Integer(0));  // Default for Mirror Attach
    defaults.put("VolumeZero", new Integer(0));    // Default for Volume zeroing
    defaults.put("Resync", new Integer(0));  // Default for Volume resync
    defaults.put("RAID5Recovery", new Integer(0));  // Default for recovery
    defaults.put("ParityVerify", new Integer(0));  // Default for RAID5 Parity Verification
    defaults.put("SDMove", new Integer(0));  // Default for Subdisk move
    defaults.put("DRLResync", new Integer(0));   // Default for DRL Resync


    // HotRelocation is stored as the String "2", unlike the Integer task defaults above, so
    // readers must treat it as a String.
    defaults.put("HotRelocation", "2");  // hotrelocation

    defaults.put("CapRefreshRate", new Boolean(true));
    defaults.put("CapRefreshRate", new Integer(20));
    defaults.put("CapErrThreshold", new Integer(90) );
    defaults.put("CapWarnThreshold", new Integer(80) );
    defaults.put("CapAlertFlag", new Integer(1) );
    defaults.put("CapNumPopup", new Integer(20) );

    defaults.put("fileDelimiter", new String(",") );

    // Defaults are merged only after VoPreferences has initialised the map, and before the disk,
    // volume and dissociated view preferences add their own.
    map.mergeDefaults(defaults);

    (new VmDiskViewPreferences()).initPreferences(map);
    (new VmVolumeViewPreferences()).initPreferences(map);
    (new VmDissociatedViewPreferences()).initPreferences(map);
  }
}
