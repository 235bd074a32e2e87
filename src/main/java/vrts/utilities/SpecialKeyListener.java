package vrts.utilities;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * This class exists to capture the f1 and escape keys.
 */
public class SpecialKeyListener extends KeyAdapter
{

	SpecialKeyCallbackInterface m_callbackListener;

	/*
	 * Save the listener.
	 */
	public SpecialKeyListener( SpecialKeyCallbackInterface callbackListener )
	{
		m_callbackListener = callbackListener;
	}

	/*
	 * Escape disposes the source window; F1 calls the help callback.
	 */
	public void keyReleased( KeyEvent e )
	{
		switch ( e.getKeyCode() )
		{
			/**
			 * Dispose of the window.
			 */
			case KeyEvent.VK_ESCAPE:
			{
				e.consume();
				Object o = e.getSource();
				// Escape disposes only when the listener is attached to a Window itself. On a
				// child component the event is consumed and nothing else happens.
				if ( o instanceof java.awt.Window )
				{
					java.awt.Window w = ( java.awt.Window ) o;
					w.dispose();
				}
    	    	break;
            }
			/**
			 * This was the F1 Key.
			 */
           	case KeyEvent.VK_F1:
            {
            	// Help fires only for events from the callback object itself, so the listener must
            	// be added to that same component.
            	if ( null != m_callbackListener && e.getSource() == m_callbackListener )
            	{
            		e.consume();
            		m_callbackListener.HelpKeyCallback();
            	}
            	break;
            }
            default:
        }
		super.keyReleased( e );
	}

}
