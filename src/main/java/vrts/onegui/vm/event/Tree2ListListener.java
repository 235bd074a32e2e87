package vrts.onegui.vm.event;

import java.util.EventListener;

/**
 * Told when the selected list of a tree-to-list panel changes.
 */
public interface Tree2ListListener extends EventListener {

	public void listChanged(Tree2ListEvent event);
}
