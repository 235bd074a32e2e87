package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/** 
 *    This class calls the disk group multi volume create operation in 
 *    the ob vxvm agent and provides methods to allow the 
 *    invoker to set its parameters.
 */
public class VmDiskGroupMultiVolCreate extends VmOperation {


    //--------------------------------------------------
    //   Constructor
    //--------------------------------------------------
    /** 
     *    Constructor  
     *	@param vmObj the VmObject to create the volumes from.
     */
    public VmDiskGroupMultiVolCreate( VmObject vmObj) {	
	super( 0, 2029);
	setObject( vmObj );
    }

    //--------------------------------------------------
    //  Setting Methods
    //--------------------------------------------------
    
    /** Set the volname(the name of the volume to be created)
     * 	@param volnameValue the array containing the volume names.	
     */
    public void setName(String volnameValue[]) throws XError {
        // Each per-volume array is copied into a Vector in the same order, so index i refers to
        // the same volume in every parameter. A null array throws NullPointerException before any
        // parameter is set; an empty array sends an empty vector.
        Vector volnameVec = new Vector(volnameValue.length);
        for (int i = 0; i < volnameValue.length; i++){
		// add(i, ...) on a vector that already holds i elements appends, so the array order is
		// kept.
		volnameVec.add(i, volnameValue[i]);
        }
        // The key is "volname" although the method is named setName.
        setParameter("volname", volnameVec);
    }
    
    /** Set the size of the volume to be created.
     * 	@param sizeValue the array containing the sizes to be set
     * 		for the volume.	
    */
    public void setSize(String sizeValue[]) throws XError {
        // Sizes are passed as strings without conversion; they must line up by index with the
        // names given to setName.
        Vector sizeVec = new Vector(sizeValue.length);
        for (int i = 0; i < sizeValue.length; i++){
		sizeVec.add(i, sizeValue[i]);
	}
        setParameter("size", sizeVec);
    }
    
     /** Set the layout
     * 	@param layoutValue the array containing the layout types to be set
     * 		for the volume.	
      */
    public void setLayout(String layoutValue[]) throws XError {
        Vector layoutVec = new Vector(layoutValue.length);
        for (int i = 0; i < layoutValue.length; i++){
		layoutVec.add(i, layoutValue[i]);
	}
        setParameter("layout", layoutVec);
    }
     
    
    /** Set the comment for the volume
     * 	@param valueComment an array containing the comments to be set
     * 		for the volume.	
     */
    public void setComment(String valueComment[]) throws XError {
        Vector commentVec = new Vector(valueComment.length);
        for (int i = 0; i < valueComment.length; i++){
		commentVec.add(i, valueComment[i]);
	}
        setParameter("comment", commentVec);
    }
    
    
    /** Set the number of columns.
      *	@param ncolumnsVector the array containing the number of columns
      *		to be set for the volume.	
     */
    public void setColumns(String ncolumnsVector[]) throws XError {
        // Column counts are strings here, unlike the int setter in VmDiskGroupVolcreate.
        Vector ncolumnsVec = new Vector(ncolumnsVector.length);
        for (int i = 0; i < ncolumnsVector.length; i++){
		ncolumnsVec.add(i, ncolumnsVector[i]);
	}
        setParameter("ncolumns", ncolumnsVec);
    }
   
    /** Set stripeunit size.
    * @param stripeunitVector the array containing sizes to be set
    * 	for stripe unit size
    */
    public void setStripeUnit(String stripeunitVector[]) throws XError {
        Vector stripeUnitVec = new Vector(stripeunitVector.length);
        for (int i = 0; i < stripeunitVector.length; i++){
		stripeUnitVec.add(i, stripeunitVector[i]);
	}
        setParameter("stripeunit", stripeUnitVec);
    }    
    
    /** Set flag that specifies whether a volume should be mirrored
     * @param mirroredVector the array containing boolean values.
     */
    public void setMirrored(boolean[] mirroredVector) throws XError {
        Vector mirroredVec = new Vector(mirroredVector.length);
        for (int i = 0; i < mirroredVector.length; i++){
		// Primitive booleans are boxed as Boolean objects because a Vector holds only objects.
		mirroredVec.add(i, new Boolean(mirroredVector[i]));
	}
        setParameter("mirrored", mirroredVec);
    }
    
    /** Set the number of mirrors the volume should have.
     * @param nmirrorsVector the array containing the number of mirrors.
     */
    public void setNoOfMirrors(String nmirrorsVector[]) throws XError {
        Vector noOfMirrorsVec = new Vector(nmirrorsVector.length);
        for (int i = 0; i < nmirrorsVector.length; i++){
		noOfMirrorsVec.add(i, nmirrorsVector[i]);
	}
        // The key is "nmirrors", not the method name.
        setParameter("nmirrors", noOfMirrorsVec);
    }
    
    /** Set whether to enable logging.
     * @param enableLoggingVector the array containing the boolean values
     * specifying if logging should be enabled for volume
     */
    public void setEnableLogging(boolean[] enableLoggingVector) throws XError {
        Vector enableLoggingVec = new Vector(enableLoggingVector.length);
        for (int i = 0; i < enableLoggingVector.length; i++){
		enableLoggingVec.add(i, new Boolean(enableLoggingVector[i]));
	}
        // The key uses an underscore, "enable_logging", unlike most keys in this class.
        setParameter("enable_logging", enableLoggingVec);
    }
    
    /** Set whether to initialize the volume to 0.
     * @param initzeroVector the array containing the boolean values
     * specifying if the volume should be initialized to zero
     */
    public void setInitZero(boolean[] initzeroVector) throws XError {
        Vector initZeroVec = new Vector(initzeroVector.length);
        for (int i = 0; i < initzeroVector.length; i++){
		initZeroVec.add(i, new Boolean(initzeroVector[i]));
	}
        setParameter("initzero", initZeroVec);
    }
    
    /** Set no layered volumes.
     * @param notlayeredVector the array containing the boolean values specifying
     * not to create layered volumes
     */
    public void setNoLayeredVolumes(boolean[] notlayeredVector) throws XError {
        Vector notLayeredVec = new Vector(notlayeredVector.length);
        for (int i = 0; i < notlayeredVector.length; i++){
		notLayeredVec.add(i, new Boolean(notlayeredVector[i]));
	}
        // The key is "notlayered", not the method name.
        setParameter("notlayered", notLayeredVec);
    }
     
    /** Set the verify flags.
     * @param verifyVector the array containing the boolean values.
     */
    public void setVerify(boolean[] verifyVector) throws XError {
        Vector verifyVec = new Vector(verifyVector.length);
        for (int i = 0; i < verifyVector.length; i++){
		verifyVec.add(i, new Boolean(verifyVector[i]));
	}
        // Unlike the single-volume verify setters, this one does not call setShowErrors, so errors
        // stay shown while verifying.
        setParameter("verify", verifyVec);
     }
     
    /** Sets the override flag.
     * @param overrideVector array containing boolean values specifying if
     * to override
     */
    public void setOverride(boolean[] overrideVector) throws XError {
        Vector overrideVec = new Vector(overrideVector.length);
        for (int i = 0; i < overrideVector.length; i++){
		overrideVec.add(i, new Boolean(overrideVector[i]));
	}
        setParameter("override", overrideVec);
    }
     
    /** Set the extra specifications.
     * @param extra_specs array containing extra specifications for
     * each volume.
     */
    public void setExtraSpecs(String extra_specs[]) throws XError {
        Vector extra_specsVec = new Vector(extra_specs.length);
        for (int i=0; i < extra_specs.length; i++){
		extra_specsVec.add(i, extra_specs[i]);
	}
    	// extra_specs holds one string per volume here, while VmDiskGroupVolcreate takes a single
    	// string.
    	setParameter("extra_specs", extra_specsVec);
    }
    

}
