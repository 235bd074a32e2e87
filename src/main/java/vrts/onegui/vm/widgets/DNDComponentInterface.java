package vrts.onegui.vm.widgets;

/**
 * A component that takes part in drag and drop; the same contract as the allocation screens'.
 */
public interface DNDComponentInterface extends vrts.salloc.common.ui.DNDComponentInterface {
}
