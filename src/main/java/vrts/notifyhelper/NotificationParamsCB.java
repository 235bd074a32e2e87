/*
 * Gives each notifier's settings a circuit breaker and an availability schedule and stores both
 * alongside the notifier's own DOM element. The circuit breaker goes in a child element. The
 * schedule goes in a sibling element under the element's parent. So encoding needs an element
 * already attached to a parent, and decoding searches the parent's children for the schedule tag.
 */
package vrts.notifyhelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *	Abstract class to represent a notifier's configuration parameter settings
 *  with circuit breaker.
 *
 */

abstract public class NotificationParamsCB extends NotificationParams {
	public CircuitBreaker circuitBreaker;
	public AvailabilitySchedule availSchedule;

	public NotificationParamsCB() {
		super();
		circuitBreaker = new CircuitBreaker();
		availSchedule = new AvailabilitySchedule();
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
			NotificationParamsCB s = (NotificationParamsCB)o;

			// Do the fields
			s.circuitBreaker = (CircuitBreaker)circuitBreaker.clone();
			s.availSchedule = (AvailabilitySchedule)availSchedule.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void DOMEncode( Element elem ) {
		Document doc = DOMUtility.getOwnerDocument(elem);
		Element sub = doc.createElement(circuitBreaker.DOMElementTag());
		elem.appendChild(sub);
		circuitBreaker.DOMEncode(sub);

		// the availability schedule is a sibling of this element
		sub = doc.createElement(availSchedule.DOMElementTag());
		// The element must already have an element parent, or the cast or appendChild fails.
		Element upLevel = (Element)elem.getParentNode();
		upLevel.appendChild(sub);
		availSchedule.DOMEncode(sub);

		super.DOMEncode(elem);
	}

	public void DOMDecode( Element elem ) {
		super.DOMDecode(elem);

		Node child = elem.getFirstChild();

		// If no circuit breaker child is found, the defaults from the constructor stay.
		while (null != child) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (((Element)child).getTagName().equals(
					circuitBreaker.DOMElementTag())) {
					circuitBreaker.DOMDecode((Element)child);
				}
			}
			child = child.getNextSibling();
		}

		Node parent = elem.getParentNode();
		child = parent.getFirstChild();

		// Every matching sibling is decoded in turn, so when several schedule elements share a
		// parent, the last one wins.
		while (null != child) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (((Element)child).getTagName().equals(
					availSchedule.DOMElementTag())) {
					availSchedule.DOMDecode((Element)child);
				}
			}
			child = child.getNextSibling();
		}

	}
}
