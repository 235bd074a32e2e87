/*
 * Lets the user pick a volume from the volume children of the given object data. As with the other
 * browsers, the constructor loads displayList and opens the selection dialog at once.
 * getSelectedObjects wraps each selected item as a VmVolume, logging and skipping those that throw
 * InvalidTypeException. setSelectedObjects must be called first, since selectedList starts null.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmVolumeTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This element allows the user to Browse for Selected  volume
 *
 */

public class BrowseVolume extends BrowseAbs

{

  public BrowseVolume(VBaseFrame obFrame,IData objectData, String title)  {
     super(obFrame, objectData);
	  super.setTitle(title);
	  displayList=getData();
	 displayBrowser();
  }


  /**
   * @return the list of volumes selected by user
   */

  public Vector getSelectedObjects() {
	  Vector selectedObjects = new Vector();
	  for ( int i = 0 ; i < selectedList.size() ; i++ ) {
		  try {
			  VmVolume theVolume = new VmVolume(((VISISObject) selectedList.elementAt(i)).getIData());
			  selectedObjects.addElement(theVolume);
		  } catch ( InvalidTypeException it ) { Bug.log(it);// just skip over this
		  }
	  }
	  return selectedObjects;
  }

  /** @return the elements that will be displayed for selection */

  public Vector getData() {
	  // Only children carrying the volume type code are collected before being wrapped as volume
	  // objects.
	  return (VmObjectFactory.createVolumes(VxVmCommon.getChildren(objData, Codes.vrts_vxvm_volume)));

  }


  public void displayBrowser() {
  	table = new VxVmVolumeTreeTable2ListPanel(displayList, true, true, false);
	// The table is put in single selection mode, and the title below is set only when the
	// constructor was given null.
	table.setSingleSelectionMode();
	if(getTitle()==null) {
		setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_VOLUMES", objData));
	}
	browser =new SelectObjectDialog(frame, this, objData, table);
  }

}
