package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import vrts.common.ui.VPanel;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;

/**
 * The content of a dialog or page: a grid bag panel with helpers that place a component, a
 * caption and its component, or a spacer. add(Component) places with the constraints last
 * given to setConstraints. cleanup() cleans every child that can.
 */
public class VContentPanel extends VPanel implements VCleanup {

	protected GridBagConstraints gbc = new GridBagConstraints();
	private int nextRow = 0;

	public VContentPanel()
	{
		super(new GridBagLayout());
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = VGuiGlobals.emptyInsets;
	}

	public void setConstraints(int x, int y, int w, int h, double wx, double wy, int anchor, int fill, Insets insets, int ipadx, int ipady)
	{
		gbc = new GridBagConstraints(x, y, w, h, wx, wy, anchor, fill, insets == null ? VGuiGlobals.emptyInsets : insets, ipadx, ipady);
	}

	public void setConstraints(GridBagConstraints c) { gbc = (GridBagConstraints) c.clone(); }

	public GridBagConstraints getConstraints() { return gbc; }

	public Component add(Component c)
	{
		placeComponent(c, gbc);
		return c;
	}

	public void placeComponent(Component c, GridBagConstraints constraints)
	{
		super.add(c, constraints);
		if (constraints.gridy >= 0) nextRow = Math.max(nextRow, constraints.gridy + Math.max(1, constraints.gridheight));
	}

	/** At column x, row y, over w columns and h rows; it keeps its preferred size. */
	public void placeComponent(Component c, int x, int y, int w, int h)
	{
		placeComponent(c, x, y, w, h, VGuiGlobals.emptyInsets);
	}

	public void placeComponent(Component c, int x, int y, int w, int h, Insets insets)
	{
		placeComponent(c, new GridBagConstraints(x, y, w, h, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, insets == null ? VGuiGlobals.emptyInsets : insets, 0, 0));
	}

	/** A caption at column x and, right of it, the component over w columns. */
	public void placeComponentCaption(Component caption, Component c, int x, int y, int w, int h, Insets insets)
	{
		if (insets == null) insets = VGuiGlobals.emptyInsets;
		placeComponent(caption, new GridBagConstraints(x, y, 1, h, 0.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.NONE, new Insets(insets.top, insets.left, insets.bottom, 10), 0, 0));
		placeComponent(c, new GridBagConstraints(x + 1, y, w, h, 1.0, 0.0, GridBagConstraints.WEST,
			GridBagConstraints.HORIZONTAL, new Insets(insets.top, 0, insets.bottom, insets.right), 0, 0));
	}

	public void placeComponentCaption(Component caption, Component c, int x, int y, int w, int h)
	{
		placeComponentCaption(caption, c, x, y, w, h, VGuiGlobals.emptyInsets);
	}

	public void placeComponentCaption(String caption, Component c, int x, int y, int w, int h, Insets insets)
	{
		placeComponentCaption(new JLabel(caption), c, x, y, w, h, insets);
	}

	public void placeComponentCaption(String caption, Component c, int x, int y, int w, int h)
	{
		placeComponentCaption(new JLabel(caption), c, x, y, w, h, VGuiGlobals.emptyInsets);
	}

	/**
	 * A caption and a text field of the given columns holding text; the field is returned so
	 * that the caller can keep it.
	 */
	public VoTextField placeCaption(JLabel caption, int x, int y, int w, int h, int columns, String text, Insets insets)
	{
		VoTextField field = new VoTextField(text == null ? "" : text, columns);
		placeComponentCaption(caption, field, x, y, w, Math.max(1, h), insets);
		caption.setLabelFor(field);
		return field;
	}

	/** A caption and, right of it, the component, at column x and row y. */
	public void placeCaption(JLabel caption, Component c, int x, int y)
	{
		placeComponentCaption(caption, c, x, y, 1, 1, VGuiGlobals.emptyInsets);
		caption.setLabelFor(c);
	}

	/** A blank row of 10 pixels in the next free row. */
	public void placeSeparator() { placeSeparator(10, 0); }

	/** A blank strut, height pixels high and width wide, in the next free row. */
	public void placeSeparator(int height, int width)
	{
		placeComponent(Box.createRigidArea(new Dimension(width, height)), new GridBagConstraints(0, nextRow, GridBagConstraints.REMAINDER, 1,
			0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0));
	}

	public void setGridy(int y) { gbc.gridy = y; }
	public void setGridwidth(int w) { gbc.gridwidth = w; }
	public void setGridConstraints(int x, int y) { gbc.gridx = x; gbc.gridy = y; }
	public void setWeightConstraints(double wx, double wy) { gbc.weightx = wx; gbc.weighty = wy; }
	public void setFillConstraints(int fill) { gbc.fill = fill; }
	public void setAnchorConstraints(int anchor) { gbc.anchor = anchor; }
	public void setInsetConstraints(Insets insets) { gbc.insets = (insets == null) ? VGuiGlobals.emptyInsets : insets; }

	/** A caption and a whole-number field of the given columns; the field is returned. */
	public VIntegerTextField placeIntegerCaption(JLabel caption, int x, int y, int w, int h, int columns, String text, Insets insets)
	{
		VIntegerTextField field = new VIntegerTextField(text == null ? "" : text, columns);
		placeComponentCaption(caption, field, x, y, w, Math.max(1, h), insets);
		caption.setLabelFor(field);
		return field;
	}

	/** A caption and the combo box right of it; the combo box is returned. */
	public VoComboBox placeComboBoxCaption(JLabel caption, VoComboBox combo, int x, int y, Insets insets)
	{
		placeComponentCaption(caption, combo, x, y, 1, 1, insets);
		caption.setLabelFor(combo);
		return combo;
	}

	/** A warning message box over the panel. */
	public void showWarning(String title, String message)
	{
		javax.swing.JOptionPane.showMessageDialog(this, message, title, javax.swing.JOptionPane.WARNING_MESSAGE);
	}

	/** Whether what the user entered is complete and valid; subclasses check their fields. */
	public boolean validateData() { return true; }

	/**
	 * Called when the user changed a value: the dialog holding the panel lets its task start
	 * only while validateData() holds.
	 */
	public void setChangedNotify()
	{
		VDialog dialog = (VDialog) SwingUtilities.getAncestorOfClass(VDialog.class, this);
		if (dialog != null) dialog.enableDoAction(validateData());
	}

	public void cleanup()
	{
		Component[] children = getComponents();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof VCleanup) ((VCleanup) children[i]).cleanup();
		}
	}
}
