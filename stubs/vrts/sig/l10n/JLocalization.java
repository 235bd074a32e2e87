package vrts.sig.l10n;

/**
 * Stands in for the vendor's localization interface of its help viewer (not
 * in the tree, served by no registry): where a component finds the resource
 * bundle of its own labels. Only the members VRTSHelp calls.
 */
public interface JLocalization
{
	public void setResourceBundleLocation(String location);

	public void setResourceBundleName(String name);
}
