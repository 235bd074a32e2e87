/*
 * Spinner field that edits a time of day held in a VoTimeSpinModel. Every constructor funnels into
 * the three-argument one, which stores the calendar in the model and then pushes it to the
 * displayed field.
 */
package vrts.onegui.vm.datechooser;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Locale;

import vrts.onegui.vm.widgets.VoDefaultSpinRenderer;
import vrts.onegui.vm.widgets.VoJSpinnerField;

public class VoJSpinnerTime extends VoJSpinnerField {
  
  public VoJSpinnerTime() {
    this(Calendar.getInstance());
  }
  
  public VoJSpinnerTime(Calendar time) {
    this(time, DateFormat.getTimeInstance(DateFormat.MEDIUM), 7);
  }
  
  public VoJSpinnerTime(Calendar time, Format format, int columns) {
    super(new VoTimeSpinModel(), new VoDefaultSpinRenderer(columns), format, true);
    // Order matters: the model must hold the time before refreshSpinView copies it into spinField
    // as a Date.
    getTimeModel().setTime(time);
    refreshSpinView();
  }
  
  public void setLocale(Locale l) {
    formatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, l);
    updateFieldOrder();
  }
  
  public VoTimeSpinModel getTimeModel() {
    return (VoTimeSpinModel)model;
  }
  
  protected void refreshSpinView() {
    spinField.setValue(getTimeModel().getTime().getTime());
  }
  
}
