package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AnnotationObject;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.annotation.PropertyObject;

public class AnnotationHandler {
    private static ResourceBundle bundle = ResourceBundle.getBundle( "vrts/salloc/i18n/AllocatorProperties" );
    private IData attributeData;
    private static IContainer container;
    public static String PROPNAME = "n";
    public static String PROPVALUE = "v";
    public static String PROPFLAG = "f";

    /**
     * Assigns the static container, so every instance shares the container of the most recently
     * constructed handler.
     */
    public AnnotationHandler(IData data) throws XError {
        this.attributeData = data;
        container = this.attributeData.getParentContainer();
    }

    /**
     * Returns 0 without any dispatch when the list is null or empty. Apart from the second
     * ISISOperation argument, the request is built the same way as in addLUNProperty.
     */
    public long deleteLUNProperty(AnnotationObject a, ArrayList ph) throws XError {


        GUID iid = null;

        if(ph == null || ph.size() == 0){return 0;}
        // If the GUID cannot be parsed the failure is only printed, and a null interface id is
        // still sent.
        try {
            iid = new GUID("{e74d125a-1dd1-11b2-9b79-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }
         
        ISISOperation op = new ISISOperation(1, 3);
        op.setOperationValue("ObjectId", attributeData.getId());
        op.setOperationValue("InterfaceId", iid);
        PropertySet prop = new PropertySet();
        //Put lun id in the given property in the property set
        prop.insert(bundle.getString("LunId"), new SimpleString(a.getUniqueIdentifier()), 0L);
        if (ph != null) {
            // Entries are numbered from 1 because getLUNProperties reads them back from 1 up to
            // NumProperties.
            int index = 1;
            Iterator hi = ph.iterator();
            while (hi.hasNext()) {
                PropertyObject pa = (PropertyObject) hi.next();
                //Get a Properties from the Property object and add it to the property set
                ArrayList fields = pa.toProperty(index);
                Iterator fi = fields.iterator();
                while (fi.hasNext()) {
                    Property property = (Property) fi.next();
                    prop.insert(property);
                }
                index++;
            }
            //Insert the number of properties in the property set
            prop.insert(bundle.getString("NumProperties"), new Uint32(index-1), 0L);
        }
        //Set the property set in the operation object
        op.setOperationValue("InputPropertySet", prop);
        op.setOperationValue("OperationFlag", new Uint32());
        long result = attributeData.callDispatch(op).getResult();
        //return the status
        return result;
    }

    public long addLUNProperty(AnnotationObject a, ArrayList ph) throws XError {


        GUID iid = null;

        // Returns 0 without any dispatch when the list is null or empty.
        if(ph == null || ph.size() == 0){return 0;}
        try {
            iid = new GUID("{e74d125a-1dd1-11b2-9b79-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ISISOperation op = new ISISOperation(1, 2);
        op.setOperationValue("ObjectId", attributeData.getId());
        op.setOperationValue("InterfaceId", iid);
        PropertySet prop = new PropertySet();
        //Put lun id in the given property in the property set
        prop.insert(bundle.getString("LunId"), new SimpleString(a.getUniqueIdentifier()), 0L);
        if (ph != null) {
            // Numbering from 1 matches the names getLUNProperties looks up, such as n1, v1 and f1.
            int index = 1;
            Iterator hi = ph.iterator();
            while (hi.hasNext()) {
                PropertyObject pa = (PropertyObject) hi.next();
                //Get a Properties from the Property object and add it to the property set
                ArrayList fields = pa.toProperty(index);
                Iterator fi = fields.iterator();
                while (fi.hasNext()) {
                    Property property = (Property) fi.next();
                    prop.insert(property);
                }
                index++;
            }
            //Insert the number of properties in the property set
            prop.insert(bundle.getString("NumProperties"), new Uint32(index-1), 0L);
        }
        //Set the property set in the operation object
        op.setOperationValue("InputPropertySet", prop);
        op.setOperationValue("OperationFlag", new Uint32());
        long result = attributeData.callDispatch(op).getResult();
        //return the status
        return result;
    }

    /**
     * Never returns null. An empty list comes back when there is no result set, no NumProperties
     * entry or no count value.
     */
    public ArrayList getLUNProperties(String lunID) throws XError {
        GUID iid = null;
        try {
            //Get the IID of the annotation interface
            iid = new GUID("{e74d125a-1dd1-11b2-9b79-080020feefc9}");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ISISOperation op = new ISISOperation(1, 6);
        op.setOperationValue("ObjectId", attributeData.getId());
        op.setOperationValue("InterfaceId", iid);
        PropertySet prop = new PropertySet();
        //Put lun id in the given property in the property set
        prop.insert(bundle.getString("LunId"), new SimpleString(lunID), 0L);
        op.setOperationValue("InputPropertySet", prop);
        op.setOperationValue("OperationFlag", new Uint32());
        PropertySet opProperties = attributeData.callDispatch(op).getPropertySet();
        ArrayList lps = new ArrayList();
        if(opProperties == null)
            return lps;
        //Get the Number of properties
        Property np = opProperties.getProperty(bundle.getString("NumProperties"));
        if (np == null) {
            return lps;
        }
        Uint32 numProps = (Uint32) np.getValue();
        if(numProps == null){return lps;}
        StringBuffer sb = new StringBuffer();
        ArrayList plist = new ArrayList();
        //Process for each property and add them in a array list
        int num = numProps.intValue();
        // Entry i is read from the keys PROPNAME, PROPVALUE and PROPFLAG with i appended, so i=2
        // reads n2, v2 and f2.
        for (int i = 1; i <= num; i++) {
            // The list is emptied and reused, so fromProperty gets exactly three items in name,
            // value, flag order.
            plist.removeAll(plist);
            sb.setLength(0);
            sb.append(PROPNAME).append(i);
            plist.add(opProperties.getProperty(sb.toString()));
            sb.setLength(0);
            sb.append(PROPVALUE).append(i);
            plist.add(opProperties.getProperty(sb.toString()));
            sb.setLength(0);
            sb.append(PROPFLAG).append(i);
            plist.add(opProperties.getProperty(sb.toString()));
            PropertyObject ph = PropertyObject.fromProperty(plist);
            LUNPropertyObject lp = new LUNPropertyObject(ph);
            lps.add(lp);
        }
        return lps;
    }
}
