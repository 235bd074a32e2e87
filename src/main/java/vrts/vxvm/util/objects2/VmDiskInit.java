package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * This class calls the disk init operation in the ob vxvm agent
 * and provides methods to allow the invoker to set its parameters.
 */
public class VmDiskInit extends VmOperation
{

    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /**
     * Constructor
     * @param vmObj the VmObject to initialize
     */
    public VmDiskInit(VmObject vmObj) {
	super(0, 1009);
        setObject(vmObj);
    }

    //--------------------------------------------------
    //   Setting methods
    //--------------------------------------------------
    /**
     * set the disks one wants to init
     * @param value vector containing daid values
     */
    public void setDisks(Vector value) throws XError {
        // The vector goes under "daids", not "disks", although the method is named setDisks.
        setParameter("daids", value);
    }

    /**
     * Set the length of each configuration copy on the disk.
     * @param configLen length to set
     */
    public void setConfiglen(long configLen) throws XError {
        // All length, count and offset setters take a long and do no range or sign check, so
        // negative values are passed on unchanged.
        setParameter("configlen", configLen);
    }

    /**
     * Set the length of each log copy.
     * @param logLen length of each log copy
     */
    public void setLoglen(long logLen) throws XError {
        setParameter("loglen", logLen);
    }

    /**
     * Set the number of configuration copies for the private region
     * @param nConfig the value of the configuration copies
     */
    public void setNconfig(long nConfig) throws XError {
        // nconfig and nlogs are counts, while configlen and loglen are the size of each copy; this
        // class does not check them against each other.
        setParameter("nconfig", nConfig);
    }

    /**
     * Set the number of log copies in the private region.
     * @param nLogs value to set the logs
     */
    public void setNlogs(long nLogs) throws XError {
        setParameter("nlogs", nLogs);
    }

    /**
     * Set the private length
     * @param privLen a long value specifying the length
     */
    public void setPrivlen(long privLen) throws XError {
        setParameter("privlen", privLen);
    }

    /**
     * Set the private offset.
     * @param privOffset a long value specifying the offset
     */
    public void setPrivoffset(long privOffset) throws XError {
        setParameter("privoffset", privOffset);
    }

    /**
     * Set the public portion length.
     * @param pubLen a long value specifying the length
     */
    public void setPublen(long pubLen) throws XError {
        setParameter("publen", pubLen);
    }

    /**
     * Set the public portion offset.
     * @param pubOffset a long value specifying the offset
     */
    public void setPuboffset(long pubOffset) throws XError {
        setParameter("puboffset", pubOffset);
    }
}
