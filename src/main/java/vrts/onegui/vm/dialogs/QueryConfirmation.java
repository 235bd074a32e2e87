/*
 * Asks the user to confirm an action on a list of VISISObject items and returns those approved, or
 * null. One item gets a single prompt built from sSimple. Several items get one prompt each, built
 * from sMulti: Yes adds the item, Yes to All adds the remainder, and Cancel aborts. noAsDefault
 * picks the dialog variant that defaults to No.
 */
package vrts.onegui.vm.dialogs;

import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

public class QueryConfirmation {
  private String sSimple = "";
  private String sMulti = "";
  private String sTitle = "";
  private Vector vObj = new Vector();
  private boolean noAsDefault = false;

  public QueryConfirmation(String sTitle, String sSimple, String sMulti, Vector vObj) {
    this.sSimple = sSimple;
    this.sTitle = sTitle;
    this.sMulti = sMulti;
    this.vObj = vObj;
  }

  public QueryConfirmation(String sTitle, String sSimple, String sMulti, Vector vObj, boolean noAsDefault) {
    this.sSimple = sSimple;
    this.sTitle = sTitle;
    this.sMulti = sMulti;
    this.vObj = vObj;
    this.noAsDefault = noAsDefault;
  }

  /**
   * Returns null rather than an empty vector whenever nothing is approved, including when vObj is
   * empty.
   */
  public Vector makeQuery() {
    VBaseFrame parent = VISISCommon.getActiveFrame();
    int iAnswer = 0;
    Vector vFinalSet = new Vector();
    
    if(vObj.size() == 1) {
      VISISObject vObject = (VISISObject)vObj.elementAt(0);
      Object[] obj=new Object[1];
      obj[0] = vObject.getName();
      // {0} in sSimple receives the object's name.
      String display = MessageFormat.format(sSimple,obj);

      if(noAsDefault)
        iAnswer = VOptionPane.showDefaultNoConfirmationDialog(parent, sTitle, display, false, false, true);
      else
        iAnswer = VOptionPane.showConfirmationDialog(parent, sTitle, display, false, false);

      if(iAnswer == VOptionPane.YES_ANSWER) {
        vFinalSet.addElement(vObject);
        return vFinalSet;
      }
      else
        return null;
    }
    else if(vObj.size() > 1) {
      for(int i=0; i < vObj.size(); i++) {
        VISISObject vObject = (VISISObject)vObj.elementAt(i);
        // {1} is the total count, not the position. With three objects every prompt shows 3, while
        // {0} changes per object.
        String numString = String.valueOf(vObj.size()); 
        Object [] obj=new Object[2];
        obj[0] = vObject.getName();
        obj[1] = numString;
        String display = MessageFormat.format(sMulti,obj);
        
        if(noAsDefault)      
          iAnswer = VOptionPane.showDefaultNoConfirmationDialog(parent, sTitle, display, true, true, true);
        else
          iAnswer = VOptionPane.showConfirmationDialog(parent, sTitle, display, true, true);

        // Any other answer, such as No, skips only this object and moves on to the next.
        if(iAnswer == VOptionPane.YES_ANSWER) {
          vFinalSet.addElement(vObject);
        }
        else if(iAnswer == VOptionPane.YESTOALL_ANSWER) {
          // Yes to All stops asking and adds this object and every one not asked about yet.
          vFinalSet.addAll(vObj.subList(i, vObj.size()));
          break;
        }
        else if(iAnswer == VOptionPane.CANCEL_ANSWER)
          return null;
      }

      // If every prompt was declined, the set is empty and the final return gives null.
      if(vFinalSet.size() > 0)
        return vFinalSet;
    }

    return null;
  }
}
