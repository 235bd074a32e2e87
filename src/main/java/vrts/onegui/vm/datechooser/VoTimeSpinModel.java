package vrts.onegui.vm.datechooser;

import java.util.Calendar;

import vrts.onegui.vm.widgets.VoJSpinnerField;

/**
 * The time of day a time spinner steps through. The field being stepped is a Calendar field
 * (HOUR_OF_DAY by default); stepping rolls within it.
 */
public class VoTimeSpinModel implements VoJSpinnerField.SpinModel {

	private Calendar time = Calendar.getInstance();
	private int field = Calendar.HOUR_OF_DAY;

	public Calendar getTime() { return time; }

	public void setTime(Calendar c) { time = (Calendar) c.clone(); }

	public void setField(int calendarField) { field = calendarField; }

	public int getField() { return field; }

	public void increment() { time.roll(field, true); }

	public void decrement() { time.roll(field, false); }
}
