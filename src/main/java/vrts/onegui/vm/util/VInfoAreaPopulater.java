package vrts.onegui.vm.util;

/**
 * A window with an information area that its components can fill.
 */
public interface VInfoAreaPopulater {

	public void setInfoText(String text);
}
