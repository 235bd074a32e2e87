/*
 * Shows a non-modal task dialog that gathers backup settings for a volume and starts an external
 * backup command with them. A pair of radio buttons picks one of two command forms. The first form
 * passes each text field as its own argument. The second form joins drive, directory and file
 * pattern into one path. OK and Apply both run doTask, and only OK closes the dialog, and only
 * when doTask reports that the command started. The process runs on its own after launch, with its
 * output drained by background threads.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class BackupVolumeDialog extends VmTaskDialog
{
  private VmVolume vol;

  private VoTextField mBackupServerName = new VoTextField("backuphost.example");
  private VoTextField mBackupUserName = new VoTextField("backuphost.example/administrator");
  private VoTextField mBackupPassword = new VoTextField("*");
  private VoTextField mBackupMachineName;
  private VoTextField mBackupDrive;
  private VoTextField mBackupDirectory;
  private VoTextField mBackupFileType;
  private VoTextField mBackupJob;

  private VLabel lbBackupMachineName = new VLabel("Machine to Backup: ");
  private VLabel lbBackupDrive = new VLabel("Drive to Backup: ");
  private VLabel lbBackupDirectory = new VLabel("Directory to Backup: ");
  private VLabel lbBackupFileType = new VLabel("Files to Backup: ");
  private VLabel lbBackupJob = new VLabel("Backup Job: ");

  /**
   * The two options join bkGroup in the constructor, so selecting one clears the other, and doTask
   * branches on whether beOption is selected.
   */
  private VoRadioButton beOption = new VoRadioButton("Use BackupExec Server");
  private VoRadioButton nbOption = new VoRadioButton("Use NetBackup Server");
  private ButtonGroup bkGroup = new ButtonGroup();

  private GridBagLayout gbl;
  private GridBagConstraints gbc;

  /**
   * Reads a child process stream to its end on a separate thread, discarding the bytes, then
   * closes it, so the child does not stall when its output pipe fills and nothing reads it.
   */
  private static void drain(final InputStream in)
    {
      Thread drainThread = new Thread() {
        public void run() {
          byte[] buf = new byte[1024];
          try {
            while (in.read(buf) != -1) {
            }
          }
          catch (IOException e) {
          }
          finally {
            try { in.close(); } catch (IOException e) { }
          }
        }
      };
      // As a daemon thread it does not keep the JVM alive if the backup process is still writing
      // when the application exits.
      drainThread.setDaemon(true);
      drainThread.start();
    }

  private void setCons(int x, int y, int w, int h)
    {
      gbc.gridx = x;
      gbc.gridy = y;
      gbc.gridwidth = w;
      gbc.gridheight = h;
    }



  public BackupVolumeDialog(VBaseFrame frame, VmVolume vol)
    {
                super(frame, false, "BackupVolumeDialog_TITLE", vol);
          this.vol = vol;
          VContentPanel content_panel = new VContentPanel();
          VPanel radiopanel = new VPanel(new GridBagLayout());
          bkGroup.add(beOption);
          // beOption starts selected, so doTask uses the first command form unless the user
          // switches.
          beOption.setSelected(true);
          radiopanel.add(beOption, new GridBagConstraints(
            0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
          bkGroup.add(nbOption);
          nbOption.setSelected(false);
          radiopanel.add(nbOption, new GridBagConstraints(
            0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
            new Insets(0, 0, 0, 0), 0, 0));
          content_panel.add(radiopanel);
          // Each placeCaption call puts a caption in column 0 of rows 1 to 5 and returns the text
          // field that doTask later reads, so these assignments must happen before any OK or
          // Apply.
          mBackupJob = content_panel.placeCaption(lbBackupJob, 0, 1, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
          mBackupMachineName = content_panel.placeCaption(lbBackupMachineName, 0, 2, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
          mBackupDrive = content_panel.placeCaption(lbBackupDrive, 0, 3, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
          mBackupDirectory = content_panel.placeCaption(lbBackupDirectory, 0, 4, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
          mBackupFileType = content_panel.placeCaption(lbBackupFileType, 0, 5, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
          // The panel is installed before pack so the dialog is sized to fit the radio buttons and
          // the captioned fields.
          setVContentPanel(content_panel);
          pack();
    }

    public void helpAction(ActionEvent e)
    {
    }

  /** The user pressed OK. Runs the backup command and closes the dialog
    * when the task succeeds **/

  protected void okAction(ActionEvent e) {
    // doTask returns false when launching the command throws, so OK keeps the dialog open then.
    // The wait cursor is reset after either path.
    setWaitCursor(true);
    if (doTask())
      super.okAction(e);
    setWaitCursor(false);
  }

  /** The user pressed Apply. Runs the backup command. The dialog is not
    * closed **/
  protected void applyAction(ActionEvent e) {
    // Unlike okAction, the result of doTask is ignored here, and super.applyAction runs whether or
    // not the command could be started.
    setWaitCursor(true);
    doTask();
    super.applyAction(e);
    setWaitCursor(false);
  }


      public boolean doTask()
    {
      String cmdStr = "";
      // copy of the command for the log, with the password masked
      String logStr;
      // the command and each of its arguments, passed to the process as given
      String[] cmdArgs;
      if (beOption.isSelected()) {
        cmdArgs = new String[] {
          "backup",
          "nt",
          mBackupServerName.getText(),
          mBackupUserName.getText(),
          mBackupPassword.getText(),
          mBackupMachineName.getText(),
          mBackupDrive.getText(),
          mBackupDirectory.getText(),
          mBackupFileType.getText(),
          mBackupJob.getText()
        };
        // cmdStr holds the same words as cmdArgs, but only for logging, since exec is given the
        // array.
        cmdStr += "backup nt";
        cmdStr += " " + mBackupServerName.getText();
        cmdStr += " " + mBackupUserName.getText();
        logStr = cmdStr + " ****";
        cmdStr += " " + mBackupPassword.getText();
        // restStart marks where the password ends, so with server s, user u, password p and
        // machine m, cmdStr is "backup nt s u p m ..." while logStr becomes "backup nt s u ****"
        // followed by " m ...".
        int restStart = cmdStr.length();
        cmdStr += " " + mBackupMachineName.getText();
        cmdStr += " " + mBackupDrive.getText();
        cmdStr += " " + mBackupDirectory.getText();
        cmdStr += " " + mBackupFileType.getText();
        cmdStr += " " + mBackupJob.getText();
        logStr += cmdStr.substring(restStart);
      }
      else {
        // Drive C, directory data and files *.txt give the single argument C:\data\*.txt, and none
        // of the other fields are used in this form.
        cmdArgs = new String[] {
          "bpbackup",
          mBackupDrive.getText() + ":\\" + mBackupDirectory.getText()
            + "\\" + mBackupFileType.getText()
        };
        cmdStr += "bpbackup" + " " + mBackupDrive.getText();
        cmdStr += ":\\" + mBackupDirectory.getText();
        cmdStr += "\\" + mBackupFileType.getText();
        logStr = cmdStr;
      }
      // Only logStr is written to the log, so the password never reaches it.
      Bug.log("^^^^ cmdStr " + logStr);
      try {
        // exec starts the process without waiting for it. Its exit status is never checked, and a
        // launch failure is logged and shown to the user.
        Process backupProcess = Runtime.getRuntime().exec(cmdArgs);
        // Both stdout and stderr are drained, and stdin is closed right away so the child sees end
        // of input if it reads any.
        drain(backupProcess.getInputStream());
        drain(backupProcess.getErrorStream());
        backupProcess.getOutputStream().close();
      }
      catch (Exception e) {
        Bug.log("&&&&& ERROR " + e);
        // With a null parent, the message box has no owner frame and is centered on the screen.
        JOptionPane.showMessageDialog(null, "The backup command could not be started: " + e);
        return false;
      }
      return true;
    }


}
