package vrts.ob.gui.isis.task;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;

/**
 * Given to a client extension's view customizer for each task of the task
 * view: the extension may draw columns of its tasks with its own renderers.
 */
public class TaskViewCustomizer {

	private TaskView m_view;

	public TaskViewCustomizer(TaskView view) {
		m_view = view;
	}

	/** draws the column (e.g. "Status_col") of this task with the renderer **/
	public void setColumnRenderer(IData task, String columnId, TableCellRenderer renderer) {
		m_view.setRenderer(task, columnId, renderer);
	}
}
