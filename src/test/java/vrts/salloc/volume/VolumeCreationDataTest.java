package vrts.salloc.volume;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint64;

/**
 * A volume's creation data written to a property set.
 */
public class VolumeCreationDataTest {

	@Test
	public void aSizeBeyondFourGigaSectorsIsWrittenWhole() throws Exception {
		long size = 6L * 1024 * 1024 * 1024;
		VolumeCreationData v = new VolumeCreationData(size, "bigvol", "datadg", "", null);
		Object written = v.toPropertySet().getProperty("VolumeSize").getValue();
		assertEquals(size, ((Uint64)written).longValue());
	}
}
