package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmPlexTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;

/**
 * This element allows the user to Browse for Selected plexes
 */

public  class BrowsePlex extends BrowseAbs

{
  /**
   * @param obFrame This Dialog will be a child of this frame
   * @param objectData Root Object
   * @param title String Title Of The Panel Or Browse Panel
   */
  public BrowsePlex(VBaseFrame obFrame,IData objectData, String title  )
    {
        // Same order as the other browsers: the title and displayList must be set before
        // displayBrowser builds the table and opens the dialog.
        super(obFrame, objectData);
        super.setTitle(title);
        displayList=getData();
	  displayBrowser();
  }

  /**
   *  @return the list of plexes selected by user
   */

  public Vector getSelectedObjects() {
	  Vector selectedObjects = new Vector();
	  // Selections that are not plexes are logged and dropped, so the result can be empty.
	  for ( int i = 0 ; i < selectedList.size() ; i++ ) {
		  try {
			  VmPlex thePlex = new VmPlex(((VISISObject) selectedList.elementAt(i)).getIData());
			  selectedObjects.addElement(thePlex);
		  } catch ( InvalidTypeException it ) {  Bug.log(it);// just skip over this
		  }
	  }
	  return selectedObjects;
  }


  public Vector getData() {
	  // Only the plex-type children of objData are listed.
	  return (VmObjectFactory.createPlexes(VxVmCommon.getChildren(objData, Codes.vrts_vxvm_plex)));
  }


  public void displayBrowser() {
      table = new VxVmPlexTreeTable2ListPanel(displayList);
      // Single selection mode limits the user to one plex, so getSelectedObjects returns at most
      // one element.
      table.setSingleSelectionMode();
      if(getTitle()==null) {
		  setTitle(VxVmCommon.getLocalizedDialogTitle("SelectObjectDialog_BROWSE_PLEX", objData));
	  }
	  browser = new SelectObjectDialog(frame, this, objData, table);
  }

}
