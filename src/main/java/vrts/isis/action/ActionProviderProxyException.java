/*
 * Chained exception for action provider proxy failures; both shorter constructors funnel into the
 * two-argument one, which tags every instance with a Problem-Type property.
 */
package vrts.isis.action;

public class ActionProviderProxyException extends vrts.chainedexception.ChainedException
{

    public ActionProviderProxyException(String what, Throwable e)
    {
        super(what, e);
        addProperty("Problem-Type", "Action Provider Proxy Error");
    }

    public ActionProviderProxyException(Throwable e)
    {
        this(null, e);
    }

    public ActionProviderProxyException(String what)
    {
        this(what, null);
    }

    /**
     * Prepends a header line, with a leading newline, to the inherited details.
     */
    public String getExceptionDetails()
    {
        StringBuffer apString = new StringBuffer("\nError detected in the AP Proxy\n");
        apString.append(super.getExceptionDetails());
        return apString.toString();
    }
}
