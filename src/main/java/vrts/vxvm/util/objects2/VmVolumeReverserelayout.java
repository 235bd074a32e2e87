/*
 * Wraps the reverserelayout operation, binding one volume object and adding no parameters.
 */
package vrts.vxvm.util.objects2;

/**
 * vrts.vxvm.volume.reverserelayout operation wrapper
 *
 */
public class VmVolumeReverserelayout extends VmOperation {

    public VmVolumeReverserelayout( VmObject vobj ) {
        super(0,3014);
        setObject( vobj );

    }

}
