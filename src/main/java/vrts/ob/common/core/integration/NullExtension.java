package vrts.ob.common.core.integration;

/**
 * Marker kept in an entity cache where a fetch or load was tried and failed,
 * so that it is not tried again until the entry is removed.
 */
public class NullExtension
{
	public String toString()
	{
		return "NullExtension";
	}
}
