package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Client-side model of one allocation policy. It holds the name, the MDS volume names and object
 * IDs as parallel vectors, the anyuser flag, the order and the selection state.
 */
public class AllocationPolicy {
	private String m_strAllocpName = "";
	private Vector m_volNamesVector = new Vector();
	private Vector m_volObjIDsVector = new Vector();
	private boolean m_isAnyUser = false;
	private int m_intAllocpOrder = 0;
	/**
	 * By default a policy is not selected, is not the null policy, and is enabled.
	 */
	private AllocpSelectionInfo m_allocpSelInfo = new AllocpSelectionInfo();

	/**
	 * Set Allocation Policy Name
	 */
	public void setAllocpName(String strAllocpName) {
		m_strAllocpName = strAllocpName;
	}

	/**
	 * Set MDS Volume Names
	 */
	public void setMDSVolumeNames(Vector vItems) {
		// Stores the caller's vector itself, not a copy, so later changes to that vector show up
		// here.
		m_volNamesVector = vItems;
	}

	/**
	 * Set MDS Volume Object IDs
	 */
	public void setMDSVolObjIDs(Vector vItems) {
		m_volObjIDsVector = vItems;
	}

	/**
	 * Set MDS Volume Object IDs and Names
	 */
	public void setMDSVolNamesObjIDs(Vector volObjs) {
		// Builds new vectors so that index i in the names and in the IDs describes the same
		// volume.
		int size = volObjs.size();
		m_volObjIDsVector = new Vector();
		m_volNamesVector = new Vector();
		VxSubFileSystem subFileSystem;
		try {
			for (int i = 0; i < size; i++) {
				subFileSystem =
					VxFileSystemObjectFactory.createSubFileSystem(
						(IData) volObjs.elementAt(i));
				m_volObjIDsVector.add(subFileSystem.getId());
				m_volNamesVector.add(subFileSystem.getName());
			}
		} catch (InvalidTypeException ite) {
			Bug.log(ite);
		}
	}

	/**
	 * Set anyuser value
	 */
	public void setAnyUser(boolean fAnyUser) {
		m_isAnyUser = fAnyUser;
	}

	/**
	 * Set allocation order
	 */
	public void setAllocpOrder(int iOrder) {
		m_intAllocpOrder = iOrder;
	}

	/**
	 * Get Allocation Policy Name
	 */
	public String getAllocpName() {
		return m_strAllocpName;
	}

	/**
	 * Get MDS Volume Names
	 */
	public Vector getMDSVolumeNames() {
		return m_volNamesVector;
	}

	/**
	 * Get MDS Volumes String. Comma separated MDS Volume names
	 */
	public String getMDSVolumesString() {
		// Example: names ["v1", "v2"] give "v1,v2", and an empty vector gives "".
		StringBuffer mdsVolumesBuff = new StringBuffer();
		int size = m_volNamesVector.size();
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				mdsVolumesBuff.append(m_volNamesVector.get(i).toString());
			} else {
				mdsVolumesBuff.append(",");
				mdsVolumesBuff.append(m_volNamesVector.get(i).toString());
			} // end of else
		}
		return mdsVolumesBuff.toString();
	}

	/**
	 * Get MDS Volume Object IDs
	 */
	public Vector getMDSVolObjIDs() {
		return m_volObjIDsVector;
	}

	/**
	 * Get anyuser value
	 */
	public boolean isAnyUser() {
		return m_isAnyUser;
	}

	/**
	 * Get allocation order
	 */
	public int getAllocpOrder() {
		return m_intAllocpOrder;
	}

	/**
	 * Set selected state to true/false. If true that means current AP is currently selected in cache
	 */
	public void setSelected(boolean fSelected) {
		m_allocpSelInfo.setSelected(fSelected);
	}

	/**
	 * Is AP selected in cache
	 */
	public boolean isSelected() {
		return m_allocpSelInfo.isSelected();
	}

	/**
	 * Set current Policy as the NULL item Policy
	 */
	public void setNullPolicy(boolean fNullPolicy) {
		m_allocpSelInfo.setNullPolicy(fNullPolicy);
	}

	/**
	 * Checks if it is a NULL AP
	 */
	public boolean isNullPolicy() {
		return m_allocpSelInfo.isNullPolicy();
	}

	/**
	 * Set allocp selection info
	 */
	public void setSelectionInfo(AllocpSelectionInfo selectionInfo) {
		// Replaces the state object that the selection, null-policy and enabled calls all act on.
		// Policies given the same object change together.
		m_allocpSelInfo = selectionInfo;
	}

	/**
	 * Get allocp selection info
	 */
	public AllocpSelectionInfo getSelectionInfo() {
		return m_allocpSelInfo;
	}

	/**
	* Set enabled state to true/false.
	*/
	public void setEnabled(boolean fEnabled) {
		m_allocpSelInfo.setEnabled(fEnabled);
	}

	/**
	* State to check whether the Allocp item is enabled/disabled.
	*/
	public boolean isEnabled() {
		return m_allocpSelInfo.isEnabled();
	}
}
