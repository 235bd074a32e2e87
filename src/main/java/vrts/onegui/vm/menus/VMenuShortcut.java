package vrts.onegui.vm.menus;

/**
 * A menu accelerator: a key code, with Ctrl, and Shift when asked.
 */
public class VMenuShortcut {

	private int key;
	private boolean useShift;

	public VMenuShortcut(int key) { this(key, false); }

	public VMenuShortcut(int key, boolean useShift)
	{
		this.key = key;
		this.useShift = useShift;
	}

	public int getKey() { return key; }

	public boolean usesShiftModifier() { return useShift; }
}
