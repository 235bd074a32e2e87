/*
 * Declares a model contract: two text forms of the model, a boolean validity check, and adding or
 * removing java.beans property-change listeners.
 */
package vrts.wizard.uimodel;

import java.beans.PropertyChangeListener;

public interface GenericModel 
{
    public String getStringRepresentation();
    public String getGenericDescription();
    public boolean validateModel();
    public void addPropertyChangeListener(PropertyChangeListener l);
    public void removePropertyChangeListener(PropertyChangeListener l);
}
