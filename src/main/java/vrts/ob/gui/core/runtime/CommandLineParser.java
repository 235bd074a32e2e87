package vrts.ob.gui.core.runtime;

import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;

/**
 * Command line parser for producing arguements for the command
 *
 * Usage:
 *		1) create CommandLineParser passing command string
 *		2) set command via setCommand()
 *		3) Call parse()
 *		4) Get command processor instance via getCommandProcessor()
 *		5) Execute command Process.execute()
 *
 * The command string passed in the constructor is split at each whitespace
 * followed by a dash, and is exepcted to be in the following format:
 *      {command} {sw command]* {args}
 */
public class CommandLineParser {
    private String m_command; // Command to parse

    private Vector m_args; // Argument list

    private int m_commandId;

	/**
	 * The specific command processor to process this command.
	 */

    private ICommandProcessor m_commandProcessor;
    
    /**
    * Error Messages
    */

    private final String E_CMD_INCOMPLETE = I18NUtility.getLocalString("ERR.INCOMPLETE.CMD");
    private final String E_CMD_UNKNOWN = I18NUtility.getLocalString("ERR.UNKNOWN.CMD");
    private final String E_SW_BAD = I18NUtility.getLocalString("ERR.BADSW.CMD");
    private final String E_CMD_BAD = I18NUtility.getLocalString("ERR.BAD.CMD");
    private final String E_CMD_BAD_ARG_LIST = I18NUtility.getLocalString("ERR.BADARGS.CMD");
		private final String ARGUMENT_SEPERATOR = I18NUtility.getLocalString("CMD.SEP");
    public CommandLineParser(String command) {
        m_command = new String(command);
        m_args = null;
    }

    public CommandLineParser() {
        m_args = null;
    }
    
    public void setCommand(String command) {
        m_command = command;
    }

    public Vector getArgs() {
        return m_args;
    }

    public ICommandProcessor getCommandProcessor() {
        return m_commandProcessor;
    }

	/**
	 * Splits the command at each whitespace followed by a dash and hands the pieces to a new
	 * CommandLineProcessor, which both parses and applies them, so steps 4 and 5 of the usage
	 * above have already run when this returns. For "app -d true -s x" the pieces are "app", "d
	 * true" and "s x", because the split consumes the dash. Throws ParseException if no command is
	 * set, the switches are rejected, or applying them fails.
	 */
	public void parse() throws Exception {
		if(Environment.debug) {
			Debug.write("The Command to parse is :"+ m_command);
		}
            
		// The no-argument constructor leaves the command null until setCommand() is called, so
		// this check runs before the split.
		if (m_command == null) {
			throw	new ParseException("Command string not initialized for parser");
		}

		// Command Switches are prepended with a space followed by a dash.
		// Each componet if the command is split into its own substring and stored
		// into an array for further parsing.

		String[] args = null;

		// Arg List
		args = m_command.split("\\s-");

		if (Environment.debug) {
			Debug.write("Command: " + m_command);
		}

		// A fresh processor is made on every call, so getCommandProcessor() returns the one from
		// the latest parse().
		m_commandProcessor = new CommandLineProcessor();
		if (m_commandProcessor.parse(args) == false) {
			if (Environment.debug) {
				Debug.write(E_CMD_BAD + " " + m_command);
			}
			throw	new ParseException(E_CMD_BAD_ARG_LIST);
		}
		if ( m_commandProcessor.execute() == false) {
			if (Environment.debug) {
  				Debug.write("Command failed: " + m_command);
			}
			throw	new ParseException(E_CMD_BAD);			
		}
	}
    
}//end of CommandLineParser
