/*
 * Sets one shared TaskStateRenderer on the "Status_col" column of each task view passed to update.
 */
package vrts.vxfs.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.task.TaskViewCustomizer;
import vrts.vxfs.ce.gui.widgets.TaskStateRenderer;

public class VTaskViewCustomizer implements ICustomize {

	TaskStateRenderer ren = new TaskStateRenderer();
	
	public void update(IData data, Object viewItem) {
		
		// View items of any other type are left unchanged.
		if (viewItem instanceof TaskViewCustomizer) {
			TaskViewCustomizer tvc = (TaskViewCustomizer) viewItem;			
			tvc.setColumnRenderer(data, "Status_col", ren);			
		}
	}
}
