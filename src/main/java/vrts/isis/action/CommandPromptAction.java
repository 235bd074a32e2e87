package vrts.isis.action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Encoding;
import vrts.wizard.uimodel.GenericModel;

/**
 * Represents a system command to execute when a criterion is met in the Event stream.
 */

public final class CommandPromptAction extends Action implements GenericModel {
   
    private String command_;
    private boolean writeOutput_ = false;
    
    private static final String modelString = Resources.getString( "COMMAND_PROMPT_ACTION_DISPLAY_STRING" );
    private static final String genericDesc = Resources.getString( "COMMAND_PROMPT_ACTION_GENERIC_DESC_STRING" );

    /** Command class data member label */
    static final String COMMAND = "COMMAND";
    
    /** Write-output flag data member label */
    static final String WRITEOUTPUT = "LOGTOFILE";
    
    /** Write a file flag stored as a string, indicates command output should be written to a file*/        
    static final String TRUE = "true";
    
    /** Do not write a file, write output to GUI*/
    static final String FALSE = "false";
        
    
    /** The class ID of this action */
    public static final String CLASSID = "5852968095B64DC0A7AA0AEAC14595D2";


    public CommandPromptAction() {
        // Starts with an empty command, so validateModel reports false until a command is set.
        command_ = new String();
        writeOutput_ = false;
    }

    public CommandPromptAction( String command, boolean writeOutput ) {
        command_ = command;
        writeOutput_ = writeOutput;
    }

    /** Copy constructor to implement the cloneAction method */
    public CommandPromptAction( CommandPromptAction a ) {
        // The command string is shared rather than copied, which is harmless because Java strings
        // are immutable.
        this.command_ = a.command_;
        this.writeOutput_ = a.writeOutput_;
    }

    /* Returns a copy of this action. */
    public Action cloneAction() {
        return ( new CommandPromptAction( this ) );
    }

        /**
         * Decode a CommandPromptAction object
         */
        public void decode( Encoding dec ) throws EncodingX {
            // Only the exact string "true" turns output writing on; any other stored value turns
            // it off.
            command_ = dec.getString( COMMAND );
	    String writeOutput = dec.getString( WRITEOUTPUT );

	    if ( writeOutput.equals( TRUE ) ){
                writeOutput_ = true;
            }else{
            	writeOutput_ = false;
            }
        }
        
	/**
         * Encode a CommandPromptAction object for external persistence
         */
        public void encode( Encoding enc ) throws EncodingX {
            // Class info is written first so the stored record can be tied back to CLASSID.
            enc.setClassInfo( this );
            enc.setString( COMMAND, command_ );
	    // The flag is stored as the text "true" or "false", which is the form decode reads back.
	    if ( true == writeOutput_ ){
                enc.setString( WRITEOUTPUT, TRUE );    
            }else{
                enc.setString( WRITEOUTPUT, FALSE ); 
            }
        }
        
    /** Accessors */
    public String getCommand() {
        return command_;
    }
    
    public void setCommand( String command ) {
        command_ = command;
    }
    
    public void writeToOutput( boolean b ) {
        writeOutput_ = b;
    }
    
     public boolean writeToOutputEnabled() {
	return writeOutput_;
     }

    public String classId() {
        return CommandPromptAction.CLASSID;
    }

    /** PropertyChangeSupport */
    PropertyChangeSupport pcListeners = new PropertyChangeSupport( this );

    public PropertyChangeSupport getListeners() {
        return pcListeners;
    }

/** Add a PropertyChangeListener. */
    synchronized public void addPropertyChangeListener( PropertyChangeListener listener ) {
        /** Avoid two registrations. */
        this.pcListeners.removePropertyChangeListener( listener );
        // Removing the listener first means a listener added twice is still notified only once per
        // change.
        this.pcListeners.addPropertyChangeListener( listener );
    }
/** Remove a PropertyChangeListener. */
    synchronized public void removePropertyChangeListener( PropertyChangeListener listener ) {
        pcListeners.removePropertyChangeListener( listener );
    }

    ////////////// GenericModelCallbacks
    public String getStringRepresentation() {
        return modelString;
    }

    public String getGenericDescription() {
        return genericDesc;
    }

    /**
     * @return True if we have a command, False if not.
     */
    public boolean validateModel() {
        // A null, empty or whitespace-only command is invalid, e.g. "   " trims to length 0.
        return ( command_ != null && command_.trim().length() > 0 );
    }
}
