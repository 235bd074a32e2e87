package vrts.onegui.vm.dialogs;

import java.awt.Frame;

/**
 * A plain toolkit dialog without a task.
 */
public class VBaseDialog extends VDialog {

	public VBaseDialog(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
	}

	public VBaseDialog(Frame parent, String title, boolean modal, boolean resizable)
	{
		super(parent, title, modal, resizable);
	}
}
