/*
 * Holds an on/off flag and a 7 by 24 grid of the hours in which notification is allowed, and maps
 * both to attributes of one DOM element. Each day, 0 for Sunday through 6 for Saturday, becomes a
 * hexadecimal string built by encodeDay and parsed back by decodeDay. There is one bit per hour,
 * with hour 0 in the lowest bit. DOMEncode writes its own attributes before calling the parent
 * encoder, and DOMDecode calls the parent decoder first. clone gives the copy its own grid.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

public class AvailabilitySchedule extends NotifySerializable implements Cloneable {
	/**
	 * Written as YES or NO; any other text read back counts as inactive.
	 */
	public boolean m_active = false;

	// time slots eligibility for user notification
	//    - hour i ==> m_days[][i]
	//
	public boolean[][] m_days = new boolean[7][24];

	// DOM Element tags
	public static final String tagASCHEDULE = "AVAILABILITYSCHEDULE";

	// DOM Element attributes
	public static final String attrACTIVE = "ACTIVE";
	public static final String attrSUNDAY = "SUNDAY";
	public static final String attrMONDAY = "MONDAY";
	public static final String attrTUESDAY = "TUESDAY";
	public static final String attrWEDNESDAY = "WEDNESDAY";
	public static final String attrTHURSDAY = "THURSDAY";
	public static final String attrFRIDAY = "FRIDAY";
	public static final String attrSATURDAY = "SATURDAY";

	// DOM Element values
	public static final String valYES = "YES";
	public static final String valNO = "NO";

	/**
	 * Every hour of every day starts eligible, so a new schedule allows notification at all times.
	 */
	public AvailabilitySchedule() {

		for (int i=0; i < 7; i++) {
			for (int j=0; j < 24; j++) {
				m_days[i][j] = true;
			}
		}
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
			AvailabilitySchedule s = (AvailabilitySchedule)o;
			// super.clone copies only the array reference, so a fresh grid is made here; without
			// it the two schedules would share and change the same hours.
			s.m_days = new boolean[7][24];

			// Do the fields
			s.m_active = m_active;
			for (int i=0; i < 7; i++) {
				for (int j=0; j < 24; j++) {
					s.m_days[i][j] = m_days[i][j];
				}
			}
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	/*************** Component Methods ***************/

	private String encodeDay(int day) {

		// bitfield starting with leftmost digit is the most significant
		//    - m_days[day][0] ==> least significant bit
		//
		String retVal = "0x";
		// Eight hex digits cover 32 bits. The first two digits map to indices 24 to 31, past the
		// last hour, so they are always 0. For example, only hours 0 and 5 set gives 0x00000021.
		for (int i=0; i < 8; i++) {
			int val = 0;
			for (int j=0; j < 4; j++) {
				val = val << 1;
				// Digit i holds hours (7-i)*4+3 down to (7-i)*4, highest first, so the last digit
				// holds hours 3 to 0.
				int boolIdx = (7-i) * 4 + (3-j);
				val |= ((boolIdx >= 24) ? 0 :
									(m_days[day][boolIdx] ? 1 : 0));
			}

			retVal += Integer.toHexString(val);
		}

		return retVal;
	}

	/**
	 * Expects the 0x prefix written by encodeDay: substring throws on text shorter than two
	 * characters, and parseLong throws NumberFormatException on non-hex digits.
	 */
	private void decodeDay(int day, String bitStr) {

		// strip leading "0x"
		//
		long bitField = Long.parseLong(bitStr.substring(2).toLowerCase(), 16);

		// read this field backward so the bit corresponding to hour0 is the
		// rightmost
		//
		int mask = 1;
		// Only the low 24 bits are read, so any higher bits in the string are ignored.
		for (int i=0; i < 24; i++) {
			m_days[day][i] = (bitField & mask) != 0;
			mask <<= 1;
		}
	}

	/*************** Serializable Methods ***************/

	public String classID() {
		 return "not used";
	}

	public void DOMEncode( Element elem ) {
		elem.setAttribute(attrACTIVE, m_active ? valYES : valNO);
		elem.setAttribute(attrSUNDAY, encodeDay(0));
		elem.setAttribute(attrMONDAY, encodeDay(1));
		elem.setAttribute(attrTUESDAY, encodeDay(2));
		elem.setAttribute(attrWEDNESDAY, encodeDay(3));
		elem.setAttribute(attrTHURSDAY, encodeDay(4));
		elem.setAttribute(attrFRIDAY, encodeDay(5));
		elem.setAttribute(attrSATURDAY, encodeDay(6));

		super.DOMEncode(elem);
	}

	public void DOMDecode( Element elem ) {
		super.DOMDecode(elem);

		// Only the exact text YES turns the schedule on.
		m_active = elem.getAttribute(attrACTIVE).equals(valYES);
		decodeDay(0, elem.getAttribute(attrSUNDAY));
		decodeDay(1, elem.getAttribute(attrMONDAY));
		decodeDay(2, elem.getAttribute(attrTUESDAY));
		decodeDay(3, elem.getAttribute(attrWEDNESDAY));
		decodeDay(4, elem.getAttribute(attrTHURSDAY));
		decodeDay(5, elem.getAttribute(attrFRIDAY));
		decodeDay(6, elem.getAttribute(attrSATURDAY));
	}

	public String DOMElementTag() {
		return tagASCHEDULE;
	}
}
