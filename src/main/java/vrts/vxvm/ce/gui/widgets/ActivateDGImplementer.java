package vrts.vxvm.ce.gui.widgets;

/**
 * Implemented by the dialogs and wizard pages that open an activation dialog for a
 * new disk group; the dialog hands the chosen activation mode back through it.
 */
public interface ActivateDGImplementer {

    /**
     * Takes the activation mode chosen for the disk group ("off", "rw", "ro", "ew", "sw"
     * or "sr"); an empty mode means none was chosen.
     */
    public void setActivationMode(String mode);
}
