package vrts.onegui.vm.util;

/**
 * The buttons of a dialog's action panel, as told to a VButtonAction.
 */
public class VAction {

	public static final VAction OK = new VAction("OK");
	public static final VAction APPLY = new VAction("APPLY");
	public static final VAction CANCEL = new VAction("CANCEL");
	public static final VAction HELP = new VAction("HELP");
	public static final VAction RESET = new VAction("RESET");
	public static final VAction CLOSE = new VAction("CLOSE");

	private String name;

	private VAction(String name) { this.name = name; }

	public String toString() { return name; }
}
