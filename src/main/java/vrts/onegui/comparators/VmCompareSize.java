package vrts.onegui.comparators;

import java.text.DecimalFormatSymbols;
import java.util.Comparator;

/**
 * Orders sizes as shown in the grids ("512 MB", "1.5 GB", "100 Sectors", "0") by the amount
 * they stand for, not by their text. The unit is read from the first letter after the number:
 * K, M, G or T; anything else counts as sectors of 512 bytes. Texts that are not sizes come
 * after every size, in text order.
 */
public class VmCompareSize implements Comparator {

	private static final double SECTOR = 512;

	public int compare(Object o1, Object o2)
	{
		String s1 = (o1 == null) ? "" : o1.toString();
		String s2 = (o2 == null) ? "" : o2.toString();
		double d1 = toBytes(s1);
		double d2 = toBytes(s2);
		boolean n1 = Double.isNaN(d1);
		boolean n2 = Double.isNaN(d2);
		if (n1 && n2) return s1.compareToIgnoreCase(s2);
		if (n1) return 1;
		if (n2) return -1;
		return (d1 < d2) ? -1 : ((d1 > d2) ? 1 : 0);
	}

	/** The bytes a size text stands for, or NaN when it is not a size. */
	protected double toBytes(String s)
	{
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		char ds = dfs.getDecimalSeparator();
		char gs = dfs.getGroupingSeparator();
		StringBuffer number = new StringBuffer();
		int i = 0;
		s = s.trim();
		for (; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isDigit(c)) number.append(c);
			else if (c == ds) number.append('.');
			else if (c != gs) break;
		}
		if (number.length() == 0) return Double.NaN;
		double value;
		try {
			value = Double.parseDouble(number.toString());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
		String unit = s.substring(i).trim();
		if (unit.length() == 0) return value * SECTOR;
		switch (Character.toUpperCase(unit.charAt(0))) {
			case 'K': return value * 1024d;
			case 'M': return value * 1024d * 1024d;
			case 'G': return value * 1024d * 1024d * 1024d;
			case 'T': return value * 1024d * 1024d * 1024d * 1024d;
			default: return value * SECTOR;
		}
	}
}
