package vrts.vxvm.util.objects2;

import java.util.Comparator;

/**
 * This compares the two VmVolume's based on the absolute values of
 * their vset_index values.
 *
 * @see VmVolume#getVset_index()
 */
class VSetVolumeComparator implements Comparator {
	/**
	 * Compares the two objects
	 */
	public int compare(Object o1,Object  o2){
		VmVolume v1 = (VmVolume)o1; 
		VmVolume v2 = (VmVolume)o2; 

		int vSetIndex1 = v1.getVset_index();
		int vSetIndex2 = v2.getVset_index();

		// get here the absolute values
		vSetIndex1 = vSetIndex1 < 0 ? (vSetIndex1 * -1) : vSetIndex1;
		vSetIndex2 = vSetIndex2 < 0 ? (vSetIndex2 * -1) : vSetIndex2;

		// Ordering ignores sign. Indexes -3 and 3 compare equal, and -2 sorts before 3 because 2 -
		// 3 = -1.
		return  vSetIndex1 - vSetIndex2; 
	} 
} // VSetVolumeComparator class ends
