/*
 * Checks VmObjectSelection through its public calls only. One test records the type of each event
 * a listener receives. The other checks that a new selection answers null, not an empty
 * collection, from every getter.
 */
package vrts.vxvm.ce.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

/**
 * The selection shared by the graphical views: a replace drops the old objects and tells each
 * listener what kind of change it was.
 */
public class VmObjectSelectionTest {

    @Test
    public void replaceDropsTheOldSelectionAndSaysSo() {
	final Vector kinds = new Vector();
	VmObjectSelection s = new VmObjectSelection();
	s.addVmObjectSelectionChangedListener(new VmObjectSelectionChangedListener() {
	    public void selectionChanged(VmObjectSelectionChangedEvent ev) {
		// Only the event types are kept, in order, so the assert below can check the exact
		// sequence: one ADDED for addSelection, then one REPLACE.
		kinds.add(new Integer(ev.getType()));
	    }
	});
	Vector first = new Vector();
	first.add("vol1");
	first.add("vol2");
	s.addSelection(first);
	Vector second = new Vector();
	second.add("vol3");
	s.replaceSelection(second);
	// A size of 1 shows that vol1 and vol2 were dropped and only vol3 remains.
	assertEquals(1, s.size());
	assertEquals("[" + VmObjectSelectionChangedEvent.SELECTION_ADDED + ", "
		     + VmObjectSelectionChangedEvent.SELECTION_REPLACE + "]", kinds.toString());
	s.clearSelection();
	// After clearSelection the properties read null, the same as for a selection that was never
	// filled.
	assertNull(s.getSelectionProperties());
    }

    @Test
    public void aNewSelectionReadsAsEmpty() {
	VmObjectSelection s = new VmObjectSelection();
	assertNull(s.getSelectionProperties());
	assertNull(s.getSelectionPropertiesVector());
	assertNull(s.getSelectionIdataVector());
	assertNull(s.getSelectionIdata());
	assertNull(s.getObjectIdsVector());
	assertNull(s.getObjectIds());
    }
}
