/*
 * Defines integer codes 1 to 6 for disk group activation modes, and toString maps each one to
 * localized text from VxVmLibCommon.resource.
 */
package vrts.vxvm.util;

/**
 * Values for the activation command.
 * 
 */


public class Activation {
	
    /**
     * These values are case labels in toString, so they must stay distinct compile-time constants.
     */
    public static final int DG_ACTV_INACTIVE
      = 1;
    public static final int DG_ACTV_INACTIVE_FRC = 2;
    public static final int DG_ACTV_SHARED_RD= 3;
    public static final int DG_ACTV_RDONLY = 4;
	public static final int DG_ACTV_SHARED_WR = 5;
	public static final int DG_ACTV_EXCL_WR = 6;
	
	/**
	 *  method to convert above int to string
	 */
	public static String toString(int Ac) {
		switch (Ac) {

			case DG_ACTV_INACTIVE :{
				return VxVmLibCommon.resource.getText("ACTIVATION_Forced");
			}
			case DG_ACTV_INACTIVE_FRC  :{
				return VxVmLibCommon.resource.getText("ACTIVATION_Forced_FRC");
			}
			case DG_ACTV_SHARED_RD  :{
				return VxVmLibCommon.resource.getText("ACTIVATION_SHARED_RD");
			}
			case DG_ACTV_RDONLY  :{
				return VxVmLibCommon.resource.getText("ACTIVATION_RDONLY");
			}
			case DG_ACTV_SHARED_WR  :{
				return VxVmLibCommon.resource.getText("ACTIVATION_SHARED_WR");
			}
			case DG_ACTV_EXCL_WR  :{
				return VxVmLibCommon.resource.getText("ACTIVATION_EXCL_WR");
			}
			// 0, negatives and anything above 6 all get the ACTIVATION_DEFAULT text.
			default :{
				return VxVmLibCommon.resource.getText("ACTIVATION_DEFAULT");
			}
	
	
		}

	}
	
	
	
}
