package vrts.utilities;

import javax.swing.JDialog;

/*
 * This thread requests the focus for the parent if
 * the parent goes inactive while it is showing.
 */
public class DialogFocusRequestThread extends Thread
{

	private volatile JDialog m_parent;


	/*
	 * Creates a low priority daemon thread for the given dialog.
	 */
	public DialogFocusRequestThread( JDialog parent )
	{
		// Making this a daemon thread keeps the endless loop from holding the JVM open.
		setPriority( Thread.MIN_PRIORITY );
		setDaemon( true );
		m_parent = parent;
	}

	/*
	 * Periodically requests the focus for the parent until disposed.
	 */
	public void run()
	{
		while ( true )
		{
			try
			{
				sleep( 250 );
				// dispose() clears m_parent, which ends the loop at the next 250 ms tick.
				JDialog parent = m_parent;
				if ( null == parent )
					return;
				if ( parent.isVisible() && parent.isShowing() )
				{
					if ( ! parent.isActive() )
					{
						parent.requestFocus();
					}
				}
				yield();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
		}
	}

	/*
	 * Tell the thread that it is time to go away.
	 */
	public void dispose()
	{
		m_parent = null;
	}

}
