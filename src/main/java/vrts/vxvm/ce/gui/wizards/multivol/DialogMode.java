/*
 * Two fixed dialog-mode constants; the private constructor allows no others, so identity
 * comparison works.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

public final class DialogMode {

    private  DialogMode() {
    }

    public static final DialogMode 
            SINGLE_VOLUME = new DialogMode();

    public static final DialogMode 
            MULTIPLE_VOLUME = new DialogMode();

}
