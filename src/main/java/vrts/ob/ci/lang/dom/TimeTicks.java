package vrts.ob.ci.lang.dom;

import java.util.Date;

/**
 * A point in time: seconds since 1970-01-01 UTC, carried as a Uint64.
 */
public class TimeTicks extends Uint64
{
	public TimeTicks()
	{
	}

	public TimeTicks(String seconds)
	{
		super(Long.parseLong(seconds.trim()));
	}

	public long getTimeTicks()
	{
		return longValue();
	}

	public Date getTime()
	{
		return new Date(longValue() * 1000L);
	}

	public int getType()
	{
		return 65541;
	}
}
