package vrts.onegui.vm.util;

import java.io.Serializable;

/**
 * The unit sizes are shown in, kept in the preferences as "displaySizeUnit". Its byte code is
 * the minUnit of VNumUtil.sizeToGridDisplayUnits: 0 sectors, 1 kilo, 2 mega, 3 giga, 4 tera,
 * and 5 for the best unit for each size.
 */
public class VUnits implements Serializable {

	public static final VUnits SECTORS = new VUnits(0);
	public static final VUnits KILOBYTES = new VUnits(1);
	public static final VUnits MEGABYTES = new VUnits(2);
	public static final VUnits GIGABYTES = new VUnits(3);
	public static final VUnits TERABYTES = new VUnits(4);
	public static final VUnits BESTCHOICE = new VUnits(5);

	private int code;

	private VUnits(int code) { this.code = code; }

	public int convertToByte() { return code; }

	public boolean equals(Object o)
	{
		return (o instanceof VUnits) && ((VUnits) o).code == code;
	}

	public int hashCode() { return code; }
}
