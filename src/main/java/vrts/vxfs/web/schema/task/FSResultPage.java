package vrts.vxfs.web.schema.task;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;

/**
 * Class representing the last page of a wizard: it shows the result of the
 * operation that was fired on finish.
 */
public class FSResultPage extends FsHtmlWizardPage {

    private VLocalizedResource m_resource;
    private IOperationResult m_result;

    /**
     * Constructor
     */
    public FSResultPage() {
	super();
	m_resource = FSSchemaHandler.getResource();
	m_pageId = "FSResult";
    }

    protected void initUI() {
	m_title = m_resource.getText("WEB_RESULT_PAGE_TITLE", m_env.getCurrentLocaleID());
    }

    /**
     * The result is put in the session data when the operation finishes.
     */
    protected void reInitialise() {
	m_result = (IOperationResult) m_sessionData.get(FSSummaryPage.RESULT_OBJECT);
    }

    /**
     * write the result in html and jsp format: the success message, or the
     * error or failure of the operation.
     */
    public void toString(JspWriter out) throws IOException {
	String message;
	if (m_result == null) {
	    message = m_resource.getText("WEB_RESULT_NONE", m_env.getCurrentLocaleID());
	} else if (m_result.getError() != null) {
	    XError error = m_result.getError();
	    Bug.log(error);
	    // a host's refusal: its answer, the error's first parameter, carries the reason the console shows
	    Property reason = error.getErrorParameters().size() > 0 && error.getErrorParameters().elementAt(0) instanceof OperationResponse ? ((OperationResponse)error.getErrorParameters().elementAt(0)).getPropertySet().getProperty("exception") : null;
	    message = m_resource.getText("WEB_RESULT_FAILED", m_env.getCurrentLocaleID())
		+ " " + FSSummaryPage.escapeHtml(reason != null ? ((I18N)reason.getValue()).getMessageString() : error.getErrorDescription(m_env.getCurrentLocaleID()));
	} else if (m_result.getOperationResponse() != null
		   && !m_result.getOperationResponse().isOperationSuccess()) {
	    message = m_resource.getText("WEB_RESULT_FAILED", m_env.getCurrentLocaleID())
		+ " " + m_result.getOperationResponse().getResult();
	} else {
	    message = m_result.getResult();
	}
	out.write("<table border='0' width=\"86%\">\r\n");
	out.write("<tr><td class=bodyText width=\"40%\" height=22>");
	out.write(message);
	out.write("</td></tr>");
	out.write("</table>\r\n");
    }

    /**
     * Nothing to save, since the page only displays the result.
     */
    public int commit(String directionIndicator) {
	return 0;
    }

    /**
     * The operation is done: only Cancel (close) is left.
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
