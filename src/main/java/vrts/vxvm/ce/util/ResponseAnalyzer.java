package vrts.vxvm.ce.util;

import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

/**
 * Reads the parts of an operation's response that the wizards show to the user.
 */
public class ResponseAnalyzer {

    /**
     * Returns the command lines the operation ran (or, for a read-only operation, would run) as
     * strings. The "commands_w" property wins over "commands"; without either, or without a
     * response, the vector is empty.
     */
    public static Vector getCommands(OperationResponse response) {
	Vector commands = new Vector();
	if (response == null) {
	    return commands;
	}
	PropertySet preps = response.getPropertySet();
	if (preps == null) {
	    return commands;
	}
	Property prop = preps.getProperty("commands_w");
	if (prop == null) {
	    prop = preps.getProperty("commands");
	}
	if (prop != null) {
	    Vector cmds = (Vector) prop.getValue();
	    for (int i = 0; i < cmds.size(); i++) {
		commands.add(cmds.elementAt(i).toString());
	    }
	}
	return commands;
    }
}
