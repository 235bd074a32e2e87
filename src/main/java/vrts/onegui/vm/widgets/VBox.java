/*
 * Frames one component in a border layout panel: a compound border puts an etched or titled
 * outline around an empty margin taken from the insets.
 */
package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A titled frame around a component, with an inner margin.
 */
public class VBox extends JPanel {

	public VBox(Component c) { this(c, null, new Insets(5, 5, 5, 5)); }

	public VBox(Component c, String title) { this(c, title, new Insets(5, 5, 5, 5)); }

	public VBox(Component c, String title, Insets insets)
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(
			(title == null) ? BorderFactory.createEtchedBorder() : BorderFactory.createTitledBorder(title),
			BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right)));
		// With a null component only the framed, empty panel is shown; a given one fills the
		// center.
		if (c != null) add(c, BorderLayout.CENTER);
	}
}
