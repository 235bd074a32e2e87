package vrts.onegui.vm.layout;

import java.awt.FlowLayout;

/**
 * The flow of object boxes in the graphic views: a FlowLayout with the given alignment and gaps.
 */
public class VObjFlowLayout extends FlowLayout {

	public VObjFlowLayout(int align, int hgap, int vgap)
	{
		super(align, hgap, vgap);
	}
}
