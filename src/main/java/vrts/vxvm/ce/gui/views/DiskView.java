/*
 * Lists the disks that belong to a selected storage object in a table, and keeps the table's
 * column choice and order in the user's "DiskColumns" preference. setSelectedObject stores the
 * selection and calls fillData, which builds the rows with makeRowVector and then the columns with
 * makeColumnVector. The rows depend on the object's type: disk group, volume, cache or vset
 * volume, controller, enclosure or volume set. Dragging a column swaps names in vColumns and sets
 * bChange, and viewRemoved then writes the shown and hidden columns back as name=true/false pairs.
 * OSType 0 selects a different column set and allows unknown disks to be filtered out of the rows.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Registered as a preference listener on VxVmCommon.vup in both constructors, so any change to a
 * user preference makes the view refresh.
 */
public class DiskView extends BaseTableView implements ComponentListener, PreferenceListener {

  /**
   * First disk of the last non-empty row list, which applyClientExtensionCustomization uses in
   * place of the object passed to it.
   */
  protected IData object;
  /**
   * Set by setSelectedObject; makeRowVector returns no rows while it is null.
   */
  protected IData selectedObject=null;
  /**
   * Names of visible columns in display order. makeColumnVector clears and refills it, and
   * onColumnMoved reorders it.
   */
  Vector vColumns = null;
  /**
   * Names of columns the preference marks false, kept so setPreferences can write them back as
   * hidden.
   */
  Vector vColumnsNo ;
  /**
   * Set only when a column move actually swaps two names, and cleared once viewRemoved has saved
   * the preference.
   */
  boolean bChange=false;

  /**
   * Starts at 1 and is only recomputed by the IData constructor. The value 0 adds the port,
   * channel, target, LUN and vendor columns and enables unknown-disk filtering.
   */
  int OSType = 1;

  /**
   * OSType stays at 1 here, so the view uses the layout for a non-zero OS type.
   */
  public DiskView () {

    VxVmCommon.vup.addPreferenceListener(this);

  }

  public DiskView(IData data) {
    m_currentSelectedObject = data;
    OSType = VxVmCommon.getOSType(data);

    VxVmCommon.vup.addPreferenceListener(this);

  }

  public String getTitle() {
    return VxVmCommon.resource.getText("Tab_DISKS");
  }

  public Image getIcon() {
   return VxVmCommon.images.DISK.getImage();
  }

  /**
   * The selection must be stored before fillData, because makeRowVector tests selectedObject
   * rather than its argument.
   */
  public void setSelectedObject(IData data) {
    m_currentSelectedObject = data;
    selectedObject = data;
    fillData();
  }


  public void fillData() {

    // The returned rows are not kept here; the call still updates object as a side effect.
    makeRowVector(selectedObject);
    makeColumnVector();

  }

  protected Vector makeRowVector(IData obj) {

    // For a cloned view the rows are built from the original object, not from the argument.
    if (getClone()) {
      obj = getOriginalObject();
    }

    // This tests the field, not obj. With no selection, obj is stored as the selection and an
    // empty vector is returned, so the next call goes on to build rows.
    if (selectedObject == null) {
      Bug.log("^^^ Selected object = null ");
      selectedObject = obj;
      return(new Vector());
    } else {
      Bug.log("^^^ Selected object = "+selectedObject.getType());
    }

    Vector vecDisk = new Vector();

    String type = obj.getType();

    // Only the first matching type branch runs. A type matching none of them yields an empty
    // vector, and object keeps its previous value.
    if (obj.isA(Codes.vrts_vxvm_diskgroup) == true) {

      vecDisk = VmObjectFactory.getChildren(obj, Codes.vrts_vxvm_disk);

    } else if ((obj.isA(Codes.vrts_vxvm_volume) == true) ||
               (obj.isA(Codes.vrts_vxvm_cache_volume) == true) ||
               (obj.isA(Codes.vrts_vxvm_vset_volume) == true)) {
      // is volume or vset reached from vset so need to find disks

      Vector vecComps;
      vecComps = new Vector();
      VmVolume obVolume;

      try {

        obVolume = VmObjectFactory.createVolume(obj);

        //
        // If this volume has cache volumes, the disks of the first
        // cache volume are used instead.
        //
        Vector vecCacheVolumes = obVolume.getCacheVolumes();

        // Example: a volume with two cache volumes lists only the disks of the cache volume at
        // index 0.
        if ((vecCacheVolumes != null) && (vecCacheVolumes.size() > 0)) {
          obVolume = VmObjectFactory.createVolume(((VmVolume)vecCacheVolumes.elementAt(0)).getIData());
        }

        Vector vecVolumeDisks = obVolume.getDisksForVolume();

        for (int i=0; i<vecVolumeDisks.size(); i++) {
          vecDisk.addElement(((VmDisk) vecVolumeDisks.elementAt(i)).getIData());
        }

      } catch (InvalidTypeException e) {
      }

    } else if (obj.isA("vrts_ddl_controller") == true) {

      try {

        Controller obController = new Controller(obj);
        Vector vecDisks = obController.getDisks();
        for (int i=0;i<vecDisks.size();i++) {
          VmDisk obDisk = (VmDisk) vecDisks.elementAt(i);
          IData obdDisk = obDisk.getIData();
          // SAN VM disks are dropped only for controllers and enclosures; disk groups, volumes and
          // volume sets keep every disk.
          if (!VmObjectFactory.isSANVMObject(obDisk))
            vecDisk.addElement(obdDisk);
        }

      } catch (InvalidTypeException e) {
      }
    } else if (obj.isA("vrts_ddl_enclosure") == true) {
      try {
        Enclosure obEnclosure = new Enclosure(obj);
        Vector vecDisks = obEnclosure.getDisks();
        for (int i=0;i<vecDisks.size();i++) {
          VmDisk obDisk = (VmDisk) vecDisks.elementAt(i);
          IData obdDisk = obDisk.getIData();
          if (!VmObjectFactory.isSANVMObject(obDisk))
            vecDisk.addElement(obdDisk);
        }

      } catch (InvalidTypeException e) {
      }

    }else if (obj.isA(Codes.vrts_vxvm_volume_set) == true) {


      try {
          VmVolumeSet vset = new VmVolumeSet(obj);
          Vector vsetDisks = vset.getDisks();
          for(int k = 0; k < vsetDisks.size(); ++k){
            vecDisk.addElement(((VmDisk) vsetDisks.elementAt(k)).getIData());
          }

      }catch(InvalidTypeException ex){

      }


    }


    if (vecDisk == null) return vecDisk;

    if (vecDisk.size() == 0) return vecDisk;

    // Reached only with at least one disk, so element 0 exists.
    if (vecDisk.size() > 0)
      object = (IData)vecDisk.elementAt(0);

    // Unknown disks are dropped only when the OS type is 0 and readableDiskOption is present and
    // false. Example: three disks, one of them unknown, give two rows; without the preference all
    // three stay.
    if (VxVmCommon.getOSType(obj) == 0) {
      if (VxVmCommon.vup != null &&
          VxVmCommon.vup.get("readableDiskOption") != null &&
          (Boolean) VxVmCommon.vup.get("readableDiskOption") != true) {

          Vector tmpVector_ = new Vector();

          try {
              for (int i = 0; i < vecDisk.size(); i++) {
                  VmDisk tmpDisk = VmObjectFactory.createDisk(
                                                  (IData) vecDisk.elementAt(i));
                  if (!tmpDisk.isDiskUnknown()) {
                      tmpVector_.add(vecDisk.elementAt(i));
                  }
              }

              return tmpVector_;

          } catch (InvalidTypeException ite) {
              // A type error partway through returns only the disks already checked.
              return tmpVector_;
          }
      }
    }

    return vecDisk;
  }

  /**
   * This overload ignores removedColumns and always returns an empty vector.
   */
  protected Vector makeColumnVector(HashSet removedColumns) {
      Vector vr = new Vector();
      return vr;
  }

  public void makeColumnVector() {

    // The existing vectors are reused and emptied, so other holders of them see the new contents.
    if (vColumns == null) {
      vColumns = new Vector();
    } else {
      vColumns.removeAllElements();
    }

    if (vColumnsNo != null) {
      vColumnsNo.removeAllElements();
    } else {
      vColumnsNo = new Vector();
    }

    // Each parameter is a name=true/false pair such as setPreferences writes. True entries go to
    // vColumns in their stored order, and false entries go to vColumnsNo.
    Vector parameters = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskColumns"), VxVmCommon.vup);

    if ((parameters!=null) && (parameters.size() != 0) ) {
      for (int i=0; i<parameters.size(); i++) {

        if (PreferencesAnalysis.booleanAnalysis((String)parameters.elementAt(i)) )
          vColumns.addElement(PreferencesAnalysis.getParamName((String)parameters.elementAt(i)));
        else
          vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)parameters.elementAt(i)));
      }


      for (int i=0; i<vColumns.size(); i++) {

        // For a non-zero OS type, the hardware address and vendor columns are dropped even if the
        // preference enables them.
        if (OSType != 0) {

          String strCol = (String) vColumns.elementAt(i);
          if ((strCol.equals(VxVmCommon.resource.getText("DISK_PORT_ID"))) ||
              (strCol.equals(VxVmCommon.resource.getText("DISK_CHANNEL_ID"))) ||
              (strCol.equals(VxVmCommon.resource.getText("DISK_TARGET_ID"))) ||
              (strCol.equals(VxVmCommon.resource.getText("DISK_LUN_ID"))) ||
              (strCol.equals(VxVmCommon.resource.getText("DISK_VENDOR_ID"))) ) {
            vColumns.removeElementAt(i);
            // Steps back after a removal so the element that moved into index i is checked too.
            i--;
          }

        }
      }

    } else {

      // Used when the preference is missing or empty; the order of these calls is the default
      // column order. vColumnsNo stays empty in this case.
      vColumns.addElement (VxVmCommon.resource.getText("DISK_DEVICE_ID"));
      vColumns.addElement (VxVmCommon.resource.getText("DISK_NAME_ID"));

      vColumns.addElement (VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));

      vColumns.addElement (VxVmCommon.resource.getText("DISK_STATUS_ID"));

      vColumns.addElement (VxVmCommon.resource.getText("DISK_SIZE_ID"));

      // CDS and spare columns appear only for a non-zero OS type, while the disk type and hardware
      // address columns appear only for OS type 0.
      if (OSType != 0) {
        vColumns.addElement (VxVmCommon.resource.getText("DISK_CDS_ID"));
      } else {
        vColumns.addElement (VxVmCommon.resource.getText("DISK_TYPE_ID"));
      }

      vColumns.addElement (VxVmCommon.resource.getText("DISK_CAPACITY_ID"));

      if (OSType != 0)
        vColumns.addElement (VxVmCommon.resource.getText("DISK_SPARE_ID"));

      vColumns.addElement  (VxVmCommon.resource.getText("DISK_RESERVED_ID"));

      vColumns.addElement (VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));

      if (OSType == 0) {

        vColumns.addElement  (VxVmCommon.resource.getText("DISK_PORT_ID"));

        vColumns.addElement (VxVmCommon.resource.getText("DISK_CHANNEL_ID"));

        vColumns.addElement (VxVmCommon.resource.getText("DISK_TARGET_ID"));

        vColumns.addElement (VxVmCommon.resource.getText("DISK_LUN_ID"));

        vColumns.addElement (VxVmCommon.resource.getText("DISK_VENDOR_ID"));
      }

      vColumns.addElement  (VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));
      vColumns.addElement  (VxVmCommon.resource.getText("DISK_EFI_ID"));

    }

  }

  public void viewRemoved() {

      // Saves only after a column move, so a view that was opened and closed unchanged leaves the
      // preference as it was.
      if (bChange == true) {
        setPreferences(VxVmCommon.resource.getText("DiskColumns"),vColumns,vColumnsNo);
        bChange = false;
      }

  }


  private void setPreferences(String type, Vector columns, Vector removedColumns ) {


    // Example: visible [Device, Name] and hidden [Port] give "Device=true,Name=true,Port=false".
    // Visible names are written first, so their order is kept.
    String val =  "";
    boolean next = false;
    for (int i=0; i<columns.size(); i++) {
      if (next == true) val +=  ",";
      val += (String) columns.elementAt(i) + "=true";
      next = true;
    }

    for (int i=0; i<removedColumns.size(); i++) {
      if (next == true) val +=  ",";
      val += (String) removedColumns.elementAt(i) + "=false";
      next = true;
    }


    VxVmCommon.vup.put(type, val);

  }

  protected void onColumnMoved(TableColumnModelEvent e)
    {
      // The user preferences are loaded on first use if nothing has set them yet.
      if (VxVmCommon.vup == null) {
          VxVmCommon.vup =
                  VPreferences.getUserPreferences(VxVmCommon.appname);
      }

      int from = e.getFromIndex();
      int to = e.getToIndex();

      // Moves whose indices fall outside vColumns are ignored and leave bChange unchanged.
      if ((from < vColumns.size()) && (to < vColumns.size())) {

          if (from != to) {

              // The two names swap places rather than shifting the ones between them. For example,
              // moving from 0 to 2 on [A,B,C] gives [C,B,A].
              String f = (String) vColumns.elementAt(from);
              String t = (String) vColumns.elementAt(to);

              vColumns.setElementAt(f, to);
              vColumns.setElementAt(t, from);

              bChange = true;
          }

      } else {

          return;
      }



    }

    protected void applyClientExtensionCustomization(IData a_oValue) {

        // Apply the customization to the first row object rather than
        // the passed-in object, with host display switched off meanwhile.
        if( object != null ) {
            // Host display is off only while the superclass applies the customization to the first
            // disk row, and is switched back on afterwards.
            VxVmCommon.isShowHost = false;
            super.applyClientExtensionCustomization(object);
            VxVmCommon.isShowHost = true;
        }
   }



  protected void onColumnResized(ObTableColumn col)
    {
      Bug.log("**OnColumnResized Get called");

    }

    /**
     * Fixed identifier, the same for every instance.
     */
    public String getID() {
      return "VxVmDiskView";
    }


    // for component listener
    public void componentHidden(ComponentEvent e) {

      Bug.elenag(" *********** H ****************** ", true);

    }

    public void componentMoved(ComponentEvent e) {

      Bug.elenag(" *********** M ****************** ", true);

    }

    public void componentResized(ComponentEvent e) {

      Bug.elenag(" *********** R ****************** ", true);

    }

    public void componentShown(ComponentEvent e) {

      Bug.elenag(" *********** S ****************** ", true);

    }

    /**
     * Any preference change rebuilds the view through refresh, including changes to the column
     * preference.
     */
    public void preferenceChanged(PreferenceEvent e) {
        refresh();
    }

    // Unused for now
    public void preferenceAdded( PreferenceEvent e ) {
    }

    public void preferenceRemoved( PreferenceEvent e ) {
    }




}
