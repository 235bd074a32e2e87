/*
 * Replaces the AWT event queue so that a wait cursor appears on the source's top-level window when
 * handling a VIPSwingEvent takes longer than the given delay. dispatchEvent starts the background
 * timer before passing the event on and stops it in a finally block, which also hides any cursor
 * that was shown. While blockFrame is in effect, mouse and key events whose source, or the
 * source's root, matches an entry in FrameStore's frame array are dropped without being
 * dispatched. The timer thread is started in the constructor as a daemon, so it does not keep the
 * application alive.
 */
package vrts.ob.gui.core;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import vrts.ob.gui.core.event.VIPSwingEvent;
import vrts.ob.gui.core.frame.FrameStore;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.WaitCursorUtility;

public class WaitCursorEventQueue extends EventQueue
{
    private WaitCursorTimer waitTimer;
    /**
     * Milliseconds the timer waits after an event starts before showing the cursor; 0 or less
     * shows it as soon as the timer wakes.
     */
    private int delay ;
    private boolean m_isFrameBlocked = false;
    public WaitCursorEventQueue(int delay)
    {
        this.delay = delay;
        waitTimer = new WaitCursorTimer(this);
        // daemon thread, so that application can exit normally
        waitTimer.setDaemon(true);
        waitTimer.start();       
    }
        
    /* While blocked, mouse and key events aimed at the stored frames
       are dropped.
    */
    public void blockFrame()
    {
        m_isFrameBlocked = true;
    }
    public void unBlockFrame()
    {
        m_isFrameBlocked = false;
    }
    protected void dispatchEvent(AWTEvent event)
    {
        if(m_isFrameBlocked)
        {
            // Matches events whose source is the stored frame object itself or lies inside it.
            // Other event types still pass.
            Object root = (event.getSource() instanceof Component)
                ? SwingUtilities.getRoot((Component)event.getSource()) : null;
            for(int i = 0;i < FrameStore.ms_arraySize;i++)
            {
                if(event.getSource() == FrameStore.ms_frameArrayStorage[i]
                   || (root != null && root == FrameStore.ms_frameArrayStorage[i]))
                {
                     if(event instanceof MouseEvent) return;
                     if(event instanceof KeyEvent) return;
                }
            }
        }
        boolean avoidTimer = false;
        // Only VIPSwingEvent instances get a wait cursor; other events are dispatched without the
        // timer.
        if (event instanceof VIPSwingEvent)
        {
            avoidTimer = true;
            waitTimer.startTimer(event.getSource()); 
        }
         
        // Exceptions and errors from handlers are logged here and not rethrown. The finally clears
        // the wait cursor even when dispatch throws.
        try
        {
             super.dispatchEvent(event);
         }
        catch(Throwable e)
        {
            Debug.write(e);
        }
        finally
        {
            if (avoidTimer)
               waitTimer.stopTimer();
        }
    }

    private static class WaitCursorTimer extends Thread
    {
        private boolean interrupted;
        private Object source;
        private Component parent;
        private final WaitCursorEventQueue eventQueue;
        private WaitCursorTimer(WaitCursorEventQueue queue)
        {
            super();
            this.eventQueue=queue;
            interrupted = false;
        }

        /**
         * notify wakes run only while it is blocked in its plain wait(); the flag is reset so a
         * cursor can be shown for this event.
         */
        synchronized void startTimer(Object source)
        {
            this.source = source;
            notify();
            interrupted = false;
        }
 
        /**
         * interrupt ends a pending delay wait with an InterruptedException, which run catches
         * before looping back to wait; a cursor already shown is hidden and the root reference
         * cleared.
         */
        synchronized void stopTimer()
       {
            interrupted = true;
            interrupt();
            if ( parent != null )
            {
                WaitCursorUtility.hideWaitCursor(parent);
                parent = null;
            }
        }

        /**
         * The monitor is held throughout, but wait() releases it, so startTimer and stopTimer can
         * run while the thread sleeps.
         */
        public synchronized void run() 
	{
	    while(true)
            {
	      try
                {
                
		    wait();
                    if (eventQueue.delay > 0)
                        wait(eventQueue.delay);
                    Component c = null;
                    MenuContainer m = null;
                    // The cursor goes on the root window: for a Component its own root, for a
                    // MenuComponent the root of its parent container if that is a Component.
                    if (source instanceof Component)
                    {
                        c = (Component)source;
                        parent = SwingUtilities.getRoot(c);
                    } 
                    else if(source instanceof MenuComponent)
                    {
                        m = ((MenuComponent)source).getParent();
                    }
                    if(m instanceof Component)
                    {
                        parent = SwingUtilities.getRoot((Component)m);
                    }
                    // The cursor is shown only if stopTimer has not run since this start and the
                    // window is still on screen.
                    if (parent != null && parent.isShowing() && !interrupted && !isInterrupted())
                        WaitCursorUtility.showWaitCursor(parent);
                }
                catch(Exception e)
                {
                    // No action required
                }
              }
           }
      }
}
