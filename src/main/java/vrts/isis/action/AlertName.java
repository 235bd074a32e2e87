/*
 * Pairs an alert topic with its display text; an empty display name falls back to the topic, and
 * equality compares topics only.
 */
package vrts.isis.action;

public class AlertName {

    String topic = null;
    String displayName = null;
    
    public AlertName(String topic, String inName) {
	this.topic = topic;
	if (0 == inName.length()) {
	    displayName = topic;
	} else {
	    displayName = inName;
	}
    }

    public String toString() {
	return displayName;
    }

    public String getTopic() {
	return topic;
    }

    public boolean equals(Object o) {
	AlertName an = (AlertName)o;
	if (this.topic.compareTo(an.topic) == 0) {
	    return true;
	}
	return false;
    }
}
