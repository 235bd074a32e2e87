package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.PropertyTypeConstants;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperation;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * An abstract container class for VISISOperations.
 */

public class VmOperation extends VISISOperation implements PropertyTypeConstants {

    /**
     * When set, doOperation addresses the call to this object. It comes from the svmProps
     * "Gcsdispatch" entry or from setDispatchObject.
     */
    protected IData dispatchObj;

    /**
     * Resets the operation and sets the default interface.
     */
    public void reset() {
	super.reset();
	// Every reset() restores this default interface, replacing any interface set earlier,
	// including one taken from svmProps.
	iinterface = "{61678c9a-1dd2-11b2-9623-0800209ead9c}";
    }
  
    /**
     * Constructor
     * Automatically detects if properties in Codes.svmProps
     * should be copied into this operations parameters and
     * performs the copy if appropriate.
     *
     * @param classId the class of the operation.
     * @param operationId the id of the operation to perform.
     */
    public VmOperation (int classId, int operationId) {
      // Whether svmProps are applied is decided once, at construction, from isSANVmRunning().
      this (classId, operationId, VxVmLibCommon.isSANVmRunning() );
    }

    /**
     * Constructor
     * Optionally uses all properties in Codes.svmProps
     * as parameters for this operation.
     *
     * @param classId the class of the operation.
     * @param operationId the id of the operation to perform.
     * @param useSvmParams true to apply properties in svmProps
     *   to this operations parameters.
     */
    public VmOperation (int classId, int operationId, boolean useSvmParams) {
      super(classId, operationId);
      // reset() runs before the svmProps loop, so an "Interface" entry there overrides the
      // default.
      reset();
      if( useSvmParams && Codes.svmProps != null ) {
        Vector v = Codes.svmProps.getProperties();
        if( v != null ) {
          for( int i=0; i<v.size(); i++ ) {
            Property p = (Property)v.elementAt(i);
            // "Interface" and "Gcsdispatch" are consumed here and never sent as parameters. Every
            // other property is copied in as a parameter.
            if( p.getKey().equals("Interface") ) {
              iinterface = p.getValue().toString();
            } else if( p.getKey().equals("Gcsdispatch")) {
              dispatchObj = (IData)p.getValue();
            } else {
              // A property that cannot be set is logged and skipped; construction continues.
              try {
                super.setParameter(p);
              } catch (XError err) {
                Bug.log(err);
              }
            }
          }
        }
      }
    }
  
    /**
     * Executes this VM operation against the server.
     * Sets parameter values required to dispatch this
     * command when a dispatch object is set.
     *
     * @return <code>OperationResponse</code> object
     * @throws XError 
     */
  public OperationResponse doOperation() throws XError {
    // With a dispatch object, the real target goes out as "Gcssrcid" and the operation's ObjectId
    // becomes the dispatch object's id.
    if( dispatchObj != null ) {
      super.setParameter("Gcssrcid", iobject);
      super.setOperationValue("ObjectId", dispatchObj.getId());
    }
    return super.doOperation();
  }

    /**
     * Returns the task on which this operation will operate.
     * @return a VmProgress object representing the task
     */
    public VmProgress getTask () {
	VmProgress pobj = null;
	// Returns null when no task is set or when VmProgress rejects the task's IData.
	try {
	    if (task != null) {
		IData dat = task.getIData();
		pobj = new VmProgress(dat);
	    }
		}  catch (InvalidTypeException itex) { }
	return pobj;
    }
  
    /**
     * Sets the target object used for dispatching this command.
     */
    public void setDispatchObject( IData dispatchObj ) {
      this.dispatchObj = dispatchObj;
    }
  
	   /**
		 * Check if there is an EMC error set in the property set 
	     * @param vxops_properties property set that may have an error property set
	     * @return <code>true</code> <code>false</code>
	     */
		protected boolean isEMCErrorExist(PropertySet vxops_properties) {
			// Only the presence of error_title is tested; its value is not examined.
			Property prop = vxops_properties.getProperty("error_title");
			return (prop != null);
		}	
	

}
