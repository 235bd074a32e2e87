/*
 * Refreshes the panel's statistics about once a second on its own thread, until StopThread clears
 * the flag or the thread is interrupted.
 */
package vrts.migcfg;

class StatsThread extends Thread
{
	MigpolicyPanel migpolpanel = null;
	/**
	 * Volatile, so a clear from another thread is seen at the next loop test, though one more
	 * refresh may still run.
	 */
	volatile boolean statthread = true;
	boolean relocatefiles = false;

	protected StatsThread(MigpolicyPanel panel, boolean reloc)
	{
		migpolpanel = panel;
		relocatefiles = reloc;
	}
	
	public void  run()
	{
        while (statthread)
        {
        	try
        	{
            	migpolpanel.refreshStats(relocatefiles);
            }
            catch (Exception e)
            {
            	// A failed refresh is printed and polling goes on.
            	e.printStackTrace();
            }
            try
            {
            	Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            	// Restores the interrupt status before leaving the loop.
            	Thread.currentThread().interrupt();
            	break;
            }
        }
	}
	
	public void StopThread()
	{
		statthread = false;
	}
	
	
	
}
