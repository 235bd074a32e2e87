package vrts.vxfs.web.schema.task;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * Class representing a dynamic html page.
 */

public class FSErrorPage extends FsHtmlWizardPage {

    public static final String ERROR_STRING ="ErrorString";
    public static final String ERROR_TYPE = "ErrorType";

    private VLocalizedResource m_resource;
    private String m_strErrorMessage;

    /**
     * Constructor
     */
    public FSErrorPage(){
        super();
        Bug.log("In FS error constructor");
        m_resource = FSSchemaHandler.getResource();
        m_pageId = "FsError";
    }

    /**
     * Initialize the components in the page
     */
    protected void initUI() {
        
        Bug.log("In initUI");
        // ERROR_TYPE must be in the config data; if it is missing, intValue throws
        // NullPointerException. Both wizard handlers put it on their error path.
        Integer errorType = (Integer) m_configData.get(ERROR_TYPE);
        Bug.log("Getting error type");
        int type = errorType.intValue();
        Bug.log("After error type");
        /*
         * setting the title of the page
         */
        if(type == 0){
            m_title = m_resource.getText("WEB_FSERROR_TITLE_INFO",m_env.getCurrentLocaleID());
        }else if(type == 1){
            m_title = m_resource.getText("WEB_FSERROR_TITLE_WARNING",m_env.getCurrentLocaleID());
        }else{
            m_title = m_resource.getText("WEB_FSERROR_TITLE_ERROR",m_env.getCurrentLocaleID());
        }
        /*
         * setting the Error message
         */
        Bug.log("Getting error string");
        m_strErrorMessage = (String) m_configData.get(ERROR_STRING);
        Bug.log("After error string");
        Bug.log("After put component");
    }

    /**
     * write the message in html and jsp format
     */
    public void toString(JspWriter out)
    throws IOException {
            out.write("<table border='0' width=\"86%\">\r\n");
            out.write("<tr><td class=bodyText width=\"40%\" height=22>");
            out.write(m_strErrorMessage);
            out.write("</td></tr>");
            out.write("</table>\r\n");
    }
    /**
     * Saves any data if necessary
     *
     * @param directionIndicator Indicates what should be the position of the page
     * (start, middle or end)
     * @return 0
     */
    public int commit(String directionIndicator) {
        // Nothing to save, since the page only displays the message.
        return 0;
    }
    /**
     * Next, Previous and Finish all return 4L, the same value FCLTunePage returns for its Previous
     * button.
     */
    public long getNextButtonStatus() {
        return 4L;
    }

    public long getPreviousButtonStatus() {
        return 4L;
    }

    public long getFinishButtonStatus() {
        return 4L;
    }

}
