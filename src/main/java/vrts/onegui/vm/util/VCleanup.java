package vrts.onegui.vm.util;

/**
 * A component that lets go of its listeners and data when its window closes.
 */
public interface VCleanup {

	public void cleanup();
}
