package vrts.ob.gui.core.runtime;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

/**
 * Stores each switch with its value in parse(), then applies them to Environment and Debug in
 * execute().
 */
public class CommandLineProcessor implements ICommandProcessor {

    /**
     * Arguement List
     */
    private Hashtable m_args;


    public CommandLineProcessor() {
        m_args = new Hashtable();
    }


	/**
	 * Parse argument list. Is it valid? Break it apart into its componets,  and do tokenizing.
     * 
     * @param args
     *            String array of commands.
     * @return boolean true if the parse was OK.
	 */
    public boolean parse(String[] args) {
        // Element 0 is the command name and is skipped. Each later element lost its leading dash
        // in the split, so the dash is added back before the switch is cut at its first space.
        String switchString = null;
        String argString = null;
        String sw = null;
        // {-sw} {switch}

        // Process each argument
        for (int i = 1; i < args.length; i++) {

            try {
                // For example, "skin a b" becomes switch "-skin" with value "a b".
                argString = "-" + args[i];
                int tokenIndex = argString.indexOf(' ');
                switchString = null;
                if (tokenIndex != -1)
                {
                    sw = argString.substring(0, tokenIndex);
                    switchString = argString.substring(tokenIndex + 1, argString
                            .length());
                }
                else
                {
                    // No value was given for this switch.
                    sw = argString;
                    // A bare switch is stored with "" rather than null; execute() relies on "" for
                    // "-v".
                    switchString = "";
                }

                //Sections added for Help Parameter
                if(sw.equals("-h")||sw.equals("-help")) {
                    // A help request fails the parse before anything is published to Environment.
                    return false;
                }

                //Debug switch sets debug flag which will be used only when program started.
				//Other forms accepted "-d" and "-debug"
                if (sw.equals("-debug") || sw.equals("-d")) {
                    // Any value given after -d or -debug is replaced with "true".
                    switchString = "true";
                }
                //check switch values are valid
                if (sw.equals("-c")) {
                    if (switchString == null) {
                        System.out.println("Configuration File required");
                        return false;
                    }
                    else {
                        File p = null;
                        try {
                            p = new File(switchString);
                            // The configuration file must exist and must not be a directory.
                            if (!p.exists() || p.isDirectory()) {
                                System.out.println("Configuration File required");
                                return false;
                            }
                        }
                        catch (Exception e) {
                            System.out.println("Configuration File required");
                            return false;
                        }
                    }
                }
                if (sw.equals("-applet")) {
                    // This takes effect during parsing, even if a later switch makes parse()
                    // return false.
                    Environment.setApplet(true);
                }
                // Valid switch r argument....store it..
                switchString = switchString.trim();
                // If a switch is repeated, the last occurrence replaces the earlier value.
                m_args.put(sw, switchString);
            }
            catch (Exception e) {
				// Any exception while handling a switch rejects the whole parse.
				System.out.println(e.getMessage());
				return false;
            }
        }
        // Published only after every switch has been accepted.
        Environment.setCommandLineArguments(m_args);
        return true;
    }

    /*
	 * Set the command line switches that should be used for the lifetime of the session.
	 */
    public boolean execute() {
        String switchString;
        //check for "-v" first and exit
        switchString = (String) m_args.get(Tokens.SW_VERSION);
        if (switchString != null) { // then do the version part
        	// Exits only when -v has no value; "-v 2" is ignored.
        	if ( switchString.equals( "" ) ) {
            		System.out.println(Environment.getCurrentVersion());
			System.exit(0);
			}
        }

		switchString = (String) m_args.get(Tokens.SW_EGG);
		if ( switchString != null) {
			OBGUI_App._lookIFoundAnEgg();
			System.exit(0);
		}

		// Check to see if application wants to be run in DEBUG mode...
		switchString = null; // reset
		// The long form -debug wins over -d when both are present.
		switchString = (String) m_args.get(Tokens.SW_DEBUG);
		if (switchString == null) {
			switchString = (String) m_args.get(Tokens.SW_DEBUG_FLAG);
		}
		if (switchString == null) {
			Debug.setDebug(false);
		}
		else {
			if (switchString.equalsIgnoreCase("true")) {
				Debug.setDebug(true);
				Environment.setDebug(true);
			}
			else {
				if (switchString.equalsIgnoreCase("false")) {
					Debug.setDebug(false);
					Environment.setDebug(false);
				}
				else {
					// Any value other than true or false, in any letter case, rejects the command.
					return false;
				}
			}
		} // else

       switchString =  null;
       switchString = (String) m_args.get(Tokens.SW_CONFIG);
        if (switchString != null) {
            Environment.setConfigFile(switchString);
        }

        // Check for the Skin switch. The Default Skin is used if no
		// skin switch is given.
		// If the user sets the skin via the command line, the command
		// line value is used b it takes precedence over the default.

		switchString = null; // reset
		// Use the default (ISIS), and see if the other switches indicate
		// differently.

		switchString = "vrts.ob.gui.isis.ISISSkin"; // default skin.
			
		// -skin wins over -s, and the default is kept only when neither is present. If either
		// switch is given and both are empty, the command is rejected.
		if (!m_args.containsKey(Tokens.SW_SKIN) &&
			!m_args.containsKey(Tokens.SW_SKIN_S))
		{

			if(Environment.debug) {
				Debug.write("Using Default Skin: " + switchString);
			}
		}
		else {
				
			// Use the long form..

			switchString = (String) m_args.get(Tokens.SW_SKIN);
			if (switchString != null && !switchString.equals("")) {
				if(Environment.debug) {
					Debug.write("Using Skin: " + switchString);
				}
			}
			else {
				// Try the short form..

				switchString = (String) m_args.get(Tokens.SW_SKIN_S);
				if (switchString == null || switchString.equals("")) {
					System.out.println("Required parameter missing" + Tokens.SW_SKIN);
					return false;
				}
			}
		}

        		
		Environment.setCurrentSkin(switchString);
        return true;
    }

    public Vector getReturnValues() {
        return null;
    }
}
