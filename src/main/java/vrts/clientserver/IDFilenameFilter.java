package vrts.clientserver;

import java.io.File;
import java.io.FilenameFilter;

/*
 * Accepts the request ID shadow files ("0xa.id") that FileConduitClient
 * leaves in its Requests directory.
 */
public class IDFilenameFilter implements FilenameFilter
{
	public boolean accept(File dir, String name)
	{
		return name.endsWith(".id");
	}
}
