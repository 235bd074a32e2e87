/*
 * Callback the panels call to report that the user changed an input.
 */
package vrts.vxfs.ce.gui.widgets;

public interface ChangeInterface {
	public void setChangedNotify();
}
