package vrts.ob.gui.core.runtime;

import java.io.PrintStream;
import java.util.logging.Level;

import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.profiles.ProfileLoginDialog;
import vrts.ob.gui.utils.I18NUtility;

/**
 * Starts the console as an application: parses the command line (which
 * publishes the switches and chooses the skin), builds the Controller with its
 * main window, then shows the window and runs the skin's start-up.
 */
public class OBGUI_App
{
	// The console's log must exist before vrts.ob.gui.utils.Debug is first used, since Debug
	// takes it once, by name, when it loads. The client library's Debug needs its logger set
	// before its first unguarded write; it stays quiet unless asked.
	static {
		VEALogManager.getInstance().getLogger(VEALogManager.VEA_LOGGER, CILogPreferences.getInstance());
		vrts.ob.ci.utils.Debug.initDebug(Level.OFF, Level.OFF, Level.OFF);
		vrts.ob.ci.utils.Debug.debug = false;
	}

	public static void main(String[] args)
	{
		if (!parseCommandLine(args, System.out))
			System.exit(isHelpRequested(args) ? 0 : 1);
		// The profile is chosen before the preferences load from it; the wallets live in the
		// local store, so that is set up first.
		LocalStoreEnvironment.initializeLocalStore();
		ProfileLoginDialog.display(null, true);
		Controller.initializeController();
		Controller.getController().postInitialize();
	}

	/**
	 * Parses "OBGUI_App args..." with CommandLineParser. Returns false after
	 * printing the usage (preceded by the reason, unless help was asked for)
	 * when the switches are refused.
	 */
	static boolean parseCommandLine(String[] args, PrintStream out)
	{
		StringBuffer command = new StringBuffer(Tokens.OBGUI_App);
		for (int i = 0; i < args.length; i++)
			command.append(' ').append(args[i]);
		try {
			new CommandLineParser(command.toString()).parse();
			return true;
		} catch (Exception e) {
			if (!isHelpRequested(args))
				out.println(e.getMessage());
			printUsage(out);
			return false;
		}
	}

	static boolean isHelpRequested(String[] args)
	{
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals(Tokens.HELP1) || args[i].equals(Tokens.HELP2))
				return true;
		}
		return false;
	}

	static void printUsage(PrintStream out)
	{
		out.println(I18NUtility.getLocalString("USAGE.TEXT"));
	}

	/**
	 * The hidden -_e switch: prints who made this start-up.
	 */
	static void _lookIFoundAnEgg()
	{
		System.out.println(I18NUtility.getLocalString("EGG.TEXT") + " " + Environment.getCurrentVersion());
	}
}
