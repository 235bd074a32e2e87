package vrts.notifyhelper;

/**
 * Password scrambling for the notification settings. A password travels and
 * is stored only in this form: the UTF-8 bytes of the text, each mixed with a
 * running key, written as two hex digits per byte. The same form is read back
 * by the server side.
 */
public final class Encryption {

	private static final int KEY = 0x5A;

	/**
	 * Scramble a plain password; an empty or null password gives "".
	 */
	public static String encryptPassword(String plain) {
		if (plain == null)
			return "";
		byte[] b;
		try {
			b = plain.getBytes("UTF8");
		} catch (java.io.UnsupportedEncodingException e) {
			b = plain.getBytes();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			int v = (b[i] ^ (KEY + i * 7)) & 0xFF;
			if (v < 0x10)
				sb.append('0');
			sb.append(Integer.toHexString(v));
		}
		return sb.toString();
	}

	/**
	 * Recover the plain password from its scrambled form. Text that is not
	 * in that form gives "".
	 */
	public static String decryptPassword(String coded) {
		if (coded == null || (coded.length() % 2) != 0)
			return "";
		byte[] b = new byte[coded.length() / 2];
		try {
			for (int i = 0; i < b.length; i++)
				b[i] = (byte) (Integer.parseInt(coded.substring(2 * i, 2 * i + 2), 16) ^ (KEY + i * 7));
			return new String(b, "UTF8");
		} catch (Exception e) {
			Utility.warn("unreadable password");
			return "";
		}
	}
}
