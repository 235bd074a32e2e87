/*
 * Builds the client-side pieces for one action provider from an IData object. It finds the first
 * facade object in that object's parent container and wraps it. From it, it creates a rule manager
 * and a recipient broker proxy that talks through a Conduit. If no facade object is found, all
 * three fields stay null, so enumerateRuleNames and both accessors return null.
 */
package vrts.isis.action;

import java.util.Vector;

import vrts.notifyrecipient.BrokerProxy;

public final class ActionProviderProxy
{

    public ActionProviderProxy(vrts.ob.ci.dom.IData data)
        throws ActionProviderProxyException
    {
        m_ruleManager = null;
        m_apFacade = null;
        m_recipientBroker = null;
        Vector facadeVector = null;
        try
        {
            // An XError from the container lookup is logged when debugging is on and rethrown
            // wrapped, so construction fails as a whole.
            facadeVector = data.getParentContainer().getObjects("veritas_action_provider_facade");
        }
        catch(vrts.ob.ci.utils.XError e)
        {
            ActionProviderProxyException apPE = new ActionProviderProxyException(e);
            if(vrts.ob.ci.utils.Debug.debug)
                vrts.ob.ci.utils.Debug.write(this, apPE);
            throw apPE;
        }
        if(facadeVector != null && facadeVector.size() > 0)
        {
            vrts.ob.ci.dom.IData apFacadeData = (vrts.ob.ci.dom.IData)facadeVector.elementAt(0);
            m_apFacade = new ActionProviderFacade(apFacadeData);
            // AlertInfo is initialized before the RuleManager and Conduit are built, so it stays
            // initialized even if either of those later steps throws.
            vrts.isis.action.AlertInfo.initialize(apFacadeData);
            try
            {
                m_ruleManager = new RuleManager(m_apFacade);
            }
            catch(vrts.chainedexception.ChainedException e)
            {
                if(vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, e);
                throw new ActionProviderProxyException(e);
            }
            vrts.isis.action.Conduit conduit;
            try
            {
                // Any exception from the Conduit constructor, checked or not, is wrapped, so
                // callers only ever see ActionProviderProxyException.
                conduit = new Conduit(apFacadeData);
            }
            catch(Exception ex)
            {
                if(vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, ex);
                throw new ActionProviderProxyException(ex);
            }
            m_recipientBroker = new BrokerProxy(conduit);
        }
    }

    /**
     * Returns null when there is no rule manager or the summary is null; an empty summary gives an
     * empty Vector, otherwise the names come back in summary order.
     */
    public Vector enumerateRuleNames()
        throws ActionProviderProxyException
    {
        Vector ruleNames = null;
        vrts.ruleengine.framework.RuleIndex.Entry rules[] = null;
        if(m_ruleManager != null)
        {
            try
            {
                rules = m_ruleManager.getRulesSummary();
            }
            catch(vrts.chainedexception.ChainedException e)
            {
                if(vrts.ob.ci.utils.Debug.debug)
                    vrts.ob.ci.utils.Debug.write(this, e);
                throw new ActionProviderProxyException(e);
            }
            if(rules != null)
            {
                ruleNames = new Vector();
                for(int i = 0; i < rules.length; i++)
                    ruleNames.addElement(rules[i].name());

            }
        }
        return ruleNames;
    }

    protected final vrts.isis.action.RuleManager getRuleManager()
    {
        return m_ruleManager;
    }

    protected final vrts.notifyrecipient.BrokerProxy getBrokerProxy()
    {
        return m_recipientBroker;
    }

    private vrts.isis.action.RuleManager m_ruleManager;
    private vrts.isis.action.ActionProviderFacade m_apFacade;
    private vrts.notifyrecipient.BrokerProxy m_recipientBroker;
}
