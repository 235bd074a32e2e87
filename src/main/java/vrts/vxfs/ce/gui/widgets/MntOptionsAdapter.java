/*
 * A panel that meets every `MntOptions` accessor with a fixed default value, so a subclass
 * overrides only the getters it really supplies.
 */
package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.common.ui.VPanel;
import vrts.vxfs.util.objects.VxFileSystemType;

//default implementation of MntOptions returning empty values
public class MntOptionsAdapter extends VPanel implements MntOptions
{
       /**
        * Getters that return an object give null here, except for the four ownership and
        * service-group strings further down.
        */
       public VxFileSystemType getFileSystemType() { return null; }
       public String getMountPoint() { return null; }
       public boolean getCreateMountPoint() { return false; }
       public String getMountOptions() { return null; }
       public boolean getReadOnly() { return false; }
       public boolean getAddToFstab() { return false; }
       public boolean getMountAtBoot() { return false; }
       public String getFsckPass() { return null; }
       public boolean getLargeFiles() { return false; }
       public String getLogDevice() { return null; }
       public String getPrimary() { return null; }
       public boolean getSetuid() { return false; }
       public boolean getDisableQuickIO() { return false; }
       /**
        * The only numeric default; it is -1 rather than 0.
        */
       public int getQuickLog() { return -1; }
       public Vector getNodes() { return null; }
       public boolean getClusterMount() { return false; }
       /**
        * Permissions, user, group and service group return an empty string, where the other
        * `String` getters return null.
        */
       public String getPermissions() { return ""; }
       public String getUser() { return ""; }
       public String getGroup() { return ""; }
       public String getServiceGroup() { return ""; }
       public boolean getConcurrentIO() { return false; }
}
