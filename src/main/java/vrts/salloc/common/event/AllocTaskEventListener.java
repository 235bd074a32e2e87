package vrts.salloc.common.event;

import java.util.EventListener;

/**
 * Name        : AllocTaskEventListener
 * What it does: This class is notified whenever an allocator task is completed
 */
public interface AllocTaskEventListener extends EventListener {
    /**
     * Called when an allocator task finishes. The event tells success from failure.
     */
    public void taskCompleted(AllocTaskEvent event);

}
