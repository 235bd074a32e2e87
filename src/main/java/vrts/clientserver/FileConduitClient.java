package vrts.clientserver;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/*
 * This class implements the client side of a communications channel that is
 * IP-free. Communication occurs by the writing and reading of files in an agreed
 * directory.
 */
public class FileConduitClient implements IConduitClient
{
	//
	// Variables
	//
	private File	_requestsDirectory;
	private File	_responsesDirectory;
	private final String EXTENSION = ".cdt";
	/**
	 * Default wait for a response is ten seconds.
	 */
	private int		_timeoutSeconds = 10;

	//
	// Constructor
	//
	public FileConduitClient(File parentPath)
		throws ConduitException
	{
		// The parent must already exist. Only the two subfolders are created here, and a subfolder
		// that already exists is left as it is.
		if(!parentPath.isDirectory())
		{
			String msg =
				new StringBuffer("invalid directory for conduit")
				.append(" message transfer: ").append(parentPath)
				.toString();
			throw new ConduitException(msg);
		}
		// We will create two sub-directories in the base path for
		// communication. "Requests" are where we write our serialized
		// requests. "Responses" are where we expect our server to write its
		// responses.
		_requestsDirectory = new File(parentPath, "Requests");
		// Stored as absolute paths, resolved against the working directory at construction time.
		_requestsDirectory = new File(_requestsDirectory.getAbsolutePath());
		_responsesDirectory = new File(parentPath, "Responses");
		_responsesDirectory = new File(_responsesDirectory.getAbsolutePath());
		_requestsDirectory.mkdir();
		_responsesDirectory.mkdir();
	}

	//
	// Represents an id as a filename (nice hex formatting, example
	// "0x0000000a")
	//
	private String getFileBase(long value)
	{
		String basisString = Long.toHexString(value).toLowerCase();
		StringBuffer sBuf = new StringBuffer("0x00000000");
		int padding = sBuf.length() - basisString.length();
		for(int loop = 0; loop < basisString.length(); loop++)
			sBuf.setCharAt(loop + padding, basisString.charAt(loop));
		return sBuf.toString();
	}

	//
	// Get next unique ID, based on existing pending requests. Also clean up
	// any request ID stubs we find lying around (ie. we previously exited
	// unexpectedly, assigned an ID and left the stub behind).
	//
	private long getNextRequestId()
		throws ConduitException
	{
		long highestId = 0;
		// Work out the total set of existing IDs. Since it is important that
		// each request generates a different ID, the algorithm is
		// 1/ take the largest ID value from all pending requests
		// 2/ ignore the fact that the "ID shadow" files may not have had their
		//    requests unspooled yet (ie. if we wait until IDs are all clear
		//    before we start increment from zero again, we may have
		//    *two* requests in a row that have the same ID - the first may
		//    not have been picked up by the server yet).
		//
		// Look for other possible ids
		String[] filenames = _requestsDirectory.list(new IDFilenameFilter());
		if(filenames != null)
			for(int loop = 0; loop < filenames.length; loop++)
			{
				// Crop ".id" from the entries
				String file = filenames[loop];
				// Assumes every listed name ends in the three characters ".id". Shadow names use
				// the unpadded longToHex form, for example "0xa.id".
				file = file.substring(0, file.length() - 3);
				// Look if this is the largest
				long loopId = hexToLong(file);
				if(loopId > highestId)
					highestId = loopId;
			}
		// Now create a shadow file for our ID, so other threads know not to
		// pick our id.
		long nextId = highestId + 1;
		// Skips any id whose shadow file already exists, so an id never falls below the highest
		// one seen.
		while(true)
		{
			File newIdFile = new File(_requestsDirectory,
				longToHex(nextId) + ".id");
			if(newIdFile.exists())
			{
				nextId++;
				continue;
			}
			try
			{
				FileOutputStream fs = new FileOutputStream(newIdFile);
				fs.close();
			}
			catch(Exception ex)
			{
				String msg =
					new StringBuffer("failed creating request ID file:")
					.append("\n").append("    (")
					.append(ex.getClass().getName()).append(")\n")
					.append("    ").append(ex.getMessage()).toString();
				throw new ConduitException(msg);
			}
			break;
		}
		// If we have *any* ID shadow files, we can get rid of them now, since
		// only our thread is trying to get a request ID at the moment.
		if(filenames != null)
			for(int loop = 0; loop < filenames.length; loop++)
				new File(_requestsDirectory,
					filenames[loop]).delete();
		return nextId;
	}

	//
	// Convert a hex String to the equivalent long
	//
	public static long hexToLong(String hexString)
	{
		// Accepts the text with or without the "0x" prefix; "0xa" and "a" both give 10.
		if(hexString.startsWith("0x"))
			hexString = hexString.substring(2);
		return Long.parseLong(hexString, 16);
	}

	//
	// Convert a long to an equivalent hex String
	//
	public static String longToHex(long input)
	{
		// There is no padding here, unlike getFileBase: 10 gives "0xa".
		return new StringBuffer("0x")
			.append(Long.toHexString(input)).toString();
	}

	//
	// Send a Message to another JVM, and wait for a reply. This operation
	// is *synchronized* (only one thread-at-a-time can come through here).
	//
	public synchronized byte[] send(String recipient, byte[] payload)
		throws ConduitException
	{
		// Get a unique id to use (based on the existing outstanding ids).
		long thisRequestId = getNextRequestId();
		// The request and its response share this padded base name, for example "0x0000000a.cdt"
		// in each folder.
		String idBase = getFileBase(thisRequestId);
		// This is where we write the *pending* request
		try
		{
			// The request is written under ".tmp" and renamed only once complete, so a reader of
			// ".cdt" files never sees it half written.
			File rFile = new File(_requestsDirectory,
				idBase + ".tmp");
			FileOutputStream fs = new FileOutputStream(rFile);
			try
			{
				DataOutputStream dos = new DataOutputStream(fs);
				ConduitClientHelper.writeRequest(dos, recipient, payload);
				dos.close();
			}
			finally
			{
				fs.close();
			}
			// Now, *rename* the file, to make it visible to the server.
			if(!rFile.renameTo(new File(_requestsDirectory,
				idBase + EXTENSION)))
				throw new ConduitException("could not rename request file "
					+ rFile + " to " + idBase + EXTENSION);
		}
		catch(Exception ex)
		{
			String msg = new StringBuffer("failed writing")
				.append(" request message to disk:\n    (")
				.append(ex.getClass().getName()).append(")\n")
				.append("    ").append(ex.getMessage()).toString();
			throw new ConduitException(msg);
		}
		File thisResponseFile = new File(_responsesDirectory,
			idBase + EXTENSION);
		FileInputStream rs = null;
		// Work out the point in time at which we give up waiting.
		Calendar cal = Calendar.getInstance();
		// The deadline is fixed once, before polling. It is checked after each 100 ms sleep, so
		// even a zero or negative timeout looks for the response once.
		cal.setTime(new Date());
		cal.add(Calendar.SECOND, _timeoutSeconds);
		Date timeout = cal.getTime();
		for(;;)
		{
			// Break up the response waits to allow other threads to process
			// (they may be waiting to produce the response to this particular
			// request for example).
			try
			{
				Thread.sleep(100);
			}
			catch(InterruptedException ex)
			{
				Thread.currentThread().interrupt();
				throw new ConduitException("interrupted while waiting" +
					" for a response message file");
			}
			// A readable response is parsed at once. Any failure to open or parse it ends the
			// request with ConduitException instead of further polling.
			if(thisResponseFile.canRead())
				try
				{
					byte[] result;
					try
					{
						rs = new FileInputStream(thisResponseFile);
					}
					catch(Exception ex)
					{
						// Wait (and try once more), in case the
						// server hasn't finished writing. If we
						// still get an exception, the request
						// is terminated.
						Thread.sleep(200);
						rs = new FileInputStream(thisResponseFile);
					}
					result = ConduitClientHelper.readResponse(rs);
					rs.close();
					// The response file is removed only after a successful read; after a failure
					// it stays on disk.
					thisResponseFile.delete();
					return result;
				}
				catch(Exception ex)
				{
					if(rs != null)
						try
						{
							rs.close();
						}
						catch(Exception closeEx)
						{
						}
					String msg =
						new StringBuffer("failed parsing response file:\n    (")
							.append(ex.getClass().getName()).append(")\n")
							.append("    ").append(ex.getMessage()).toString();
					throw new ConduitException(msg);
				}
			if((new Date()).after(timeout))
				throw new ConduitException("failed to find a" +
					" response message file within the allotted timeout");
		}
	}

	//
	// Get/Set timeout in seconds
	//
	public final int timeout()
	{
		return _timeoutSeconds;
	}
	/**
	 * Returns this for chaining, and no range check is made. The value is read at the start of
	 * each send, so a send already waiting keeps its deadline.
	 */
	public final FileConduitClient timeout(int val)
	{
		_timeoutSeconds = val;
		return this;
	}
}
