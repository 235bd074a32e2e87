package vrts.vxvm.ce.gui.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The volume table's name order: names with a "(...)" part sort by that part first, and all
 * of them come before plain names; case is ignored.
 */
public class VmCompareVolumeNameTest {

    @Test
    public void volumeNamesSortBySuffixThenBase() {
	List names = Arrays.asList(new String[] { "vol2", "Vol1", "vol9(b)", "vol3(a)" });
	Collections.sort(names, new VmCompareVolumeName());
	assertEquals("[vol3(a), vol9(b), Vol1, vol2]", names.toString());
	assertEquals(0, new VmCompareVolumeName().compare("VOL1", "vol1"));
    }
}
