/*
 * Chooses and installs a Swing look and feel. getSystemLookAndFeelClassName reads the os.name
 * property inside a privileged action and maps it to one of the class-name constants, and
 * setDefaultLookAndFeel passes that result to UIManager; the other set methods each install one
 * fixed constant. All members are static, so the constants and the array returned by
 * getInstalledLookAndFeels are shared by every caller.
 */
package vrts.ob.gui.plaf;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.UIManager;

import vrts.ob.gui.utils.OS;

public class VLookAndFeel
{
	public static String MOTIF		 = "vrts.ob.gui.plaf.motif.VMotifLookAndFeel";
	public static String WINDOWS	 = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	public static String MAC			= "com.sun.java.swing.plaf.mac.MacLookAndFeel";
	public static String METAL		= "javax.swing.plaf.metal.MetalLookAndFeel";

	private static UIManager.LookAndFeelInfo[] installedLAFs = { 
			new UIManager.LookAndFeelInfo( "Example CDE/Motif",
                                     MOTIF	 ),
     		new UIManager.LookAndFeelInfo( "Windows",
                                     WINDOWS ), 
          new UIManager.LookAndFeelInfo( "Metal",
                                     METAL )
		};
		
	public static UIManager.LookAndFeelInfo[] getInstalledLookAndFeels()
	{	return installedLAFs;
	}

	public static String getSystemLookAndFeelClassName()
	{
		// A one-element array lets the anonymous Runnable store the property, because it can only
		// capture final locals; an absent property leaves null here.
		final String[] osName	 = { "" };
		doPrivileged( new Runnable()
		{	public void run()
			{	osName[0] = System.getProperty("os.name");
			}
		}
		);

		if (osName[0] != null)
		{
			// Windows is tested first; for example "SunOS" reaches the Unix branch and yields
			// METAL, while a name matching no branch falls through.
			if (osName[0].indexOf("Windows") != -1)
				return WINDOWS;
			else if 
						(		osName[0].indexOf("Solaris") != -1 ||
								osName[0].indexOf("SunOS")   != -1 ||
								osName[0].indexOf("AIX")	 != -1 ||
								osName[0].indexOf("HP-UX")	 != -1 ||
           						OS.isLinux() )
				return METAL;
			else if (osName[0].indexOf("Mac") != -1)
				return MAC;
		}

		return UIManager.getCrossPlatformLookAndFeelClassName();
	}

	public static void setDefaultLookAndFeel()
	{	try
		{	UIManager.setLookAndFeel(getSystemLookAndFeelClassName());
		} catch (Exception ee )
		{
		}
	}

	public static void setMotifLookAndFeel()
	{	try
		{	UIManager.setLookAndFeel(MOTIF);
		} catch (Exception ee )
		{
		}
	}

	public static void setWindowsLookAndFeel()
	{	try
		{	UIManager.setLookAndFeel(WINDOWS);
		} catch (Exception ee )
		{
		}
	}

	public static void setMetalLookAndFeel()
	{	try
		{	UIManager.setLookAndFeel(METAL);
		} catch (Exception ee )
		{
		}
	}

	final static void doPrivileged(final Runnable doRun)
	{	AccessController.doPrivileged( new PrivilegedAction()
		{	public Object run()
			{	doRun.run();
				return null;
			}
		} );
	}

}
