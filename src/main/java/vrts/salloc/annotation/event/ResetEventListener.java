package vrts.salloc.annotation.event;

import java.util.EventListener;

/**
 * EventListener to Reset.
 */
public interface ResetEventListener extends EventListener {

    /**
     * Invoked to reset the AttridbutesPanel
     *
     * @param ev 
     */
    public void reset(ResetEvent ev);
}
