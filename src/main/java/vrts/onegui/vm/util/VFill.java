package vrts.onegui.vm.util;

/**
 * How a layout stretches its components: not at all, to the width, to the height or both.
 */
public class VFill {

	public static final int NONE = 0;
	public static final int HORIZONTAL = 1;
	public static final int VERTICAL = 2;
	public static final int BOTH = 3;
}
