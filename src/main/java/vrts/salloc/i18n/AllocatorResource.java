/*
 * Looks up localized strings in a locale bundle, then in an English bundle, and finally falls back
 * to the key itself. Either bundle may be absent, depending on which constructor built the
 * instance.
 */
package vrts.salloc.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AllocatorResource
{
    ResourceBundle lResource = null;
    ResourceBundle enResource = null;
    
    AllocatorResource(ResourceBundle lResource, ResourceBundle enResource)
    {
    	this.lResource = lResource;
    	this.enResource = enResource;
    }

    AllocatorResource(ResourceBundle enResource)
    {
        this.enResource = enResource;
    }

    AllocatorResource()
    {
    }
    
    /**
     * Tries the locale bundle first and then the English one. A key that neither holds comes back
     * unchanged, e.g. getString("NO_SUCH") returns "NO_SUCH".
     */
    public String getString(String key)
    {
        String message = null;
        if (lResource != null)
        {
		    try
		    {
		        message = lResource.getString(key);
		    }
		    catch(MissingResourceException me)
		    {
		    }
		    
        }

        if (message != null)
        {
            return message;
        }
        
        if (enResource != null)
		{
		    try
		    {
		        return enResource.getString(key);
		    }
		    catch(MissingResourceException me)
		    {
		    	return key;
		    }
		}
		
		return key;		
    }

    /**
     * Returns null only for an instance built with neither bundle.
     */
    public ResourceBundle getBundle() 
    {
        if (lResource != null)
        {
            return lResource;
        }
        return enResource;
    }
}
