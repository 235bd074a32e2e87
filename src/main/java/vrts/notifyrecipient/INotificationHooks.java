package vrts.notifyrecipient;

import javax.swing.JDialog;

/**
 * Hooks for specializing the behavior of the Method Editor.
 */
public interface INotificationHooks {
    
    public void verifyConfiguration(JDialog dlg, int which);
    
    /**
     * Flags for testing required configurations.
     */
    public static final int PAGER_CONFIGURATION = 0x0001;  // pager
    public static final int MAPI_CONFIGURATION = 0x0002;   // MAPI
    public static final int SMTP_CONFIGURATION = 0x0004;   // SMTP
    public static final int VIM_CONFIGURATION  = 0x0008;   // VIM
}
