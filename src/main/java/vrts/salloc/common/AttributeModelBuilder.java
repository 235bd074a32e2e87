/*
 * Builds an AttributeModel from a container on a background thread that the constructor starts at
 * once, then hands the result to the given CapabilityInterface through setAttributeModel.
 */
package vrts.salloc.common;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;

public class AttributeModelBuilder implements Runnable{
	
    private CapabilityInterface model;
    private volatile boolean isActive;
    private Thread t;
    private IContainer container;
    
    public AttributeModelBuilder(CapabilityInterface model, IContainer container){
        this.model = model;
        this.isActive = true;
        this.container = container;    
        t = new Thread(this);
        t.start();
    }
    
    public void run() {
        try{
            AttributeModel am = new AttributeModel(this.container);
            // Calling setIsActive(false) before the model finishes building discards a successful
            // result, but the XError path below still sets the model to null whatever the flag
            // holds.
            if(this.isActive){
                this.model.setAttributeModel(am);
            }
        }catch(XError x){
            this.model.setAttributeModel(null);
            x.printStackTrace(System.out);
        }
    }
    
    public void setIsActive(boolean status){
        this.isActive = status;
    }
    
    public Thread getThread(){
        return this.t;
    }
}
