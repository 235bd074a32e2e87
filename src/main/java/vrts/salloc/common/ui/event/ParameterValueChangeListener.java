package vrts.salloc.common.ui.event;

import java.util.EventListener;

/**
 * The listener interface for receiving parameter value change events.
 */
public interface ParameterValueChangeListener extends EventListener {

    /** Invoked when the value of a parameter has changed. */
    void parameterValueChanged (ParameterValueChangeEvent e);
}
