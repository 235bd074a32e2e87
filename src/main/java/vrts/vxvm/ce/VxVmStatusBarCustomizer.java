/*
 * Shows a read-only notice in the status bar. For a non-null object and bar, it looks up the
 * object's misc record and, when that record reports read-only mode, sets a localized message with
 * the small info icon.
 */
package vrts.vxvm.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.StatusBar;
import vrts.ob.gui.extension.StatusBarCustomizerAdapter;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
    implemented to add a little data to the status bar
    for vxvm
*/

public class VxVmStatusBarCustomizer 
    extends StatusBarCustomizerAdapter 
{
  public void update(IData object, StatusBar bar)
  {
    if( object == null ) 
      return;

    if( bar == null )
      return;

    VmMisc misc = VmObjectFactory.getMiscObject(object);

    if( misc == null )
      return;

    boolean read_only_mode = misc.getRead_only_mode();
  
    if( true == read_only_mode)
    {
      String message = 
        VxVmCommon.resource.getText( "VxVmStatusBarCustomizer_READONLY" );

      bar.setStatus( message, VxVmCommon.images.INFO_SMALL );
    }

    return;
  }
}
