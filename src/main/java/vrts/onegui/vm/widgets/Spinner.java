package vrts.onegui.vm.widgets;

/**
 * The two arrow buttons beside a number field; the same widget as the allocation screens'.
 */
public class Spinner extends vrts.salloc.common.ui.Spinner {

	public Spinner() { super(); }

	public Spinner(int orientation) { super(orientation); }
}
