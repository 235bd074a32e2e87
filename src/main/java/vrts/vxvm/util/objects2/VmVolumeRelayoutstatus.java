/*
 * Wraps the relayoutstatus operation, binding one volume object and adding no parameters or
 * getters.
 */
package vrts.vxvm.util.objects2;

/**
 * vrts.vxvm.volume.relayoutstatus operation wrapper
 *
 */
public class VmVolumeRelayoutstatus extends VmOperation {

    public VmVolumeRelayoutstatus( VmObject vobj ) {
        super(0,3020);
        setObject( vobj );

    }

}
