/*
 * Keeps, in static fields shared by all instances, the data object from the latest constructor or
 * setIData call and a facade wrapping the first object its parent container lists under the facade
 * type; getLogDirectory reads that facade, giving an empty string until one is found.
 */
package vrts.isis.taskexec;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;

/**
 * this class defines the basic configuration for Task Execution
 */
public class TaskExecConfig 
{
  private static final String TASKEXEC_FACADE = "veritas_task_exec_facade";

  private static IData m_iData = null;
  /**
   * Left as it was when a later lookup finds nothing or fails, so an older facade stays in use.
   */
  private static TaskExecFacade m_teFacade = null;

  public TaskExecConfig(IData iData)
  {
    m_iData = iData;
    initializeData();
  }

  public void setIData(IData iData) 
  {
    m_iData = iData;
    initializeData();
  }

  public static IData getIData() 
  {
    return m_iData;
  }

  public static String getLogDirectory() {
    return (m_teFacade != null) ?
      m_teFacade.getLogDirectory().toString() :
      "";
  }

  private void initializeData() 
  {
    try {
      // query facade object for this container
      Vector v = m_iData.getParentContainer().getObjects(TASKEXEC_FACADE);
      if (v == null || v.size() == 0) {
        if (Debug.debug)
          Debug.write(this, "Could not find " + TASKEXEC_FACADE + " object in initializeData");
        return;
      } else {
        // initialize facade
        IData iFacade = (IData) v.elementAt(0);
        m_teFacade = new TaskExecFacade(iFacade);
      }
    } catch (Exception ex) {
      // Lookup failures are only written to the debug log, never rethrown to the caller.
      if (Debug.debug)
        Debug.write(this, "Exception thrown in initializeData\n" + ex.getLocalizedMessage());
    }
  }
}
