package vrts.common.util;

/**
 * Where a tool bar is docked, or how a layout aligns its components.
 */
public class VOrientation {
	public static final VOrientation NORTH = new VOrientation("North");
	public static final VOrientation LEFT = new VOrientation("Left");
	public static final VOrientation TOP = new VOrientation("Top");

	private final String name;

	private VOrientation(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
