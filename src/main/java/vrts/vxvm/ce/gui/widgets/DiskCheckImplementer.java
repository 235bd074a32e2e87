/*
 * Declares four void setters: three take a boolean state for encap, encap reboot and init, and
 * setSpecification takes no argument.
 */
package vrts.vxvm.ce.gui.widgets;

public interface DiskCheckImplementer {
    public void setEncap(boolean isChecked);
    public void setEncapReboot(boolean isReboot);
    public void setInit(boolean isChecked);
    public void setSpecification();
}
