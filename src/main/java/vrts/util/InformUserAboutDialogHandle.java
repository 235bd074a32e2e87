package vrts.util;

import javax.swing.JDialog;

/**
* Some ui code needs to report information back to the user. When they do, they should wherever possible
* only show one kind of this dialog - one that is the latest ( aka current ) dialog. This is because if the user
* has opened up multiple dialogs of this strife, then it is not always apparent which one they should work on.
* Most dialog boxes of type InformUserAboutDialogHandle should be modal, for this reason. However, some dialogs
* can exist which are service requesters, like the Change Servers dialog box, or the dialog box needs to pop up
* independently.
*/
public interface InformUserAboutDialogHandle
{
	/**
	 * Implementers receive the dialog being shown, so they can track which one is current and
	 * direct the user there instead of to older dialogs.
	 */
	public void theDialogHandleIs( JDialog theDialogHandle );
} /* InformUserAboutDialogHandle */
