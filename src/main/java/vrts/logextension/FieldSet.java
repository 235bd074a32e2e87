/*
 * Holds the display settings of one log field: its label, property name, column flag, and basic
 * and detail positions.
 */
package vrts.logextension;

	public class FieldSet
	{
		// storage vars
		protected String m_displayName = null;
		protected String m_propertyName = null;
		/**
		 * Numeric fields start at -1, and their setters accept only values of 0 or more, so -1
		 * means never set and can't be restored once a value is given.
		 */
		protected int m_columnFlag = -1;
		protected int m_basicPosition = -1;
		protected int m_basicLength = -1;
		protected int m_detailPosition = -1;

		// methods to set property
		public void setDisplayName(String value)
		{
			// Null is ignored and the earlier name is kept.
			if (value != null)
				m_displayName = value;
		}

		public String getDisplayName()
		{
			return m_displayName;
		}


		public void setPropertyName(String value)
		{
			if (value != null)
				m_propertyName = value;
		}

		public String getPropertyName()
		{
			return m_propertyName;
		}

		public void setColumnFlag(int value)
		{
			if (value > -1)
				m_columnFlag = value;
		}

		public int getColumnFlag()
		{
			return m_columnFlag;
		}
		
		public void setBasicPosition(int value)
		{
			if (value > -1)
				m_basicPosition = value;
		}

		public int getBasicPosition()
		{
			return m_basicPosition;
		}

		public void setBasicLength(int value)
		{
			if (value > -1)
				m_basicLength = value;
		}

		public int getBasicLength()
		{
			return m_basicLength;
		}

		public void setDetailPosition(int value)
		{
			if (value > -1)
				m_detailPosition = value;
		}

		public int getDetailPosition()
		{
			return m_detailPosition;
		}
	}
