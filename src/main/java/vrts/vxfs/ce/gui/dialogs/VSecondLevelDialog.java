package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxfs.util.ScreenDataHandler;

/**
 *  This class adds extra functionality to VDialog to allow data field screens
 *  to be stored.
 */
public class VSecondLevelDialog extends VDialog {

    /**
     * The OK and cancel flags record the last button press until updateData consumes it.
     */
    private boolean okPressed;
    private boolean cancelPressed;
    private boolean dataStored;

    private JPanel dataPanel;
    private ScreenDataHandler screenDataHandler;


    /**
     *  Constructs a new dialog.
     */
    public VSecondLevelDialog(VBaseFrame owner, boolean modal) {
	super(owner, modal);
	okPressed = false;
	cancelPressed = false;
	dataStored = false;
	init();
    }

    /**
     *  Constructs a new dialog with a title.
     */
    public VSecondLevelDialog(VBaseFrame owner, String title, boolean modal) {
	super(owner, title, modal);
	okPressed = false;
	cancelPressed = false;
	dataStored = false;
	init();
    }

    /**
     *  Constructs a new dialog with a title and an additional flag.
     */
    public VSecondLevelDialog(VBaseFrame owner, String title, boolean modal, boolean noIcon) {
	super(owner, title, modal, noIcon);
	okPressed = false;
	cancelPressed = false;
	dataStored = false;
	init();
    }
    
    /**
     *  Constructs a new dialog with a title.
     */
    public VSecondLevelDialog(JDialog owner, String title, boolean modal) {
	super(owner, title, modal);
	okPressed = false;
	cancelPressed = false;
	dataStored = false;
	init();
    }
    
    /**
     *  Creates the screen data handler.
     */
    public void init() {
	screenDataHandler = new ScreenDataHandler();
    }


    /**
     *  Stores the data for the panel.
     *  @param dataPanel The data panel.
     */
    public void storeData(JPanel dataPanel) {
	// Takes the first snapshot. Until this runs, cancel has nothing to restore.
	this.dataPanel = dataPanel;
        screenDataHandler.storeScreenData(dataPanel);
        dataStored = true;
    }


    /**
     *  Updates the data for the panel.
     */
    public void updateData() {
        // After OK, the current field values become the new snapshot. After cancel or any other
        // close, the panel reverts to the last snapshot, if there is one. Each press is consumed
        // once.
        if (okPressed) {
            okPressed = false;
            screenDataHandler.storeScreenData(dataPanel);    
	} else if (cancelPressed) {
            cancelPressed = false;
            if (dataStored)
                screenDataHandler.restoreScreenData(dataPanel);
        } else {
            if (dataStored)
                screenDataHandler.restoreScreenData(dataPanel);
        }
    }

    protected void okAction (ActionEvent e) {
	super.okAction(e); 
	// The flag is set only after the base action returns, so only a later updateData call sees the
	// press.
	setOkPressed(); 
    }
    protected void cancelAction (ActionEvent e) {
	super.cancelAction(e); 
	setCancelPressed(); 
    }

    /**
     *  Sets okPressed to true.
     */
    protected void setOkPressed() {
        okPressed = true;
    }


    /**
     *  Sets cancelPressed to true.
     */
    protected void setCancelPressed() {
        cancelPressed = true;
    }
}
