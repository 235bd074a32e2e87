package vrts.ob.ci.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.DownloadFileResponse;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Input stream that reads the remote extension file data from the DAL.
 *
 */
public class ExtensionInputStream extends InputStream
{
	/**
	 * Creates an object of this class.
	 * @param database Database from which the call originated.
	 * @param imageFileName File to which the data is redirected
	 */
	public ExtensionInputStream(Database database, UnicodeString imageFileName)
	{
		// Nothing is downloaded here. The first read fetches the whole file.
		m_database = database;
		m_imageFileName = imageFileName;

		m_endOfStream = false;
		m_readInitialized = false;
		m_lastBuffer = false;
		m_waitObject = new Object();
		m_pos = 0;
		m_count = 0;
		m_mark = 0;
	}

	/**
	 * Reads from the redirected input until it reaches the end of the stream.
	 * @throws IOException Unable to complete read operation
	 */
	public synchronized int read() throws IOException
	{ 
		if (m_logger.isLoggable(Level.INFO))
		{
			m_logger.log(Level.INFO, "Reading data.. ");
		}

		// Once the final buffer is fully consumed, the end flag is set and stays set until a reset
		// moves back before the end, so later reads return -1.
		if(m_lastBuffer && ((m_count-m_pos) == 0))
		{
			m_endOfStream = true;
		}

		//Reads a single byte from this stream and returns it as an integer 
		//in the range * from 0 to 255. Returns -1 if the end of the stream 
		//has been reached. 
		if(m_endOfStream)
		{
			return -1;
		}
				
		try
		{
			// The download happens on the first read. If initializeRead throws, the flag stays
			// false and the next read tries again.
			if(!m_readInitialized)
			{				
				initializeRead();
				m_readInitialized = true;

				//To avoid the Index OutOfBound exceptions.
				if(m_count == 0)
				{		
					// An empty file ends the stream at once, without waiting and without indexing
					// into an empty buffer.
					m_endOfStream = true;
					m_lastBuffer = true;
					return -1;
				}
				if (m_logger.isLoggable(Level.FINE))
				{
					m_logger.log(Level.FINE, "Got the data into internal buffer.");
				}
			}
		
			// Waits for updateBuffer. That method takes only m_waitObject, not this stream's
			// monitor, so it can deliver data while a reader waits here.
			synchronized(m_waitObject)
			{
				if ((m_count - m_pos) == 0)
					m_waitObject.wait();
			}
	
			// Masking gives 0..255, which keeps byte 0xFF distinct from the -1 end marker.
			return (m_pos < m_count) ? (m_buffer[m_pos++] & 0xff) : -1;
		}
		catch(XError err)
		{
			if (m_logger.isLoggable(Level.SEVERE))
			{
				m_logger.log(Level.SEVERE, "Reading file failed.");
				m_logger.log(Level.SEVERE, "Error code: " + err.getErrorCode());
				if (!err.isRemote())
				{
					m_logger.log(Level.SEVERE, "Error description: " + err.getErrorDescription());
				}				
			}
			// Only the error code carries into the IOException. The description is logged, and
			// only for non-remote errors.
			throw new IOException("IO Exception while reading file.Error code: " + err.getErrorCode());
		}
		catch(IOException e)
		{
			if (m_logger.isLoggable(Level.SEVERE))
			{
				m_logger.log(Level.SEVERE, "IO Exception while reading file: ", e);
			}
			throw e;			
		}
		catch(Exception ex)
		{
			if (m_logger.isLoggable(Level.SEVERE))
			{
				m_logger.log(Level.SEVERE, "Exception while reading file: ", ex);
			}
			throw new IOException("IO Exception while reading file.");	
		}
	}
 
	/**
	 * Reads data from extension file. 
	 * @param b Data to be read
	 * @throws IOException Unable to complete read operation
	 */
	public synchronized int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}

	public synchronized int read(byte[] buffer, int offset, int length) throws IOException
	{
		int lengthRead;
		if (buffer == null)
		{
			throw new NullPointerException();	
		}
		else if (offset < 0 || offset > buffer.length || length < 0 || (offset + length) > buffer.length || (offset + length) < 0)
		{
			// The sum checks reject an offset plus length past the array, including an int
			// overflow that wraps to a negative value.
			throw new IndexOutOfBoundsException();
		}
		if(m_lastBuffer && ((m_count-m_pos) == 0))
		{
			m_endOfStream = true;
		}
		//Reads up to len bytes of data from this stream into an array of bytes. Blocks until 
		//no more data is available. Returns the number of bytes actually read or -1 if the 
		//end of the stream is reached 
		if(m_endOfStream)
		{
			return -1;
		}

		try
		{
			if(!m_readInitialized)
			{				
				initializeRead();
				m_readInitialized = true;

				//To avoid the Index OutOfBound exceptions.
				if(m_count == 0)
				{		
					m_endOfStream = true;
					m_lastBuffer = true;
					return -1;
				}
				if (m_logger.isLoggable(Level.FINE))
				{
					m_logger.log(Level.FINE, "Got the data into internal buffer.");
				}
			}

			// if there is not data in Input stream buffer to read 
			// wait() until updateBuffer is called.
			synchronized(m_waitObject)
			{
				if ((m_count - m_pos) == 0)
				{
					if (m_logger.isLoggable(Level.FINE))
					{
						m_logger.log(Level.FINE, "Waiting for further extension file data to come.");
					}

					m_waitObject.wait();
				}
			}

			//Reads up to len bytes of data from this stream into an array of bytes. If 
			//len is not zero, the method blocks until some input is available; otherwise, no bytes are 
			//read and 0 is returned.
			if(m_pos >= m_count)
			{		
				return -1;
			}
			// Clamped to what remains. With m_count 10, m_pos 8 and length 5, two bytes are
			// copied.
			if((m_pos + length) > m_count)
			{
				length = m_count - m_pos;
			}
			lengthRead = length;

			if (lengthRead <= 0)
			{	
				return 0;
			}

		    	System.arraycopy(m_buffer, m_pos, buffer, offset, lengthRead);
			m_pos = m_pos + lengthRead;
			return lengthRead;
		

		}
		catch (Throwable t)
		{
			// Every failure, including an XError from the download, is rethrown as IOException
			// carrying the cause's text.
			if (m_logger.isLoggable(Level.SEVERE))
			{
				m_logger.log(Level.SEVERE, "Error while reading the file: ", t);
			}
			throw new IOException("IO Exception while reading file: " + t); 
		}
	}		

	/**
	 * This is 0 before the first read, because nothing has been downloaded yet.
	 */
	public synchronized int available() throws IOException
	{
		//Returns the number of bytes that can be read (or skipped over) from this stream without 
		//blocking.
		return (m_count - m_pos);
	}
	
	public synchronized long skip(long n)
	{
		//Skips over and discards n bytes of data from this input stream. The skip method may, 
		//for a variety of reasons,end up skipping over some smaller number of bytes,possibly 0. 
		//This may result from any of * a number of conditions; reaching end of file before n bytes 
		//have been skipped is only one possibility. The actual number of bytes skipped is returned. 
		//If n is negative,no bytes are skipped.

		if((m_pos + n) > m_count)
		{
			// For example, m_count 10, m_pos 7 and n 5 skip 3 bytes. Before the first read m_count
			// is 0, so skip returns 0 and never starts the download.
			n = m_count - m_pos;
		}
		
		if(n < 0)
		{
			return 0;
		}	
		
		m_pos = (int)(m_pos + n);
		return n;
	}
	
	public boolean markSupported()
	{
		//Tests if this input stream supports the mark and reset methods. true indicates 
		//that this stream supports the mark and reset methods. false indicates that the 
		//mark and reset methods are not supported.
		return true;
	}
	
	public synchronized void reset()
	{   
		// resetting the buffer position.
		m_pos = m_mark;
		if (m_buffer != null && m_pos < m_count)
		{
			m_endOfStream = false;
		}
	}
	
	/**
	 * readLimit is ignored. The whole file stays in m_buffer, so a mark remains valid until close.
	 */
	public void mark(int readLimit)
	{
	    	//Marks the current position in this input stream. A subsequent call to the reset 
		//method repositions this stream at the last marked position so that subsequent reads 
		//re-read the same bytes.
		m_mark = m_pos;
	}

	public void close() throws IOException
	{
		//Closes this input stream and releases any system resources associated with the stream.
		m_endOfStream = true; // mark end of stream.
		m_readInitialized = true; //do not wait for the buffer to be filled	
		m_lastBuffer = true; //let the machinery know there is no need for further processing
		m_buffer = null;
	}

	public void updateBuffer(byte[] buffer, boolean endOfStream)
	{
		synchronized	(m_waitObject)
		{
			// Once the last buffer has arrived, every further update is ignored. initializeRead
			// always passes endOfStream true, so its download is final.
			if(m_lastBuffer)
			{		
				return;		
			}					
			
			if (m_logger.isLoggable(Level.FINE))
			{
				m_logger.log(Level.FINE, "Updating the buffer.");
			}
		
			m_buffer = buffer;
			// buffer must be non-null, since m_count is taken from its length.
			m_count = m_buffer.length;

			if(endOfStream)
			{
				m_lastBuffer = true;	
			}
			
			// Wakes one waiting reader; readers wait only on this lock.
			m_waitObject.notify();

			if (m_logger.isLoggable(Level.FINE))
			{
				m_logger.log(Level.FINE, "Updated the buffer.");
			}
		}
	}

	public boolean isEndOfStream()
	{
		return m_endOfStream;
	}

	private synchronized void initializeRead() throws IOException, XError
	{
		DownloadFileResponse response = null;
		try
		{ 
			response = m_database.downloadFile(m_imageFileName);

			if(response == null)
			{
				// A null response is treated as an XError. Any exception other than XError becomes
				// an IOException without its cause.
				throw (new XError(-805371840, false));
			}
		}
		catch (XError err)
		{
			throw err;
		}
		catch (Exception e)
		{
			throw new IOException("Failure initializing extension download.");
		}
	
		byte[] bytes = response.getData();   
		m_logger.log(Level.INFO, "Recieved extension file of size: " + bytes.length);

		//updateBuffer itself does not have try catch block....
		updateBuffer(bytes, true);	
		m_logger.log(Level.FINE, "Filled the internal buffer.");
	}

	private boolean m_endOfStream;
	private boolean m_readInitialized;

	private Object m_waitObject;

	private boolean m_lastBuffer;
	private Database m_database;
	private UnicodeString m_imageFileName;
	private byte[] m_buffer; //initialize in either constructor or initalizeRead
	private int m_pos;
	private int m_mark;
	private int m_count;

	private static Logger m_logger;     // logger to log debug/trace messages
	
	static 
	{
		CILogPreferences prefs = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
	}	
}
