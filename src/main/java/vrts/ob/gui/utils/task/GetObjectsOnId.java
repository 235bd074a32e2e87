package vrts.ob.gui.utils.task;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.I18NUtility;

/**
 * This class is a wrapper for the DOM's method getObjects
 * on a Container with a list of other objects 
 * This is to be used by clients that need to get the children for a parent
 * in an asynchronous fashion in the Java GUI.
 * The AsynchUtility class is used by clients to use this class */
public class GetObjectsOnId extends SchedulableTask {

    private IContainer m_container;
    private Vector     m_objectIDs;

    public GetObjectsOnId(IContainer container, Vector ids) {

        super();

        m_container  = container;
        m_objectIDs  = ids;
    }

    public void execute() {
        
        postStatus(I18NUtility.getLocalString("FETCH.STATUS"));

        try {
            // m_taskResult is set only on success.
            m_taskResult = m_container.getObjects(m_objectIDs);
        }

        catch (XError xe) {

            m_taskException = xe;
            
            // Exact equality against this state value, not a bit test. Only then is the reconnect
            // dialog offered.
            if (m_container.getState() == 1073741824L) {
                DatabaseUtility._showReconnectDialog(xe, m_container);
            }
        }

        catch (Exception e) {
            m_taskException = e;
        }
        
        // Posted after failures too.
        postStatus(I18NUtility.getLocalString("FETCH.COMPLETE"));
    }
}
