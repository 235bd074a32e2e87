package vrts.onegui.vm.dialogs;

import java.awt.Frame;

import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VActionPanel;

/**
 * A dialog that carries out one task on the host.
 */
public class VoTaskDialog extends VDialog {

	public VoTaskDialog(Frame parent)
	{
		super(parent, modal(false));
	}

	public VoTaskDialog(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal(modal));
	}

	public VoTaskDialog(Frame parent, String title, boolean modal, boolean resizable)
	{
		super(parent, title, modal(modal), resizable);
	}

	/** With the fourth flag the dialog keeps a fixed size; the fifth is the resizable flag of the others. */
	public VoTaskDialog(Frame parent, String title, boolean modal, boolean fixedSize, boolean resizable)
	{
		super(parent, title, modal(modal), resizable && !fixedSize);
	}

	/** Modal as asked, or whenever the application's Task dialogs are modal preference is on. */
	private static boolean modal(boolean modal)
	{
		return modal || Boolean.TRUE.equals(VGuiGlobals.vup.get("taskDialogsModal"));
	}

	/**
	 * A task dialog that sets no buttons of its own gets OK, Cancel and Help before its first pack,
	 * so its window is made at the size that holds them (a second size just before showing may be lost).
	 */
	public void pack()
	{
		if (getVActionPanel() == null)
			setVActionPanel(new VActionPanel(true, false, false, true, false, true));
		super.pack();
	}

	/** A task dialog never packed gets its buttons here, and is sized to hold them. */
	public void show()
	{
		if (getVActionPanel() == null)
			pack();
		super.show();
	}
}
