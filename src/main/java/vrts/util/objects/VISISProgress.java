package vrts.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Wraps a task object (VRTS_Task), the progress of an asynchronous operation. Its listeners hear
 * each change of the task, so they follow its state ("State", where 2 means finished) and
 * "PercentComplete".
 */
public class VISISProgress extends VISISObject {

	public VISISProgress(IData data) throws InvalidTypeException {
		super(data);
		if (data == null || !data.isA("VRTS_Task")) {
			throw new InvalidTypeException();
		}
	}

	public int getState() {
		return getInt("State");
	}

	public int getPercentComplete() {
		return getInt("PercentComplete");
	}

	/**
	 * @return the "DisplayName" message; a plain text, or the name when the task has none,
	 * comes as a message whose default string it is
	 */
	public I18N getDisplayname() {
		Property p = getIData().getProperty("DisplayName");
		if (p != null && p.getValue() instanceof I18N) {
			return (I18N)p.getValue();
		}
		String text = (p == null || p.getValue() == null) ? getName() : p.getValue().toString();
		return new I18N(new GUID(), new Uint32(), new SimpleString(text));
	}

	public String toString() {
		return getName();
	}

	private int getInt(String key) {
		Property p = getIData().getProperty(key);
		if (p == null || p.getValue() == null) {
			return 0;
		}
		try {
			return Integer.parseInt(p.getValue().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
