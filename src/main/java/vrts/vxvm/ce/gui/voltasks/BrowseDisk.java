/*
 * Lets the user pick disks from the disk group built from the given object data. The constructor
 * loads the disks into displayList and then opens the selection dialog, so building an instance
 * shows the browser. getSelectedObjects wraps each entry of selectedList as a VmDisk and skips any
 * that throw InvalidTypeException. selectedList must be set through setSelectedObjects before that
 * call, or the loop fails on null.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This element allows the user to Browse for Selected Disks
 */

public class BrowseDisk extends BrowseAbs {


  public BrowseDisk(VBaseFrame obFrame,IData objectData, String title  )  {
	  super(obFrame, objectData);
	  super.setTitle(title);
	  // The data has to be loaded first because displayBrowser builds its table from displayList.
	  displayList=getData();
	  displayBrowser();
  }


  /**
   * @return the list of disks selected by user
   */

  public Vector getSelectedObjects() {
	  Vector selectedObjects = new Vector();
	  for ( int i = 0 ; i < selectedList.size() ; i++ ) {
		  try {
			  // Entries that are not disks throw and are silently dropped, so the result can be
			  // shorter than selectedList.
			  VmDisk theDisk = new VmDisk(((VISISObject) selectedList.elementAt(i)).getIData());
			  selectedObjects.addElement(theDisk);
		  } catch ( InvalidTypeException it ) {
			  // just skip over this
		  }
	  }
	  return selectedObjects;
  }


  public Vector getData() {
	  Vector data = new Vector();
      try {
          // If the factory returns null or throws, the empty vector made above is returned, so the
          // browser opens with no disks.
          VmDiskGroup aDG = VmObjectFactory.createDiskGroup(objData);
          if (aDG != null)
              data = aDG.getDisks();
      } catch (InvalidTypeException e) {
          Bug.log(e);
      }
	  return data;
  }


  /** displays the Browser panel * */
  public void displayBrowser() {
      table = new VxVmDiskTreeTable2ListPanel(displayList);
	  // A title passed to the constructor wins, and only a null title falls back to the localized
	  // default.
	  if(getTitle()==null) {
		  setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_DISKS", objData));
	  }
	 browser = new SelectObjectDialog(frame, this, objData, table);
  }
}
