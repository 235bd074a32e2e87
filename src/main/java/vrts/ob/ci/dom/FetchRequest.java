package vrts.ob.ci.dom;

/**
 * Asks the server for objects: the criteria (1 ids, 2 type, 3 query, 4 interface)
 * and a PropertySet that holds what the criteria needs.
 */
public abstract class FetchRequest
{
	private long m_criteria;
	private PropertySet m_data;

	public FetchRequest()
	{
	}

	public FetchRequest(long criteria)
	{
		m_criteria = criteria;
	}

	public void setSetFetchCriteria(long criteria)
	{
		m_criteria = criteria;
	}

	public long getFetchCriteria()
	{
		return m_criteria;
	}

	public PropertySet getData()
	{
		return m_data;
	}

	public void setData(PropertySet data)
	{
		m_data = data;
	}
}
