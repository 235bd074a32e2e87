/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.utils.TypeUtility: makes the
 * WebStrings that renderers and task handlers return.
 */
package vrts.ob.web.utils;

public class TypeUtility
{
	public static WebString getStringType(String text)
	{
		return new WebString(WebString.STRING, text, null, null);
	}

	public static WebString getViewIDType(String viewId, String text, String context)
	{
		return new WebString(WebString.VIEW_ID, text, viewId, context);
	}

	public static WebString getWizardOperationType(String text, String handlerClass, String label)
	{
		return new WebString(WebString.WIZARD_OPERATION, text, handlerClass, label);
	}
}
