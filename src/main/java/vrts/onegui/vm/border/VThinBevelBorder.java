package vrts.onegui.vm.border;

/**
 * The thin bevel of the volume and file system screens; the same border as the console's.
 */
public class VThinBevelBorder extends vrts.common.ui.border.VThinBevelBorder {

	/** A lowered bevel. */
	public VThinBevelBorder() { super(); }

	/** BevelBorder.RAISED or BevelBorder.LOWERED. */
	public VThinBevelBorder(int bevelType) { super(bevelType); }
}
