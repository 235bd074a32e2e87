/*
 * Refreshes the views for a selected object as a schedulable task, delegating the work to the
 * client extension with the stored view store.
 */
package vrts.ob.gui.utils.task;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.utils.ImageLoader;

public class ControllerUpdate extends SchedulableTask {
    
    private IViewStore       m_viewStore;
    private IData            m_selectedObject;
    private IClientExtension m_ice;
    private ImageIcon        m_animImage = ImageLoader.getImageIcon(this.getClass(), "VIP_view_animation.gif");
    
    public ControllerUpdate(IViewStore viewStore, IData selectedObject, IClientExtension ice) {
        super();
        
        m_selectedObject = selectedObject;
        m_viewStore      = viewStore;
        m_ice            = ice;
    }
    
    public void execute() {
        
        postStatus("Updating views...");
        
        // No exception is caught here, so a failure leaves execute instead of being stored in
        // m_taskException.
        m_ice.updateViews(m_selectedObject, m_viewStore);
    }
    
    public String getTaskName() {
        return "Updating views...";
    }
    
    public ImageIcon getProgressImage() {
       
       // A non-null image is what lets ProgressDialog show itself.
       return m_animImage;
    }
}
