package vrts.salloc.annotation.event;

import java.util.EventObject;

import javax.swing.JPanel;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Resets the AttributesTableModel
 */

public class ResetEvent extends EventObject {

    /**
     * Each event loads this bundle when it is constructed, just after EventObject has stored the
     * source.
     */
    private AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    /**
     * Constructor for ResetEvent.
     * @param source	The source of the event has to be a JPanel
     */
    public ResetEvent(JPanel source) {
        // Source of the event has to be a JPanel, as this event otherwise serves no purpose.
        // The source JPannel is basically used to track this event. 
        super(source);
    }

}
