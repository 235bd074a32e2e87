package vrts.salloc.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AllocatorLocalizedResource
{
	/**
	 * Never returns null. It tries the default locale plus English, then English alone, and
	 * finally an empty resource whose lookups just echo the key.
	 */
	public static AllocatorResource getBundle(String localeBundleName) throws MissingResourceException
	{
		ResourceBundle lResource   = null;
		ResourceBundle enResource   = null;
		
		AllocatorResource bundle = null;
		
		try
		{
			// try for local code
			lResource = ResourceBundle.getBundle(localeBundleName);

			//sometime we may need to get some of the resources in english hence the
			// whole idea for using 2 surces both in-case.
			enResource = ResourceBundle.getBundle(localeBundleName, Locale.ENGLISH);
			// Both bundles are kept so a key missing in the local bundle can still resolve in
			// English.
			bundle = new  AllocatorResource(lResource, enResource);
		}
		catch (MissingResourceException e)
		{
			try
			{
				// try for english
				enResource = ResourceBundle.getBundle(localeBundleName, Locale.ENGLISH);
			
				bundle = new  AllocatorResource(enResource);
			}catch(MissingResourceException ex)
			{
				bundle = new  AllocatorResource();	
			}
		}
		
		return bundle; 
	}	
	
}
