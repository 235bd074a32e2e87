/*
 * Type-safe constants for the three rule kinds, each carrying an int code (0, 1 or 2) that drives
 * equality, hashing and lookup.
 */
package vrts.salloc.rule;

import java.io.Serializable;

public final class EnumRuleType
implements Serializable
{
	private int data;

	public static final EnumRuleType ATTRIBUTE_NAME_AND_VALUE_BOTH
		= new EnumRuleType(2);

	public static final EnumRuleType ATTRIBUTE_NAME 
		= new EnumRuleType(1);

	public static final EnumRuleType ATTRIBUTE_NAME_AND_VALUE
		= new EnumRuleType(0);

	private EnumRuleType(int data)
	{
		this.data = data;
	}

	public int getData()
	{
		return data;
	}

	public int hashCode()
	{
		return data;
	}

	/**
	 * Equality goes by code, so an instance recreated by deserialization equals its constant even
	 * though it is a distinct object.
	 */
	public boolean equals(Object object)
	{
		if (object == null || !(object instanceof EnumRuleType))
		{
			return false;
		}
		EnumRuleType cat = (EnumRuleType) object;
		if (data == cat.getData())
		{
			return true;
		}
		return false;
	}

	/**
	 * Codes 0 and 2 map to their own constants; every other value, not only 1, yields
	 * ATTRIBUTE_NAME.
	 */
	public static final EnumRuleType getObject(int type)
	{
		if (type == ATTRIBUTE_NAME_AND_VALUE.getData())
		{
			return ATTRIBUTE_NAME_AND_VALUE;
		}
		else
			if (type == ATTRIBUTE_NAME_AND_VALUE_BOTH.getData())
			{
				return ATTRIBUTE_NAME_AND_VALUE_BOTH;
			}
			else
			{
				return ATTRIBUTE_NAME;
			}

	}
}
