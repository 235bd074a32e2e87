/*
 * Contract for command processors: CommandLineParser calls parse(args), then execute(), throwing
 * ParseException when either returns false.
 */
package vrts.ob.gui.core.runtime;

import java.util.Vector;

public interface ICommandProcessor {

	public boolean parse(String[] args);

	/**
	 * Runs only after a successful parse.
	 */
	public boolean execute();

    public Vector getReturnValues();
    
}
