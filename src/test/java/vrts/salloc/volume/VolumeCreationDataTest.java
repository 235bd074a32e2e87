/*
 * Builds VolumeCreationData and checks what its property set and its template list give back.
 */
package vrts.salloc.volume;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint64;

/**
 * A volume's creation data written to a property set.
 */
public class VolumeCreationDataTest {

	@Test
	public void aSizeBeyondFourGigaSectorsIsWrittenWhole() throws Exception {
		// 6 × 2^30 = 6,442,450,944, which is beyond 2^32 = 4,294,967,296, so the Uint64 written
		// must carry the full value.
		long size = 6L * 1024 * 1024 * 1024;
		VolumeCreationData v = new VolumeCreationData(size, "bigvol", "datadg", "", null);
		Object written = v.toPropertySet().getProperty("VolumeSize").getValue();
		assertEquals(size, ((Uint64)written).longValue());
	}

	@Test
	public void templatesAreTakenWithoutACapabilityModel() {
		VolumeCreationData v = new VolumeCreationData();
		v.setDiskGroupName("datadg");
		ArrayList templates = new ArrayList(Arrays.asList(new Object[] { "DataMirroringPrefabricated" }));
		// No capability model is set, yet the list comes back equal to the one given.
		v.setTemplateList(templates);
		assertEquals(templates, v.getTemplateList());
	}
}
