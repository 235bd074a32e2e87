package vrts.salloc.volume.ui.event;

import java.util.EventListener;

/** Listener notified of SizeChangeEvent occurrences.
  */

public interface SizeChangeListener extends EventListener
{

    /**
      * Invoked when the size of the volume is changed.
      * @param event the size change event
      */
    public void sizeChanged(SizeChangeEvent event);
}
