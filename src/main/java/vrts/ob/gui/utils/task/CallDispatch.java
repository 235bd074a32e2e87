package vrts.ob.gui.utils.task;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;

/**
 * This class is a wrapper for the DOM's method callDispatch 
 * on a DOMObject. This is to be used by clientsthat need to execute a DOM operation
 * in an asynchronous fashion in the Java GUI
 * The AsynchUtility class is used by clients to use this class */
public class CallDispatch extends SchedulableTask {
    
    private IData m_dataObject;
    private IOperation m_operation;
    
    public CallDispatch(IData i_dataObject,IOperation i_operation) {
        
        m_dataObject    = i_dataObject;
        m_operation     = i_operation;
    }
    
    /**
     * Failures are kept in m_taskException instead of being thrown. m_taskResult stays unset on
     * failure.
     */
    public void execute() {
        
        try {
            m_taskResult = m_dataObject.callDispatch(m_operation);
        }
        catch (Exception e) {
            m_taskException = e;
        }
    }
}
