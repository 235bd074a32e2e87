package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.onegui.vm.util.VoConstants;

/**
 * Two panes in scroll panes (sp1 left, sp2 right) with Add, Add All, Remove and Remove All
 * buttons between them. The subclass puts its components in leftPane and rightPane, calls
 * create, and says how objects are read from and moved between the panes: Add moves the left
 * selection to the right pane and disables it on the left, Remove gives it back.
 */
public abstract class VAbstractScrollPanePanel extends JPanel implements ActionListener {

	protected JComponent leftPane;
	protected JComponent rightPane;
	protected VScrollPane sp1;
	protected VScrollPane sp2;
	protected JLabel leftLabel = new JLabel();
	protected JLabel rightLabel = new JLabel();
	protected JButton addButton, addAllButton, removeButton, removeAllButton;

	public VAbstractScrollPanePanel()
	{
		super(new GridBagLayout());
	}

	/** Lays out leftPane and rightPane with the buttons, labelled with the toolkit's texts. */
	protected void create()
	{
		create(VoConstants.guiLocalizedResource.getText("List2ListPanel_ADD"),
			VoConstants.guiLocalizedResource.getText("List2ListPanel_ADD_ALL"),
			VoConstants.guiLocalizedResource.getText("List2ListPanel_REMOVE"),
			VoConstants.guiLocalizedResource.getText("List2ListPanel_REMOVE_ALL"));
	}

	/** Lays out leftPane and rightPane with buttons of the given labels. */
	protected void create(String addName, String addAllName, String removeName, String removeAllName)
	{
		removeAll();
		addButton = button(addName);
		addAllButton = button(addAllName);
		removeButton = button(removeName);
		removeAllButton = button(removeAllName);
		JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 5));
		buttons.add(addButton);
		buttons.add(addAllButton);
		buttons.add(removeButton);
		buttons.add(removeAllButton);
		sp1 = new VScrollPane(leftPane);
		sp2 = new VScrollPane(rightPane);
		sp1.setPreferredSize(new Dimension(200, 180));
		sp2.setPreferredSize(new Dimension(200, 180));
		leftLabel.setLabelFor(leftPane);
		rightLabel.setLabelFor(rightPane);
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0; c.anchor = GridBagConstraints.WEST; c.insets = new Insets(0, 0, 2, 0);
		c.gridx = 0; add(leftLabel, c);
		c.gridx = 2; add(rightLabel, c);
		c.gridy = 1; c.fill = GridBagConstraints.BOTH; c.weightx = 1; c.weighty = 1;
		c.gridx = 0; add(sp1, c);
		c.gridx = 2; add(sp2, c);
		c.gridx = 1; c.fill = GridBagConstraints.NONE; c.weightx = 0; c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(0, 10, 0, 10);
		add(buttons, c);
		revalidate();
	}

	private JButton button(String name)
	{
		JButton b = new JButton(name);
		b.addActionListener(this);
		return b;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object s = e.getSource();
		if (s == addButton) {
			Vector v = leftPaneGetSelectedObjects();
			if (v.isEmpty()) return;
			rightPaneAddObjects(v);
			leftPaneDisableObjects();
		} else if (s == addAllButton) {
			Vector v = leftPaneGetAllObjects();
			if (v.isEmpty()) return;
			rightPaneAddObjects(v);
			leftPaneDisableObjects(v);
		} else if (s == removeButton) {
			Vector v = rightPaneGetSelectedObjects();
			if (v.isEmpty()) return;
			rightPaneRemoveObjects(v);
			leftPaneEnableObjects(v);
		} else if (s == removeAllButton) {
			Vector v = rightPaneGetAllObjects();
			if (v.isEmpty()) return;
			rightPaneRemoveObjects(v);
			leftPaneEnableObjects(v);
		}
	}

	protected abstract Vector leftPaneGetSelectedObjects();
	protected abstract Vector leftPaneGetAllObjects();
	/** Takes the left pane's selected objects out of choice (they were added). */
	protected abstract void leftPaneDisableObjects();
	/** Takes the objects out of choice (they were added). */
	protected abstract void leftPaneDisableObjects(Vector objects);
	/** Gives the objects back to choose from (they were removed). */
	protected abstract void leftPaneEnableObjects(Vector objects);
	protected abstract Vector rightPaneGetSelectedObjects();
	protected abstract Vector rightPaneGetAllObjects();
	protected abstract void rightPaneAddObjects(Vector objects);
	protected abstract void rightPaneRemoveObjects(Vector objects);

	public void setLeftPaneTitle(String title) { if (sp1 != null) sp1.setBorder(BorderFactory.createTitledBorder(title)); }
	public void setRightPaneTitle(String title) { if (sp2 != null) sp2.setBorder(BorderFactory.createTitledBorder(title)); }
	public void setLeftPaneName(String name) { leftLabel.setText(name); }
	public void setRightPaneName(String name) { rightLabel.setText(name); }
	public void setLeftPaneDescription(String d) { if (leftPane != null) leftPane.getAccessibleContext().setAccessibleDescription(d); }
	public void setRightPaneDescription(String d) { if (rightPane != null) rightPane.getAccessibleContext().setAccessibleDescription(d); }

	/** Turns both panes and all buttons on or off. */
	public void enableAll(boolean enable)
	{
		if (leftPane != null) leftPane.setEnabled(enable);
		if (rightPane != null) rightPane.setEnabled(enable);
		JButton[] b = { addButton, addAllButton, removeButton, removeAllButton };
		for (int i = 0; i < b.length; i++) {
			if (b[i] != null) b[i].setEnabled(enable);
		}
	}

	/** In single selection mode only one object at a time moves: the All buttons are hidden. */
	public void resetButtonsForSingleSelectionMode()
	{
		if (addAllButton != null) addAllButton.setVisible(false);
		if (removeAllButton != null) removeAllButton.setVisible(false);
	}
}
