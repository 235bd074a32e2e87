/*
 * Holds a mail recipient and a mail type code and maps them to DOM attributes. The parent handles
 * the circuit breaker and availability schedule. The int codes MAPI, SMTP and VIM match TYPE
 * attribute values of the same names.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

public final class MailNotifyHelper extends NotificationParamsCB {

	public String recipient = "";

	/**
	 * Starts as INVALID until mailType(int) sets it; the setter accepts any int without checking
	 * it.
	 */
	private int _mailType = INVALID;

	public static final int INVALID = 0;
	public static final int MAPI = 1;
	public static final int SMTP = 2;
	public static final int VIM = 3;

	// DOM Element tags
	public static final String tagMAIL = "MAIL";

	// DOM Element attributes
	private static final String attrTYPE = "TYPE";
	private static final String valMAPI = "MAPI";
	private static final String valSMTP = "SMTP";
	private static final String valVIM = "VIM";
	private static final String attrRECIPIENT = "RECIPIENT";

	public MailNotifyHelper() {
	}

	public final int mailType() {
		return _mailType;
	}

	public final MailNotifyHelper mailType(int type) {
		_mailType = type;
		return this;
	}


	public void DOMEncode( Element elem ) {
		String type = null;

		switch (_mailType) {
		case MAPI:
			type = valMAPI;
			break;
		case SMTP:
			type = valSMTP;
			break;
		case VIM:
			type = valVIM;
			break;
		default:
			break;
		}

		// INVALID or any unknown code writes no TYPE attribute, so decoding that element yields
		// INVALID again.
		if (type != null)
			elem.setAttribute(attrTYPE, type);

		elem.setAttribute(attrRECIPIENT, recipient);

		super.DOMEncode(elem);
	}

	public void DOMDecode( Element elem ) {

		super.DOMDecode(elem);

		String type = elem.getAttribute(attrTYPE);
		// Matching is case-sensitive; any other text, or no attribute, gives INVALID.
		if (type.equals(valMAPI))
			_mailType = MAPI;
		else if (type.equals(valSMTP))
			_mailType = SMTP;
		else if (type.equals(valVIM))
			_mailType = VIM;
		else
			_mailType = INVALID;

		recipient = elem.getAttribute(attrRECIPIENT);
	}

	public String DOMElementTag() {
		return tagMAIL;
	}
}
