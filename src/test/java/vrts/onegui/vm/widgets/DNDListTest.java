package vrts.onegui.vm.widgets;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The lists of the choosing panels keep names in the order a user counts and drop duplicates.
 */
public class DNDListTest {

	@Test
	public void addedNamesAreMergedInUserOrder()
	{
		DNDList list = new DNDList();
		list.addObjects(new Vector(Arrays.asList(new String[] { "disk10", "disk9" })));
		list.addObjects(new Vector(Arrays.asList(new String[] { "disk1", "disk9" })));
		assertEquals(Arrays.asList(new String[] { "disk1", "disk9", "disk10" }), list.getAllObjects());
	}
}
