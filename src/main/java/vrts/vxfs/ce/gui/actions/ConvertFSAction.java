package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemConvert;

/**
 *  This action converts the disk layout of file systems.
 */

public class ConvertFSAction extends DefaultTaskAction {
/**
 * Vector of VxFileSystem objects which are selected by the user.
 *
 * When just a file system is selected, the vector will contain only one element.
 */
    private Vector filesys = new Vector();

    /**
     * The caller's vector is stored as given, not copied, so changes the caller makes to it later
     * are seen by this action.
     */
    public ConvertFSAction(Vector filesys) {
        super(FSCommon.resource.getText("Convert_File_System_ID"));
        this.filesys = filesys;
    }

    /**
     * A single file system is added to the initially empty vector, so both constructors feed the
     * same code paths.
     */
    public ConvertFSAction(VxFileSystem filesys) {
        super(FSCommon.resource.getText("Convert_File_System_ID"));
        this.filesys.add(filesys);
    }

/**
* Asks the user to confirm the selected file systems and converts the confirmed ones.
*
* @param e ActionEvent
*/

    public void actionPerformed(ActionEvent e) 
    {
        // The title is taken from the first element only, so the vector must hold at least one
        // file system; an empty vector throws here.
        String dialogTitle = FSCommon.getLocalizedDialogTitle("Convert_File_System_Title",((VxFileSystem)filesys.elementAt(0)).getIData());
        String header = FSCommon.resource.getText("CONVERT_MSG_ID");
        String message = FSCommon.resource.getText("MULTI_CONVERT_MSG_ID");

        Vector vect = new Vector();
        QueryConfirmation query = new QueryConfirmation(dialogTitle,header,message,filesys);
        vect = query.makeQuery();
        // Nothing is converted when the query returns null.
        if(vect!=null)
        {
          convertFileSystems(vect);
        }
    }

/**
 * Convert file systems.
 * Selection can be a single file system or multiple file systems.
 *
 * @param vect Vector VxFileSystem objects
*/
    public void convertFileSystems(Vector vect) 
    {
        int i;
        VISISProgress task;
        VxFileSystemConvert vfsconvert;
        VxFileSystem aVxFileSystem;
        // An XError from one file system is reported, and the loop goes on with the file
        // systems after it in the vector.
        for(i = 0; i<vect.size(); i++) 
        {
           try
           {

                aVxFileSystem = (VxFileSystem)vect.elementAt(i);
                // Only file systems that are neither mounted nor root are converted; the others
                // are skipped without a message.
                if(!aVxFileSystem.isMounted() && !aVxFileSystem.isRoot()==true) 
                {
                    // Convert the File System specified
                    vfsconvert = new VxFileSystemConvert(aVxFileSystem);
                    // Each conversion is started asynchronously, and its progress is followed
                    // through the task object read below.
                    vfsconvert.setAsynchronous(true);
                    vfsconvert.doOperation();
                    task = vfsconvert.getTaskObject();
                    if (task != null) 
                    {
                        setTask(task);
                    }
                }   //Root File System is not allowed
            }
            catch(XError e) 
            {
                e.printStackTrace();
            }
        }
   }
}
