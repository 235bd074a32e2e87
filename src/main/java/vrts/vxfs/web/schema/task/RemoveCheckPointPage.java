/*
 * Renders an HTML wizard page where the user moves unmounted checkpoints of a file system from one
 * list to another. It then stores the chosen list and the file system in session data. The calls
 * must come in order. initUI reads the file system from config data, and toString writes the page
 * and creates the list-to-list component. Only after that can setParameters pass request values to
 * the component and commit read its selection.
 */
package vrts.vxfs.web.schema.task;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.web.widgets.ListToListSelectionComponent;

public class RemoveCheckPointPage extends FsHtmlWizardPage {
    /**
     * Session data keys. SELECTED_FS is also the config data key that initUI reads.
     */
    public static final String REMOVE_CHK_PT_LIST = "RemoveChkPtList";
    public static final String SELECTED_FS = "SelectedFs";
    private static final String SEPARATOR = ",";
    private VxFileSystem m_selFs;
    private Object m_response;
    private VLocalizedResource m_resource = FSSchemaHandler.getResource();
    private java.util.Locale m_locale;
    private ListToListSelectionComponent m_listToListComponent;

    public RemoveCheckPointPage() {
        super();
        // This ID is the session data key that commit writes under.
        m_pageId = "RemoveChkPt";
    }

    public void initUI() {
        m_locale = m_env.getCurrentLocaleID();
        m_title = m_resource.getText("WEB_REMOVE_CHECKPOINT_PAGE_TITLE",
            m_locale);
        // This may be null. toString then shows an empty mount point and an empty checkpoint list.
        m_selFs = (VxFileSystem) m_configData.get(SELECTED_FS);
    }

    /**
     * Only Next and Finish store the selection. The method returns 0 in every case.
     */
    public int commit(String navigationID) {
        if (navigationID.equals("Next")
           || navigationID.equals("Finish")) {
            // This needs the component that toString created on this instance.
            List selectedValues = m_listToListComponent.getSelectedValues();
            // store selected values
            HashMap map = new HashMap();
            map.put(REMOVE_CHK_PT_LIST, selectedValues);
            map.put(SELECTED_FS, m_selFs);
            m_sessionData.put(m_pageId, map);
        }
        return 0;
    }

    /**
     * The component is created here on each render, so this must run before setParameters and
     * commit.
     */
    public void toString(JspWriter out) throws IOException {
        StringBuffer buff = new StringBuffer();
        buff.append("<Table><TR align=\"left\"><TD>");
        buff.append(m_resource.getText("RemoveCheckPointDialog_CURRENT_MOUNT_POINT"));
        buff.append("</TD><TD>");
        buff.append((m_selFs != null ? m_selFs.getMount_point() : "") + "</TD></TR></Table>");
        // Only unmounted checkpoints are offered for removal.
        Vector checkpoints = m_selFs != null ? m_selFs.getUnmountedCheckpoints() : new Vector();
        // The checkpoints form the source list, null is passed as the second argument, and
        // localized titles head the available and to-remove lists.
        m_listToListComponent =
                new ListToListSelectionComponent(checkpoints, null,
                                                 m_resource.getText("WEB_REMOVE_CHECKPOINT_ALL_CHK_PT_TITLE",
                                                                     m_locale),
                                                 m_resource.getText("WEB_REMOVE_CHECKPOINT_REMOVE_CHK_PT_TITLE",
                                                                     m_locale));
        String component = m_listToListComponent.toString();
        // The mount point table is written before the component's markup.
        out.println(buff);
        out.println(component);
    }

    public void setParameters(Map parameters) {
        // The request parameters reach the component created by the latest toString call, which
        // must have run first.
        m_listToListComponent.setParameters(parameters);
    }

    public long getPreviousButtonStatus() {
        return 4L;
    }
}
