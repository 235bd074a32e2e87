/*
 * Shows the state of a task as localized text in a tree table. The row's IData is read from the
 * TreeTableModelAdapter and turned into a VmProgress. Its numeric state selects the text. A
 * finished task is called successful or failed by checking its exit codes.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.isis.task.TreeTableModelAdapter;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 *	Renderer class for Task State (Success, Failed, etc)
 */

public class TaskStateRenderer
    extends ObTableCellRenderer {
// class constructor
    public TaskStateRenderer() {
        super();
    }

// renderer method
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {
        super.getTableCellRendererComponent(table,
                                            value,
                                            isSelected,
                                            hasFocus,
                                            row,
                                            column);

        // The IData is taken from the model rather than from the value argument, so the model must
        // be a TreeTableModelAdapter.
        IData element = (IData) ((TreeTableModelAdapter) table.getModel()).getValueAt(row, column);
        // When the cell has no data, null is returned instead of the renderer component.
        if (element == null)
            return null;
	try {
            VmProgress progress = VmObjectFactory.createTask(element);

            // states: 1 started, 2 done, 3 running, 4 suspended
            if (progress.getState() == 1) {
                setText(VxVmCommon.resource.getText("TaskStateRenderer_STARTED"));
                return this;
            } else
            if (progress.getState() == 2) {
                // A done task is split by its exit codes: all zero or none means successful,
                // otherwise failed.
                boolean done = isSuccessful(progress);
                if (done) {
                    setText(VxVmCommon.resource.getText("TaskStateRenderer_SUCCESSFUL"));
                    return this;
                } else {
                    setText(VxVmCommon.resource.getText("TaskStateRenderer_FAILED"));
                    return this;
                }

            } else
            if (progress.getState() == 3) {
                setText(VxVmCommon.resource.getText("TaskStateRenderer_IN_PROGRESS"));
                return this;

            } else
            if (progress.getState() == 4) {
                setText(VxVmCommon.resource.getText("TaskStateRenderer_SUSPENDED"));
                return this;
            }
	    else {
		// A state outside 1 to 4 also yields null rather than this component.
		return null;
            }		
        } catch (InvalidTypeException e) {
			// If the element cannot be turned into a task, the error is logged and the method
			// falls through to return null.
			Bug.log(e);
        }
	return null;
    }

    /**
     * Returns false on the first non-zero exit code. For example, codes 0, 0, 2 give false, while
     * a null or empty vector gives true. Each element must be an Int32, or the cast fails.
     */
    private boolean isSuccessful(VmProgress task) {
        Vector error_codes = task.getExitCodes();
        if (error_codes != null) {
            for (int i=0; i<error_codes.size(); i++) {
                Int32 value = (Int32)error_codes.elementAt(i);
                if (value.intValue() != 0) {
                    return false;
                }
            }
            return true;

        } else
            return true;
    }
}
