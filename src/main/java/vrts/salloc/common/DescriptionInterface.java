package vrts.salloc.common;

/**
 * Provides a long description and a list display name for objects shown
 * in lists or selection boxes.
 */

public interface DescriptionInterface {
	 
	/**
	 * @return long description to be displayed for this object
	 */
	public String getDescription();
	
	/**
	 * @return the name to be displayed in the list as representative of its iD
	 */
	public String getListDisplayName();
	
}
