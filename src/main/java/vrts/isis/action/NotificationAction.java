/*
 * Holds a notification's subject (summary), body (detail) and recipient IDs as a rule action, and
 * moves them to and from an Encoding: encode writes SUMMARY and DETAIL strings plus one RECIPIENT
 * child per ID, and decode reads that same shape back. Each instance also carries an IData, from
 * the caller or from the AlertInfo singleton, and offers wizard model hooks: display strings, a
 * completeness check and property-change listeners. Recipient IDs are Long objects in a Vector.
 */
package vrts.isis.action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Encoding;
import vrts.wizard.uimodel.GenericModel;

public final class NotificationAction extends vrts.ruleengine.model.Action implements GenericModel
{

	/**
	 *	Constructs an empty NotificationAction.
	 */

    public NotificationAction()
    {
    	// This constructor and the summary/detail one read IData from AlertInfo.instance(), so
    	// that singleton must exist when they run.
    	m_iData = AlertInfo.instance().getIData();
    }

	public NotificationAction(ActionProviderFacade facade)
	{
		m_iData = facade.m_data;
	}

	/**
	 *	Constructs a NotificationAction with the specified properties.
	 */

    public NotificationAction(String summary_, String detail_)
    {
    	m_iData = AlertInfo.instance().getIData();
        this.summary_ = summary_;
        this.detail_ = detail_;
    }

	public NotificationAction(ActionProviderFacade facade, String summary_, String detail_)
	{
		m_iData = facade.m_data;
        	this.summary_ = summary_;
        	this.detail_ = detail_;
	}

	public NotificationAction(IData data, String summary_, String detail_)
	{
		m_iData = data;
        	this.summary_ = summary_;
        	this.detail_ = detail_;
	}

	/**
	 *	Constructs a NotificationAction with the specified properties.
	 */

	public NotificationAction(IData data, String summary_, String detail_, Vector recipients)
	{
		m_iData = data;
        this.summary_ = summary_;
        this.detail_ = detail_;
        // The Vector is copied, so later changes to the caller's list don't reach this action;
        // recipients must not be null here.
        this.recipients_ = (Vector) recipients.clone();
	}

	/**
	 *	Returns a copy of the NotificationAction, with all recipients intact.
	 */

	public Action cloneAction()
	{
		// Because the four-argument constructor copies the Vector, the clone and the original
		// start out with separate recipient lists.
		return new NotificationAction(m_iData, summary_, detail_, recipients_);
	}

    public void decode(Encoding encoding) throws EncodingX
    {
        summary_ = encoding.getString(SUMMARY);
        detail_ = encoding.getString(DETAIL);

        // Walks the RECIPIENT children through getChild then getNextChild, appending each ID to
        // recipients_ as it stands; the list is not cleared first.
        for (Encoding e = encoding.getChild(RECIPIENT); e != null;
            e = encoding.getNextChild())
        {
        	Long l = new Long(e.getInt(ID).longValue());
        	recipients_.add(l);
        }
    }

    public void encode(Encoding encoding) throws EncodingX
    {
        encoding.setClassInfo(this);
        encoding.setString(SUMMARY, summary_);
        encoding.setString(DETAIL, detail_);
        
        for (int i = 0, sz = recipients_.size(); i < sz; i++)
        {
        	Encoding e = encoding.createChild(RECIPIENT);
        	// IDs are narrowed with intValue, so only IDs within int range round-trip unchanged;
        	// for example 2147483648 is written as -2147483648 and decodes as that negative value.
        	e.setInt(ID, ((Long) recipients_.elementAt(i)).intValue());
        }
    }

    public String classId()
    {
        return CLASSID;
    }

	public IData getIData()
	{
		return m_iData;
	}

	// Property support methods

	PropertyChangeSupport pcListeners = new PropertyChangeSupport(this);

	public PropertyChangeSupport getListeners()
	{
		return pcListeners;
	}

	public synchronized void addPropertyChangeListener(
		PropertyChangeListener listener)
	{
		// Removing first means a listener registered twice still holds one registration and gets
		// each event once.
		pcListeners.removePropertyChangeListener(listener);
		pcListeners.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(
		PropertyChangeListener listener)
	{
		pcListeners.removePropertyChangeListener(listener);
	}

	// Model methods

	public String getStringRepresentation()
	{
		return modelString;
	}

	public String getGenericDescription()
	{
		return genericDesc;
	}

	/**
	* Checks that the action is complete: a non-empty summary, a non-empty
	* detail and at least one recipient.
	*
	* @return true		If the model is complete.
	*/

	public boolean validateModel()
	{
		return ((this.detail_ != null) && (this.detail_.length() > 0) &&
				(this.summary_ != null) && (this.summary_.length() > 0) &&
				(this.recipients_ != null) && (this.recipients_.size() > 0));
	}

	//Public accessor methods (GET/SET) for action properties.

	public void summary(String body)
	{
		summary_ = body;
	}
   
	public String summary()
	{
		return summary_;
	}

	public void detail(String body)
	{
	    detail_ = body;
	}
   
	public String detail()
	{
		return detail_;
	}

	public void recipients(Vector recipients)
	{
		// Stores the given Vector itself, unlike the copying constructor, so later edits to the
		// caller's Vector show up here.
		recipients_ = recipients;
	}

	public Vector recipients()
	{
		return recipients_;
	}
	
	//Private members

    private String summary_;
    private String detail_;
    /**
     * Starts empty rather than null so decode and encode can use it directly.
     */
    private Vector recipients_ = new Vector();
    private static final String modelString = Resources.getString ("NOTIFICATION_DISPLAY_STRING");
    private static final String genericDesc = Resources.getString("NOTIFICATION_GENERIC_DESC_STRING");
	private IData m_iData;
	
	//Encoding related statics

	static final String SUMMARY = "SUMMARY";
	static final String DETAIL = "DETAIL";
	static final String RECIPIENT = "RECIPIENT";
	static final String ID = "ID";
	public static final String CLASSID = "2F00345D330B4f4b9EC432EE8CD19230";
}
