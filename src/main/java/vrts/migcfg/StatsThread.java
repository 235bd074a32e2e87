package vrts.migcfg;

/**
 * Refreshes the panel's statistics about once a second until StopThread is called.
 */
class StatsThread extends Thread
{
	MigpolicyPanel migpolpanel = null;
	boolean statthread = true;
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
            	Thread.sleep(1000);
            }
            catch (Exception e)
            {}
        }
	}
	
	/**
	 * Takes effect at the next loop check, after the current refresh and sleep finish.
	 */
	public void StopThread()
	{
		statthread = false;
	}
	
	
	
}
