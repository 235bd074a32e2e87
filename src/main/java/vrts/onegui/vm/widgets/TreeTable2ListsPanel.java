/*
 * Adds a second chosen list, list2, for objects to exclude, below list 1 in the same column, with
 * its own Add and Remove buttons beside it. The base build lays out the tree, list 1 and the four
 * buttons first; this class's create then puts list2's label in row 2, its scroll pane and buttons
 * in row 3, and wires drag and drop both ways between tree and list2. actionPerformed handles
 * list2's two buttons and passes every other source to the base.
 */
package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.onegui.dnd.IDNDMain;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.util.VoConstants;

/**
 * A tree table with two lists beside it: list 1, the objects to include (the right pane of the
 * base panel), and below it list 2, the objects to exclude, with its own Add and Remove
 * buttons. An object in either list is grayed in the tree.
 */
public class TreeTable2ListsPanel extends TreeTable2ListPanel {

	protected DNDList list2 = new DNDList();
	protected JLabel list2Label = new JLabel();
	/**
	 * Null until create runs, which is why setList2Title checks it.
	 */
	protected VScrollPane sp3;
	/**
	 * Null until create runs, which is why enableList2 checks them.
	 */
	protected JButton add2Button, remove2Button;

	public TreeTable2ListsPanel() { super(); }

	public TreeTable2ListsPanel(TreeTableFilter filter)
	{
		// The list listener registered by the base constructor watches list 1 only, so Tree2List
		// events never report list2 becoming empty.
		this();
		// The base create(filter) calls the no-argument create, which calls the four-label form
		// overridden below, so list2 is laid out here too.
		create(filter);
	}

	protected void create(String addName, String addAllName, String removeName, String removeAllName)
	{
		// The base call starts with removeAll, so list2's parts must be added after it or they
		// would be cleared.
		super.create(addName, addAllName, removeName, removeAllName);
		add2Button = button2(VoConstants.guiLocalizedResource.getText("List2ListPanel_ADD"));
		remove2Button = button2(VoConstants.guiLocalizedResource.getText("List2ListPanel_REMOVE"));
		JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 5));
		buttons.add(add2Button);
		buttons.add(remove2Button);
		sp3 = new VScrollPane(list2);
		sp3.setPreferredSize(new Dimension(200, 120));
		list2Label.setLabelFor(list2);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 2; c.gridy = 2; c.anchor = GridBagConstraints.WEST; c.insets = new Insets(5, 0, 2, 0);
		add(list2Label, c);
		c.gridy = 3; c.fill = GridBagConstraints.BOTH; c.weightx = 1; c.weighty = 1; c.insets = new Insets(0, 0, 0, 0);
		add(sp3, c);
		c.gridx = 1; c.fill = GridBagConstraints.NONE; c.weightx = 0; c.insets = new Insets(0, 10, 0, 10);
		add(buttons, c);
		new IDNDMain(treeTable, list2);
		new IDNDMain(list2, treeTable);
	}

	private JButton button2(String name)
	{
		JButton b = new JButton(name);
		// Each button reports to this panel, so its clicks arrive in actionPerformed below.
		b.addActionListener(this);
		return b;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object s = e.getSource();
		// An empty tree selection does nothing; otherwise the selected objects go into list2 and
		// the tree grays its current selection.
		if (s == add2Button) {
			Vector v = treeTable.getSelectedObjects();
			if (v.isEmpty()) return;
			list2.addObjects(v);
			treeTable.disableObjects();
		} else if (s == remove2Button) {
			Vector v = list2.getSelectedObjects();
			if (v.isEmpty()) return;
			list2.removeObjects(v);
			// Objects removed from list2 become choosable in the tree again.
			treeTable.enableObjects(v);
		} else {
			// The base handles its four buttons, moving objects between the tree and list 1.
			super.actionPerformed(e);
		}
	}

	public Vector getAllList1Objects() { return getAllListObjects(); }

	public void setList1Objects(Vector objects) { setListObjects(objects); }

	public Vector getAllList2Objects() { return list2.getAllObjects(); }

	/** Excludes exactly these objects. */
	public void setList2Objects(Vector objects)
	{
		// For example, with list2 holding a and b and the new vector b and c, a and b are first
		// enabled in the tree, then b and c are added and grayed; a null or empty vector just
		// empties list2.
		Vector old = list2.getAllObjects();
		list2.removeObjects(old);
		treeTable.enableObjects(old);
		if (objects == null || objects.isEmpty()) return;
		list2.addObjects(objects);
		treeTable.disableObjects(objects);
	}

	/**
	 * List 1 is the base right pane, so its title goes on sp2.
	 */
	public void setList1Title(String title) { setRightPaneTitle(title); }

	public void setList2Title(String title) { if (sp3 != null) sp3.setBorder(BorderFactory.createTitledBorder(title)); }

	/** Turns the exclude list and its buttons on or off. */
	public void enableList2(boolean enable)
	{
		list2.setEnabled(enable);
		if (add2Button != null) add2Button.setEnabled(enable);
		if (remove2Button != null) remove2Button.setEnabled(enable);
	}

	/**
	 * The base covers the tree, list 1 and the four main buttons; list2 and its two buttons are
	 * added here.
	 */
	public void enableAll(boolean enable)
	{
		super.enableAll(enable);
		enableList2(enable);
	}

	public void setIncludePaneName(String name) { setRightPaneName(name); }
	public void setIncludePaneDescription(String d) { setRightPaneDescription(d); }
	public void setExcludePaneName(String name) { list2Label.setText(name); }
	public void setExcludePaneDescription(String d) { list2.getAccessibleContext().setAccessibleDescription(d); }
}
