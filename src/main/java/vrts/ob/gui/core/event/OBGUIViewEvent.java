package vrts.ob.gui.core.event;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;

/**
 * The OBGUIViewEvent is an OBGUIEvent that is generated
 * when any change in the object view occurs.
 *
 */
public class OBGUIViewEvent extends OBGUIEvent {
    private IData m_selectedObject;
    private IContainer m_db;

    public OBGUIViewEvent(Object source, IData selectedObject, int type, IContainer db) {
        super(source, type);
        m_selectedObject = selectedObject;
        m_db = db;
    }

    /**
     * May clear both fields, after which this and getContainer return null. The selected object's
     * parent container must be non-null.
     */
    public IData getSelectedObject() {
        if (m_selectedObject != null) {
            // drop the references once the parent container has been removed
            if (m_selectedObject.getParentContainer().getState() == 536870912L) {
                m_selectedObject = null;
                m_db = null;
            } // of if
        } // of if
        return m_selectedObject;
    }

    public IContainer getContainer() {
        return m_db;
    }

    public String toString() {
        // Reads the field directly, so it does not trigger the reset done in getSelectedObject.
        return ("Event on object: " + m_selectedObject + " occuring on: " + source.getClass());
    }

}  // OBGUIViewEvent
