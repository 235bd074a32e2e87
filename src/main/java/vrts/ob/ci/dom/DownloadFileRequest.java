package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.UnicodeString;

/**
 * Asks the server for the content of a file.
 */
public abstract class DownloadFileRequest
{
	private UnicodeString m_imageFileName;

	public UnicodeString getImageFileName()
	{
		return m_imageFileName;
	}

	public void setImageFileName(UnicodeString imageFileName)
	{
		m_imageFileName = imageFileName;
	}
}
