package vrts.ob.gui.utils.task;

import java.awt.Component;
import java.awt.MediaTracker;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.utils.scheduler.Scheduler;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.core.frame.FrameManager;
import vrts.ob.gui.core.frame.FrameStore;
import vrts.ob.gui.core.frame.IFrame;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.WaitCursorUtility;

/**
 * This class encapsulates the Asynchronous service in the OB GUI.
 * This class provides wrapper and utility methods to perform the need for asynchronous
 * processing in the code.
 * The client methods create an appropriate task that needs to be executed asynchronously
 * and hands it over to this class. This class takes over the child thread or the background
 * processing and runs the tasks on its own. The callbacks registered with the tasks are
 * used to notify the completion of the asynchronous tasks to the clients
 */
public class AsynchUtility {

    /**
	* static reference to the Scheduler
	*/
    static Scheduler m_scheduler = Scheduler.getInstance();
    
    /**
	* The time after which to start showing the progress-dialog
	*/
	private static final int THRESHOLD_TIME = 0;
	private static ProgressDialogTimer m_waitTimer = new ProgressDialogTimer();
	
	/**
	* The progress dialog that is visible to the user to notify the user
	* of progress in the task
	*/
	static ProgressDialog m_progressDialog;
    
	/**
	* Asnchronous operation wrapper to get the children of an object based on
	* the list of IDs
	*/
    public static void getObjectsOnID(ITaskResultCallback i_callbackObject, IContainer i_container, Vector i_objectIDs) {
        
        GetObjectsOnId task = new GetObjectsOnId(i_container, i_objectIDs);
        
        // The wrappers only build the task. Results reach the caller through the callback.
        scheduleAsynchronousTask(i_callbackObject, task);
        
    }
    
	/**
	* Asnchronous operation wrapper to execute a DOM operation 
	*/    
    public static void callDispatch(ITaskResultCallback i_callbackObject, IData i_dataObject, IOperation i_operation) {
        
        CallDispatch task = new CallDispatch(i_dataObject, i_operation);
        
        scheduleAsynchronousTask(i_callbackObject, task);
        
    }

    
    /* 
     * Asnchronous operation wrapper to update the views of the selected object
     */
    public static void updateViews(
        ITaskResultCallback i_callbackObject, 
        IViewStore i_viewStore, 
        IData i_selectedObject, 
        IClientExtension i_selectedObjectExtension) {

      ControllerUpdate task = new ControllerUpdate(
        i_viewStore, 
        i_selectedObject, 
        i_selectedObjectExtension
      );

      scheduleAsynchronousTask(i_callbackObject, task);
    }
    
    /**
	* helper method
	*/    
	public static void scheduleAsynchronousTask(ITaskResultCallback i_callbackObject, SchedulableTask i_task) {
	
        // A scheduling failure is only logged, and the caller is not told of it here.
        try {
        
            // The callback is set before attach so it is already in place if the scheduler starts
            // the task at once.
            i_task.setCallbackHandler(i_callbackObject); 

            m_scheduler.attach(i_task, null);    
        }
        catch(Exception e) {
            Debug.write(e); 
        }
    }
    
    
    /**
	* called by the scheduler to activate a task. At this point,
	* the progress-dialog is shown.
	* We also make the Controller queue inactive so the user doesnt control the 
	* asynchronous task 
	*/        
    static void makeTaskActive(SchedulableTask i_realTask) {
        
        // Must be matched by makeTaskPassive, which unblocks. Otherwise the frame stays blocked.
        Controller.getController().waitQueue.blockFrame();
        
            // Only the most recent task's dialog is kept, and makeTaskPassive disposes that one.
            m_progressDialog = new ProgressDialog();

            m_progressDialog.setTaskObject(i_realTask);
	        // Empty frame slots are skipped.
	        for(int index = 0; index < FrameStore.ms_arraySize; index++) {
               if(FrameStore.ms_frameArrayStorage[index] != null)
    	        WaitCursorUtility.showWaitCursor((Component)FrameStore.ms_frameArrayStorage[index]);
            }
	    
        {
            ImageIcon loImg = ImageLoader.getImageIcon(AsynchUtility.class, "VIP_asynch_status.gif");
            vrts.ob.gui.core.StatusBar.getStatusBar().setAsynchTaskImage(loImg);
        }
        // Non-modal, so this returns at once. It shows nothing when the task has no progress
        // image.
        m_progressDialog.showDialog();
    }
    
    
    /**
	* called by the scheduler to deactivate a task. At this point,
	* the progress-dialog is disposed.
	* We also make the Controller queue active so the user can proceed in the
	* application.
	*/    
    
    static void makeTaskPassive(SchedulableTask i_realTask) {
        
        // Undoes makeTaskActive: unblock, restore cursors, clear the status bar, then dispose the
        // dialog.
        Controller.getController().waitQueue.unBlockFrame();
        
                    for(int index = 0; index < FrameStore.ms_arraySize; index++) {
                       if(FrameStore.ms_frameArrayStorage[index] != null)
                	    WaitCursorUtility.hideWaitCursor((Component)FrameStore.ms_frameArrayStorage[index]);
                    }
            vrts.ob.gui.core.StatusBar.getStatusBar().setAsynchTaskImage(null);
            vrts.ob.gui.core.StatusBar.getStatusBar().setAsynchTaskText("");
            m_progressDialog.dispose();
    }
    
    
    /**
	* called by the scheduler to show the progress status of the task
	* in the progress-dialog and the status bar.
	*/
    static void updateProgress(String i_progressStatus) {
    
        // Requires makeTaskActive to have run first, otherwise m_progressDialog is null.
        m_progressDialog.statusUpdated(i_progressStatus);
        vrts.ob.gui.core.StatusBar.getStatusBar().setAsynchTaskText(i_progressStatus);
    }
    
    private static class ProgressDialogTimer extends Thread {
        private ProgressDialog m_dialog;
        
        synchronized void startTimer(ProgressDialog i_progressDialog) {
            m_dialog = i_progressDialog;
            notify();
        }
        
        /**
         * If the dialog is not visible yet, interrupting cancels the pending show. Otherwise the
         * dialog is hidden and dropped.
         */
        synchronized void stopTimer() {
            if(m_dialog.isVisible() == false) {
                interrupt();
            }
            else {
                m_dialog.setVisible(false);
                m_dialog.dispose();
                m_dialog = null;
            }
        }
        
        /**
         * Any exception, including the interrupt from stopTimer, sends the loop back to waiting
         * for the next startTimer.
         */
        public synchronized void run() {
        
            while(true) {
                try {
                    wait();
                    wait(THRESHOLD_TIME);
                    m_dialog.showDialog();
                    
                }
                catch(Exception e) {
                }
            }
        }
    }
    static class ProgressDialog extends JDialog {
        private JLabel m_label;
        /**
         * The parent is fixed once, on first use of the class. Later changes of the active frame
         * are not seen, and the frame must be a JFrame.
         */
        static JFrame m_parentFrame = null;
        
        static {
            IFrame iFrame = FrameManager.getInstance().getActiveFrame();
            if ( iFrame != null )
               m_parentFrame = (JFrame)iFrame;
            else
               m_parentFrame = (JFrame)vrts.ob.gui.core.Environment.getParentFrame();
        }
        
        public ProgressDialog() {
            // Non-modal so that makeTaskActive returns and the task can proceed.
            super(m_parentFrame, false);
            if (OS.isLinux())
              setResizable(true);
            else
              setResizable(false);
            m_label = new JLabel();
            getContentPane().add(m_label);
            m_label.setHorizontalTextPosition(SwingConstants.CENTER);
            m_label.setVerticalTextPosition(SwingConstants.BOTTOM);
            // The user cannot close the dialog while the task runs.
            setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
        }
        
        public void showDialog() {
            
            if(m_label.getIcon() == null) {
                //dont show the dialog if you have nothing to show :)
                return;
            }
            pack();
            setVisible(true);
        }
        
        public void setTaskObject(SchedulableTask i_realTask) {
            
            if(i_realTask.getProgressImage() != null) {
                
                //prefetch the Icon for client
                MediaTracker mTracker = new MediaTracker(this);
                mTracker.addImage(i_realTask.getProgressImage().getImage(), 0);
                try {
                    // Waits for the image to load so pack sizes the dialog to it. An interruption
                    // only skips the wait.
                    mTracker.waitForID(0);
                }
                catch(Exception e) {
                }
                
                //extract the image and put it in the label of the dialog
                m_label.setIcon(i_realTask.getProgressImage());
                m_label.setText("Status");
                
                //pack the dialog for resize
                pack();
                //set the title of the dialog
                setTitle(i_realTask.getTaskName());
                
                // Centered on the application frame, not on m_parentFrame.
                setLocationRelativeTo(Environment.getParentFrame());

                DialogUtility.ensureFitToScreen(this);
            }
            else {
                // With no icon, showDialog will not show this dialog.
                m_label.setIcon(null);
                m_label.setText("");
            }
        }
        
        public void statusUpdated(String i_newStatus) {
            
            //put the new status in the label of the dialog
            m_label.setText(i_newStatus);
        }        
    }    
}
