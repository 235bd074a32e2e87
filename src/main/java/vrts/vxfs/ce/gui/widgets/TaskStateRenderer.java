/*
 * Renders a task's state in a tree-table cell. It reads the row's IData from the
 * TreeTableModelAdapter, wraps it in a VISISProgress, and sets the label to a localized text for
 * the state code. For state 2, isSuccessful decides between the successful and failed texts by
 * checking the exit codes and the Result property. An unknown state, a null cell value or an
 * InvalidTypeException returns null instead of a component.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.gui.isis.task.TreeTableModelAdapter;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;

public class TaskStateRenderer extends ObTableCellRenderer {

     public Component getTableCellRendererComponent(JTable table, Object value,
         boolean isSelected, boolean hasFocus, int row, int column) {

         // Lets the base renderer prepare this component before its text is replaced below.
         super.getTableCellRendererComponent(table, value,
             isSelected, hasFocus, row, column);

         // The value argument is not used; the IData is read again from the model, so the table's
         // model must be a TreeTableModelAdapter or this cast fails.
         IData data = (IData) ((TreeTableModelAdapter)  table.getModel()).getValueAt(row,column);
          if (data == null)
	     return null;

         try {
            VISISProgress progress = new VISISProgress(data);
            // State codes 1 to 4 each map to one text, and any other code falls through to the
            // final return null.
            if (progress.getState() == 1) {
                this.setText(FSCommon.resource.getText("TaskStateRenderer_STARTED"));
                return this;
            } else if (progress.getState() == 2) {
                if(isSuccessful(progress))
                    this.setText(FSCommon.resource.getText("TaskStateRenderer_SUCCESSFUL"));
                else
                    this.setText(FSCommon.resource.getText("TaskStateRenderer_FAILED"));
                return this;
            } else if (progress.getState() == 3) {
                this.setText(FSCommon.resource.getText("TaskStateRenderer_IN_PROGRESS"));
                return this;
            } else if (progress.getState() == 4) {
                this.setText(FSCommon.resource.getText("TaskStateRenderer_SUSPENDED"));
                return this;
            }
         } catch (InvalidTypeException ite) {
            Bug.log(ite);
            return null;
         }
         return null;
  }

  /**
   * Success means no non-zero exit code and no non-zero Result, and a missing property counts as
   * success; for example, exitcodes [0, 0] with no Result gives true, while [0, 3] gives false.
   */
  private boolean isSuccessful(VISISProgress progress){
      Vector exitcodes = null;
      Property p_exitcodes = progress.getIData().getProperty("exitcodes");
      
      if (p_exitcodes!=null){
          exitcodes = (Vector) p_exitcodes.getValue();
      }
      
      if (exitcodes != null){
           for(int i=0; i<exitcodes.size(); i++){
               if(((Int32) exitcodes.elementAt(i)).intValue() != 0)
                 return false;
           }
      }

      Property p_result = progress.getIData().getProperty("Result");
      if(p_result != null && ((Uint32) p_result.getValue()).longValue() != 0L)
         return false;
      
      return true;
  }


}
