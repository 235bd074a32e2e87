package vrts.salloc.annotation.event;

import java.util.EventObject;

import javax.swing.JPanel;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Event Class for Sorting attribute values
 *
 */

public class AttributesSortEvent extends EventObject {

	private AllocatorResource bundle =
			AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	private String columnName;

	private int sortType;

	/** Represents ascending order */
	public static final int ASCENDING = 1;
	/** Represents descending order */
	public static final int DESCENDING = -1;

	/**
	 * Constructor for AttributesSortEvent.
	 * 
	 * @param source
	 *            -- Source JPannel of the event
	 * @param columnName
	 *            -- AttributeName of the column to be sorted
	 * @param sortType
	 *            -- Sort order ASCENDING or DESCENDING
	 */
	public AttributesSortEvent(JPanel source, String columnName, int sortType) {
		super(source);
		this.columnName = columnName;
		// Only ASCENDING (1) and DESCENDING (-1) are accepted; any other value, such as 0, is
		// rejected with a localized message. The bundle field is already set here because field
		// initializers run right after super(source).
		if (sortType != ASCENDING && sortType != DESCENDING) {
			throw new IllegalArgumentException(bundle.getString("INVALID_SORT_TYPE"));
		}
		this.sortType = sortType;
	}

	/**
	 * Returns the name of the attribute column
	 * 
	 * @return String - Atribute name of the column to be sorted
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * Returns the type of sorting to be done on the attribute
	 * 
	 * @return int - sort order (ASCENDING, DESCENDING)
	 */
	public int getSortType() {
		return sortType;
	}
}
