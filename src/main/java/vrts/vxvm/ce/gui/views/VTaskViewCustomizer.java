/*
 * When the framework passes a TaskViewCustomizer, registers a TaskStateRenderer for the column
 * keyed "Status_col". The single renderer made in the constructor serves every update, and other
 * component types are ignored.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.task.TaskViewCustomizer;
import vrts.vxvm.ce.gui.widgets.renderers.TaskStateRenderer;

public class VTaskViewCustomizer implements ICustomize {

	TaskStateRenderer ren;   

	public VTaskViewCustomizer() {
		ren = new TaskStateRenderer();          
	}

	public void update(IData object, Object uiComponent) {
		// Register renderers
		if(uiComponent instanceof  TaskViewCustomizer) {
			((TaskViewCustomizer) uiComponent).setColumnRenderer( object, "Status_col", ren); 
			

		}
	}

}
