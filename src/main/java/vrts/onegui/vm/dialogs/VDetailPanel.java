package vrts.onegui.vm.dialogs;

import vrts.onegui.vm.widgets.VContentPanel;

/**
 * More settings of a dialog, shown below its content only when the user asks for the details.
 * The subclass builds its fields in build() and sets built once it has.
 */
public class VDetailPanel extends VContentPanel {

	protected boolean built = false;

	public VDetailPanel() { super(); }

	/** Builds the fields; called when the details are first shown if the subclass has not yet. */
	public void build() { built = true; }

	public boolean isBuilt() { return built; }
}
