package vrts.salloc.volume.ui.event;

import java.util.EventObject;

/**
 * Tells a SizeChangeListener that the size shown by its source changed.
 */
public class SizeChangeEvent extends EventObject
{
	public SizeChangeEvent(Object source)
	{
		super(source);
	}
}
