/*
 * Stands in for the web console's (not in the tree) vrts.ob.web.operation.wizard.HTMLWizardPage:
 * a wizard page that writes its own HTML body into the console's JSP through toString(JspWriter) and
 * reads the submitted form back through setParameters.
 */
package vrts.ob.web.operation.wizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IWizardPage;

public class HTMLWizardPage implements IWizardPage
{
	public void init(List containers, List contextInformation, HashMap configData, CommonEnvironment env)
	{
	}

	public void showing(HashMap data)
	{
	}

	public int commit(String button)
	{
		return 0;
	}

	public String getPageId()
	{
		return null;
	}

	public String getTitle()
	{
		return null;
	}

	public long getButtonStatus(String buttonName)
	{
		return 1L;
	}

	/** Script the console writes once in the page. */
	public String getScriptForPage()
	{
		return "";
	}

	public void toString(JspWriter out) throws IOException
	{
	}

	/** On Next or Finish the console hands the page its submitted form fields (name -> value or String[]), before commit. */
	public void setParameters(Map parameters)
	{
	}
}
