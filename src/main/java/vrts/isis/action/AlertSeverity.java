/*
 * Pairs a numeric severity value with display text, which toString returns.
 */
package vrts.isis.action;

public class AlertSeverity {

    int enumValue = 0;

    String displayName = null;
    
    public AlertSeverity(int value, String inName) {
	enumValue = value;
	displayName = inName;
    }

    public String toString() {
	return displayName;
    }

    public int getValue(){
	return enumValue;
    }
}
