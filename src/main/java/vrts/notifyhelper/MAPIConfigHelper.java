/*
 * Holds mail settings for a profile, an NT user and domain, a server, a mailbox and an NS server,
 * plus two passwords kept only in encrypted form. The password setters pass the text through
 * Encryption.encryptPassword, and the getters pass it through decryptPassword. DOMEncode and
 * DOMDecode move the stored encrypted text as is, without decrypting it. The class's attributes
 * are written before the parent's enabled flag and read after it.
 */
package vrts.notifyhelper;

import org.w3c.dom.Element;

public final class MAPIConfigHelper extends EnabledConfigHelper {

	public String profile = "";
	public String NTUserName = "";
	public String NTDomain = "";
	public String mailServer = "";
	public String mailBox = "";
	public String nsServer = "";
	/**
	 * Holds the output of Encryption.encryptPassword; set it through profilePassword(String) and
	 * read it through profilePassword().
	 */
	private String _profilePassword;
	private String _ntPassword;

	// DOM Element tags
	public static final String tagMAPICONFIG = "MAPICONFIG";

	// DOM Element attributes
	private static final String attrPROFILE = "PROFILE";
	private static final String attrPROFILEPASSWORD = "PROFILEPASSWORD";
	private static final String attrNTUSERNAME = "NTUSERNAME";
	private static final String attrNTPASSWORD = "NTPASSWORD";
	private static final String attrNTDOMAIN = "NTDOMAIN";
	private static final String attrEXCHANGESERVER = "EXCHANGESERVER";
	private static final String attrMAILBOXNAME = "MAILBOXNAME";
	private static final String attrNSSERVER = "NSSERVER";

	/**
	 * Stores encrypted empty passwords, so both password fields hold encrypted text from the
	 * start.
	 */
	public MAPIConfigHelper() {
		profilePassword("");
		NTPassword("");
	}

	/**
	 * Returns this so that setter calls can be chained.
	 */
	public final MAPIConfigHelper profilePassword(String pwd) {
		_profilePassword = Encryption.encryptPassword(pwd);
		return this;
	}

	public final String profilePassword() {
		return Encryption.decryptPassword(_profilePassword);
	}

	public final MAPIConfigHelper NTPassword(String pwd) {
		_ntPassword = Encryption.encryptPassword(pwd);
		return this;
	}

	public final String NTPassword() {
		return Encryption.decryptPassword(_ntPassword);
	}

	public void DOMEncode( Element elem ) {
		elem.setAttribute(attrPROFILE, profile);
		elem.setAttribute(attrPROFILEPASSWORD, _profilePassword);
		elem.setAttribute(attrNTUSERNAME, NTUserName);
		elem.setAttribute(attrNTPASSWORD, _ntPassword);
		elem.setAttribute(attrNTDOMAIN, NTDomain);
		elem.setAttribute(attrEXCHANGESERVER, mailServer);
		elem.setAttribute(attrMAILBOXNAME, mailBox);
		elem.setAttribute(attrNSSERVER, nsServer);

		super.DOMEncode(elem);
	}

	public void DOMDecode( Element elem ) {

		super.DOMDecode(elem);

		profile = elem.getAttribute(attrPROFILE);
		// Taken as already encrypted, matching what DOMEncode wrote; profilePassword() decrypts it
		// on demand.
		_profilePassword = elem.getAttribute(attrPROFILEPASSWORD);
		NTUserName = elem.getAttribute(attrNTUSERNAME);
		_ntPassword = elem.getAttribute(attrNTPASSWORD);
		NTDomain = elem.getAttribute(attrNTDOMAIN);
		mailServer = elem.getAttribute(attrEXCHANGESERVER);
		mailBox = elem.getAttribute(attrMAILBOXNAME);
		nsServer = elem.getAttribute(attrNSSERVER);
	}

	public String DOMElementTag() {
		return tagMAPICONFIG;
	}
}
