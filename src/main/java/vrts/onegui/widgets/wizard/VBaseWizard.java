package vrts.onegui.widgets.wizard;

import java.awt.Frame;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;

public class VBaseWizard extends Wizard implements VShutdownListener {

    private VDialogRegistry registry = null;

    public VBaseWizard(Frame p_parent, String p_title,
        boolean p_modal) {
            super(p_parent, p_title, p_modal);

            registry = VDialogRegistry.getDialogRegistry();
            registry.addShutdownListener(this);

        }

    /**
     * Defaults to a modal wizard over the environment's parent frame.
     */
    public VBaseWizard(String p_title) {
        this(Environment.getParentFrame(), p_title,
            true);
    }

    /**
     * Any registry shutdown closes this wizard through dispose.
     */
    public void shutdown(VShutdownEvent p_e) {
        dispose();
    } // shutdown

    /**
     * Clearing registry makes a repeated dispose skip the unregister step; the dialog itself is
     * disposed every time.
     */
    public void dispose() {

        // The null test is to handle the case where
        // dispose is called twice. In that case, the
        // second time is a no-op

        if(null != registry) {
            registry.removeShutdownListener(this);
            registry = null;
            super.dispose();
        } else {
            super.dispose();
        }

    } // dispose

}// class
