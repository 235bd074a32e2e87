/*
 * Read-only accessors for the mount settings a source supplies: file system type, mount point and
 * options, fstab, boot and fsck settings, log device, cluster nodes and primary, ownership,
 * permissions, and I/O flags.
 */
package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.vxfs.util.objects.VxFileSystemType;

public interface MntOptions
{
    	public VxFileSystemType getFileSystemType();
	public String getMountPoint();
	public boolean getCreateMountPoint();
	public String getMountOptions();
	public boolean getReadOnly();
	public boolean getAddToFstab();
	public boolean getMountAtBoot();
	public String getFsckPass();
	public boolean getLargeFiles();
	public String getLogDevice();
	public boolean getSetuid();
	public boolean getDisableQuickIO();
	public int getQuickLog();
	public boolean getClusterMount();
	public Vector getNodes();
	public String getPrimary();
	public String getPermissions();
	public String getUser();
	public String getGroup();
	public String getServiceGroup();
	public boolean getConcurrentIO();
}
