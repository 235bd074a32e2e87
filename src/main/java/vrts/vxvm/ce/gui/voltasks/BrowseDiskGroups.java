package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskGroupTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This element allows the user to Browse for Selected Disk Groups
 */

public class BrowseDiskGroups extends  BrowseAbs {

  /**
   *
   * @param obFrame This dialog will be a child of this frame
   * @param objectData Object whose disk groups are listed
   * @param title title Disk Groups Title
   */
  public BrowseDiskGroups(VBaseFrame obFrame,IData objectData, String title  )  {
	  // Order matters: title, then data, then displayBrowser, which builds the table from
	  // displayList. Constructing this object opens the dialog.
	  super(obFrame, objectData);
	  super.setTitle(title);
	  displayList=getData();
	  displayBrowser();
  }


  /** @return the list of disk groups selected by user
   */

  public Vector getSelectedObjects() {
	  // Selections that are not disk groups are dropped silently, without logging, so the result
	  // can be shorter than the selection.
	  Vector selectedObjects = new Vector();
	  for ( int i = 0 ; i < selectedList.size() ; i++ ) {
		  try {
			  VmDiskGroup theDiskGroup = new VmDiskGroup(((VISISObject) selectedList.elementAt(i)).getIData());
			  selectedObjects.addElement(theDiskGroup);
		  } catch ( InvalidTypeException it ) {
			  // just skip over this
		  }
	  }
	  return selectedObjects;
  }

  /**
   * Whatever the factory returns is displayed as given.
   */
  public Vector getData() { return VmObjectFactory.getDiskGroups(objData); }

  /** display  the Browser panel */

  public void displayBrowser() {
	  table = new VxVmDiskGroupTreeTable2ListPanel(displayList);
	  if(getTitle()==null) {
	      setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_DISKGROUPS", objData));
	  }
      browser = new SelectObjectDialog(frame, this, objData, table);
  }

}
