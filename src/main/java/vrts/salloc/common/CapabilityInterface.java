/*
 * Declares capability lookups keyed by strings, a parameter map per Capability, and a get/set pair
 * for the AttributeModel, which AttributeModelBuilder fills from its own thread.
 */
package vrts.salloc.common;

import java.util.ArrayList;
import java.util.HashMap;

import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.capability.Capability;

public interface CapabilityInterface {

    public Capability getCapability(String scn);

    public ArrayList getRootCapability(String prn);

    public AttributeModel getAttributeModel();

    public void setAttributeModel(AttributeModel am);
    
    public HashMap getAllCapabilityParameters(Capability cp);
}
