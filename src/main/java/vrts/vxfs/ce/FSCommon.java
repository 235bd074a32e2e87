package vrts.vxfs.ce;

import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.common.preferences.VHashMap;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class FSCommon extends CommonAdapter {

    /** The icon handler */
    public static FSIcon fsIcon;

    /** The resource bundle for localization */
    public static VLocalizedResource resource;

    /** The help id */
    public static String help_id;

    /** The locale */
    public static Locale locale;

    /** The APPLICATION name */
    public static String appname = "VxFs";

    public static FSEntryPoint entryPoint;

    /** Search types have/have not been loaded */
    public static boolean loadedSearchTypes = false;

    /** The VHashMap instance */
    public static VHashMap vup;

    /**
     * Empty means not yet fetched. The first successful fetch in validateObjectName fills it for
     * the rest of the session.
     */
    private static String invalidChars = "";
    /**
     * Fallback set used while no server-supplied set is known: backslash, space and slash.
     */
    private static String defaultInvalidChars = "\\ /";


    /**
     * Get the object name for the passed ISIS object
     *
     * @param iData the ISIS object
     * @return String the name of the object
     */
    public String getName(IData iData) {
	String name = null;
	// Returns the localized folder label for the file-system group node and the mount point for
	// basic file systems. Any other object, or a failed wrapper, gives null.
	if (FSCommonUtility.isGenericGroup(iData) &&
	    FSCommonUtility.getTypeOfGenericGroup(iData) ==
	    FSCommonUtility.FS_GROUP_NODE)
	    name = resource.getText("FOLDER_FILESYSTEMS");
	else if (iData.isA("vrts_fs_basic")) {
	    try {
		name = (new VxFileSystem(iData)).getMount_point();
	    } catch (InvalidTypeException e) {
		name = null;
	    }
	} else
	    name = null;
	return name;
    }

    /**
     * Get the icon handler for the object
     *
     * @param iData ISIS data object
     * @return IIcon the icon handler
     */
    public IIcon getIconHandler(IData iData) {
        // One shared handler serves every object, so each call repoints it. The returned handler
        // reflects only the most recent iData.
        fsIcon.setCurrentObject(iData);
        return fsIcon;
    }

    /**
     * Get the tooltip for the passed ISIS object. Default is name of the object.
     *
     * @param iData the ISIS object
     * @return String tooltip
     */
    public String getToolTip(IData iData) {
        return getName(iData);
    }

    public String getDescription(IData iData) {
            return resource.getString("FS_Extension");
    }

    public static String getObjectName(IData iData) {
        return ISISUtility.getName(iData);
    }

    /**
     * Set the identity of the passed component with specified name.
     *
     * @param comp JComponent whose identity is to be set
     * @param name String name
     */
    public static void setIdentity(JComponent comp, String name) {
        ExtensionUtility.setIdentity(comp, name);
    }

    public static String getHostName(IData iData) {
        return VISISCommon.getHostName(iData);
    }

    public static boolean IsLocalHost(IData iData) {
        InetAddress localmachine = null;
        String sLocalMachineAddr = "";
        String sLocalMachineName = "";
        int slashIndex;
        
        try {
            localmachine = InetAddress.getLocalHost();
        } catch (Exception e) {}
        if(localmachine == null) {
        	try {
        		localmachine = InetAddress.getByName("localhost");
        	} catch (Exception e) {}
        }
        sLocalMachineAddr = localmachine.toString();
        slashIndex = sLocalMachineAddr.indexOf("/");
        // An index of 0 means no host name part, so the name stays empty.
        if(slashIndex > 0) {
        	sLocalMachineName = sLocalMachineAddr.substring(0,slashIndex);
        }

        if (sLocalMachineName.equalsIgnoreCase(getHostName(iData)))
            return true;
        return false;
    }

    public static String getLocalizedDialogTitle(String sSpecificName, IData iData) {
        String sHostName = getHostName(iData);
        String sTitle;
        // Pattern argument {0} is the host name and {1} is the localized text for sSpecificName.
        sTitle = MessageFormat.format(resource.getText("DIALOG_TITLE_BASE"), sHostName, resource.getText(sSpecificName));
        return sTitle;
    }

    public static void showDocument(String subsection) {
        // help_id is a prefix, and the subsection is appended to it directly.
        VRTSHelp.showDocument(help_id + subsection);
    }

    public static void showDocument(String subsection, JDialog jd) {
        VRTSHelp.showDocument(help_id + subsection, jd);
    }

    public static Locale getCurrentResourceLocale() {
        if (resource != null)
            return resource.getUtilizedLocale();
	else
	    return null;
    }

    /**
     * Determines if a name is valid.
     * The error is displayed if name is invalid
     * @param	msg	Description used in the error message
     * @param	name	Object name
     * @param	iData 	Data object
     * @return	The valid or invalid boolean
     */
    public static boolean validateObjectName(String msg, String name,
						IData iData) {
	return validateObjectName(msg, name, iData, true);
    }

    /**
     * Determines if a name is valid.
     * The error is displayed if name is invalid
     * @param	msg	Description used in the error message
     * @param	name	Object name
     * @param	iData 	Data object
     * @param	bShowError	true - an empty name is an error; false - an empty name is accepted
     * @return	The valid or invalid boolean
     */
    public static boolean validateObjectName(String msg, String name,
						IData iData, boolean bShowError) {

		boolean bValid = true;
		Object messageArgs[] = null;
		String noNameText = "";
		String invalidChar = "";
		String errorText = "";
		JFrame vxFrame = (JFrame) Environment.getParentFrame();
		// With bShowError true, an empty name shows an error and fails. With it false, an empty
		// name passes without any further checks.
		if(bShowError) {
			if(name.length() < 1) {
				messageArgs = (new Object[] {
					msg, msg});
				noNameText = resource.getText("FSCommon_NONAME");
				noNameText = MessageFormat.format(noNameText, messageArgs);
				VOptionPane.showMessageDialog(vxFrame, resource.getUMIMessage("FSCommon_NONAME", noNameText, VLocalizedResource.ERROR),
							resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
		}else{
			if(name.length() < 1)
				return true;
		}
		// Non-printable or non-ASCII names fail here, before the character-set lookup is
		// attempted.
		bValid = VoStringUtil.isPrintableASCIIString(name);

		if(bValid) {
			VmMisc miscObj = null;
			// The invalid-character set is fetched once from the VM misc object and cached for all
			// later calls. While it is still empty, each call with a non-null iData asks again,
			// and the default set is used meanwhile.
			if(iData != null && invalidChars.length() == 0) {
			    miscObj = VmObjectFactory.getMiscObject(iData);
			    if(miscObj != null)
				invalidChars = miscObj.getInvalidObjNameChars();
			}
			//check illegal characters in the name
			String sInvalidChars;
			if(invalidChars.length() != 0)
			    sInvalidChars = invalidChars;
			else
			    sInvalidChars = defaultInvalidChars;

			// Checks one character at a time. On a hit, invalidChar keeps the offending character so the
			// error message can name it.
			for(int index = 0; index < sInvalidChars.length(); ++index) {
		        invalidChar = sInvalidChars.substring(index, index + 1);
		        if(name.indexOf(invalidChar) != -1) {
			          bValid = false;
			          break;
		        }
			}
			if(!bValid) {
				messageArgs = (new Object[] {
					msg, name, invalidChar, msg});
				errorText = resource.getText("FSCommon_ILLEGAL_OBJNAME");
				errorText = MessageFormat.format(errorText, messageArgs);
				VOptionPane.showMessageDialog(vxFrame, resource.getUMIMessage("FSCommon_NONAME", errorText, VLocalizedResource.ERROR),
						resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
			}

		}else {
			//Is it non-ASCII or non-printable ASCII
			messageArgs = (new Object[] {
				msg, name, invalidChar, msg});
			errorText = resource.getText("VxGuiUtil_NOTPRINTABLE_ASCII");
			errorText = MessageFormat.format(errorText, messageArgs);
			VOptionPane.showMessageDialog(vxFrame, resource.getUMIMessage("FSCommon_NONAME", errorText, VLocalizedResource.ERROR),
					resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
		}

		return bValid;
    }

    public static void cleanup() {
	fsIcon = null;
	// Requires resource to be set. Afterwards all static state is cleared, so the extension needs
	// reinitialising before reuse.
	resource.cleanup();
	resource = null;
	appname = null;
	entryPoint = null;
	vup = null;
	help_id = null;
	VxFileSystemObjectFactory.cleanup();
    }
}
