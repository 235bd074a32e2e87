package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;

/**
 * This element allows the user to Browse for Selected objects
 */

public  abstract class BrowseAbs {

  /**
   * Base for the object browsers. Subclasses supply the list to show (getData), wrap the user's
   * picks (getSelectedObjects) and open the dialog (displayBrowser).
   */
  protected IData objData;
  protected Vector displayList;
  protected Vector selectedList;
  protected SelectObjectDialog browser;
  protected VBaseFrame frame;
  protected TreeTable2ListPanel table;
  protected String title;


  public BrowseAbs(VBaseFrame obFrame,IData objectData  ) {
	  frame=obFrame;
	  objData=objectData;

  }

  /**
   * selectedList stays null until this is called. The subclasses' getSelectedObjects iterate it,
   * so this must be called first.
   */
  public void setSelectedObjects(Vector objSeletedAbs) {
    selectedList=objSeletedAbs;
  }

  public void setData(Vector objData) {
	  displayList=objData;
  }


  /**  @return  the objects displayed for selection */

  public Vector getDisplaylist() {
	return displayList;
  }

  /** @return  dialog title for this panel */

  public String getTitle() {
  	return title;
  }

  /** @param title
   *  	  dialog title for this panel */

  public void setTitle(String title) {
    this.title=title;
  }

  abstract public Vector getSelectedObjects();

  abstract public Vector getData();


  abstract public void displayBrowser();

};
