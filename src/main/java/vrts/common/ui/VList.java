/*
 * A JList subclass with no added behavior. Each constructor passes its items or model straight to
 * JList.
 */
package vrts.common.ui;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * The list of the console's forms.
 */
public class VList extends JList {
	public VList() {
		super();
	}

	public VList(ListModel model) {
		super(model);
	}

	public VList(Object[] items) {
		super(items);
	}

	public VList(Vector items) {
		super(items);
	}
}
