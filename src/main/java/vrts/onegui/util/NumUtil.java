package vrts.onegui.util;

/**
 * Byte size units and the parse of a size typed with a unit letter.
 */
public class NumUtil {

	public static final long KILO = 1024L;
	public static final long MEGA = KILO * 1024L;
	public static final long GIGA = MEGA * 1024L;
	public static final long TERA = GIGA * 1024L;

	public static final String SSTRING = "S";
	public static final String KSTRING = "K";
	public static final String MSTRING = "M";
	public static final String GSTRING = "G";
	public static final String TSTRING = "T";

	/**
	 * Converts a size such as "512", "10k", "1.5M", "2g" or "1t" to blocks of blockSize bytes.
	 * A number without a unit, or with "s", is already in blocks. The result is rounded up to
	 * a whole block.
	 * @throws NumberFormatException when the number or the unit is not valid
	 */
	public static long sizeToLong(String str, int blockSize) throws NumberFormatException
	{
		if (str == null) throw new NumberFormatException("null");
		str = str.trim();
		if (str.length() == 0) throw new NumberFormatException("empty");
		char unit = Character.toLowerCase(str.charAt(str.length() - 1));
		long multiplier;
		switch (unit) {
			case 'k': multiplier = KILO; break;
			case 'm': multiplier = MEGA; break;
			case 'g': multiplier = GIGA; break;
			case 't': multiplier = TERA; break;
			case 's': multiplier = 0; break;
			default:
				if (!Character.isDigit(unit) && unit != '.') throw new NumberFormatException(str);
				multiplier = -1;
		}
		String number = (multiplier == -1) ? str : str.substring(0, str.length() - 1).trim();
		double value = Double.valueOf(number).doubleValue();
		if (value < 0) throw new NumberFormatException(str);
		if (multiplier <= 0) return (long) Math.ceil(value);
		if (blockSize <= 0) throw new NumberFormatException("block size " + blockSize);
		return (long) Math.ceil(value * multiplier / blockSize);
	}
}
