package vrts.ob.ci.dom;

/**
 * The result and content of a file download.
 */
public abstract class DownloadFileResponse
{
	private int m_result;
	private byte[] m_data;

	public int getResult()
	{
		return m_result;
	}

	public void setResult(int result)
	{
		m_result = result;
	}

	public byte[] getData()
	{
		return m_data;
	}

	public void setData(byte[] data)
	{
		m_data = data;
	}
}
