package vrts.ob.gui.core.runtime;

/**
 * Defines all of the string tokens needed by the parser.
 */

public class Tokens {

    /*
	 * Switch constants 
	 */
	  
	
	// Start and stop modes

	public static final String OBGUI_App = "OBGUI_App";

	public static final String OBGUI_Applet = "OBGUI_Applet";
	
	public static final String OBGUI_Plugin = "OBGUI_Plugin";

	// Debug state. Start with this switch to initialize all components
	// into debug mode. Forms with the values "true" or "false" can be used.
    public static final String SW_DEBUG = "-debug";

	/**
	 * Short form of SW_DEBUG; execute() reads SW_DEBUG first.
	 */
	public static final String SW_DEBUG_FLAG= "-d";		

	// Help command.
	public static final String HELP1 = "-h";
	
	public static final String HELP2 = "-help";

    // Set the skin.

    public static final String SW_SKIN = "-skin";
	/**
	 * Short form of SW_SKIN; it is used only when -skin is absent or empty.
	 */
	public static final String SW_SKIN_S = "-s";

	// Version
	public static final String SW_VERSION = "-v";

	//config File 
	public static final String SW_CONFIG = "-c"; 

	// ping policy config file
	public static final String PING_CONFIG = "-p";

    //applet
    public static final String APPLET = "-applet";

	// Egg
	static final String SW_EGG = "-_e";

}
