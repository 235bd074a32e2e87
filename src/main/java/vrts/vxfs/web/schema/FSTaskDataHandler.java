/*
 * Adds the create-file-system wizard task to the task list of a component.
 * updateTaskDataForComponent reads localized strings from VxFsSchemaResourceBundle for the
 * caller's locale. For the COMP_FS_TASKS or COMP_ALL_TASKS component IDs, compared ignoring case,
 * it appends one TaskData whose wizard operation names CreateFSOperationHandler by class name.
 */
package vrts.vxfs.web.schema;

import java.util.Locale;

import vrts.ob.ci.utils.Debug;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.TypeUtility;

public class FSTaskDataHandler extends TaskWebDataHandlerAdapter {
	
	public FSTaskDataHandler() {
		Debug.write(this, "FSTaskDataHandler constructor");
	}

	public void updateTaskDataForComponent(String compHandlerID, java.util.List dataBases,  String validated, java.util.List taskData, vrts.ob.web.core.Environment env) {

		Debug.write(this, "updateTaskDataForComponent " + compHandlerID);
		
		Locale locale = env.getCurrentLocaleID();

		// The bundle is looked up for each caller's locale; ResourceBundle caches it per locale.
		java.util.ResourceBundle resource = java.util.ResourceBundle.getBundle("VxFsSchemaResourceBundle", locale);
		if (resource == null) {
			Debug.write(this, "VxFsSchemaResourceBundle resource not loaded");
			return;
		}
			
		// Any other component ID leaves taskData unchanged.
		if (compHandlerID.equalsIgnoreCase("COMP_FS_TASKS") || compHandlerID.equalsIgnoreCase("COMP_ALL_TASKS"))	{
			
			taskData.add(new TaskData(TypeUtility.getWizardOperationType(resource.getString("CREATE_FS_OP"), "vrts.vxfs.web.schema.task.CreateFSOperationHandler", resource.getString("CREATE_FS_OP")), resource.getString("CREATE_FS_OP_DESC")));
		}
	}
}
