package vrts.onegui.vm.util;

import java.util.Locale;

import vrts.util.resource.VLocalizedResource;

/**
 * Constants of the toolkit. Its texts (unit names, dialog buttons, tree table headings) are
 * in the bundle vrts.resource.<language>.OneguiResourceBundle.
 */
public class VoConstants {

	public static VLocalizedResource guiLocalizedResource =
		new VLocalizedResource(Locale.getDefault(), "OneguiResourceBundle", VoConstants.class.getClassLoader());
}
