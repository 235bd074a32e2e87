package vrts.ob.gui.core.event;

/**
 * The console's listener lists use the same comparable weak reference as the
 * common event bus.
 */
public class WeakComparableReference extends vrts.ob.common.event.WeakComparableReference
{
	public WeakComparableReference(Object obj)
	{
		super(obj);
	}
}
