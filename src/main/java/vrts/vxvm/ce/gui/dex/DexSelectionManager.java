/*
 * Tracks the selected DexVmObjects in a Vector and keeps each object's own selected state in step
 * by calling select or unselect as entries are added and removed.
 */
package vrts.vxvm.ce.gui.dex;

import java.util.Enumeration;
import java.util.Vector;

import vrts.util.Bug;

public class DexSelectionManager {

	private Vector		selection = new Vector();

	public void		select(DexVmObject obj) {
		Bug.bsp("select 1");
		// no-op if already selected
		if (selection.contains(obj)) {
			Bug.bsp("select 2");
				return;
		} else {
			Bug.bsp("select 3");
			 unselectAll();
		}
		
		selection.addElement(obj);
		obj.select();
	}

	public Enumeration	getSelected() {
		Bug.bsp("getSelected: " + selection);  
		return selection.elements();
	}

	/*
	 * add to current selection
	 */
	public void	addToSelection(DexVmObject obj) {
		// no-op if already selected
		if (selection.contains(obj)) {
			return;
		}
		
		selection.addElement(obj);
		obj.select();
	}

	public void		unselect(DexVmObject obj) {
		int	index = selection.indexOf(obj);
		
		if (index > -1) {
			selection.removeElementAt(index);
			obj.unselect();
		} else {
			Bug.bsp("WARNING:  deselecting non-selected object");
		}
	}

	public void		unselectAll() {
		Enumeration selected = getSelected();
		while(selected.hasMoreElements()) {
			((DexVmObject)selected.nextElement()).unselect();
		}
		clearSelection();
	}

	public boolean		isSelected(DexVmObject obj) {
		return selection.contains(obj);
	}

	/**
	 * Empties the list without calling unselect, so the objects keep their own selected state;
	 * unselectAll calls unselect on each before clearing.
	 */
	public void		clearSelection() {
		selection.clear();
	}

}
