package vrts.vxvm.util.objects2;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * Holds a component volume's name, size in blocks, block size and object id, all set once in the
 * constructor; getSize_in_bytes multiplies the two, so 2048 blocks of 512 give 1048576.
 */
public class VmComponentVolumeData
{
	private String m_name;
	private long   m_size;
	private int    m_blocksize;
	private VxObjID m_id;

	public VmComponentVolumeData(String nm, long sz, int bs, VxObjID id)
	{
		m_name = nm;
		m_size = sz;
		m_blocksize = bs;
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}
	public long getSize()
	{
		return m_size;
	}
	public int getBlocksize()
	{
		return m_blocksize;
	}
	public VxObjID getID()
	{
		return m_id;
	}

	public long getSize_in_bytes()
	{
		// blocksize is widened to long before multiplying, so the product uses long arithmetic.
		return getSize() * getBlocksize();
	}
	public String toString()
	{
		return getName();
	}

}
