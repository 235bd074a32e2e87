/*
 * Serves as the base options dialog that the per-type dialogs extend. It answers every FsOptions
 * getter with a fixed default: no type, large files on, no compress, no quick format, -1 for
 * allocation unit and block size, null for label, create options and log device, no inline log,
 * and log size 0. Subclasses override only the getters that their option panel supports, so any
 * getter they leave alone returns these defaults.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.vxfs.ce.gui.widgets.FsOptions;
import vrts.vxfs.util.objects.VxFileSystemType;

    /** This dialog is used for selecting other file system options other options than
    *  those specific to the particular file system type selected
    */

    public class FsOptionsDialog extends VSecondLevelDialog implements FsOptions {

        public FsOptionsDialog(VBaseFrame parent, boolean size) {
                super(parent, size);
            }

        public FsOptionsDialog(VBaseFrame parent, String title, boolean base, boolean size) {
            super(parent, title, base, size);
        }

        public VxFileSystemType getFileSystemType() {
            return null;
        }

        /**
         * Large files default to on; subclasses without a large-files control report true.
         */
        public boolean getLargeFiles() {
            return true;
        }
        public boolean getCompress() {
                return false;
            }
        /**
        *  return quickformat setting, if supported
        */
        public boolean getQuickFormat() {
                return false;
            }

        /**
         * -1 is returned for both allocation unit and block size, because no subclass shown here
         * overrides either.
         */
        public int getAllocUnit() {
                return -1;
            }

        public int getBlockSize() {
                return -1;
            }

        public String getLabel() {
                return null;
            }

        public String getCreateOptions() {
                return null;
            }

        public String getLogDevice() {
                return null;
            }

        public boolean createInlineLog() {
            return false;
        }

        public double getLogSize() {
            // A log size of 0 goes with createInlineLog returning false and a null log device.
            return 0;

        }

        /**
         * OK does not call super. It hides the dialog and then records the press, without
         * validating anything.
         */
        protected void okAction(ActionEvent e) {
                  setVisible(false);
                  setOkPressed();
              }

    }
