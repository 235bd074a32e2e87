/*
 * Combines the loaded client extensions into one extension that the host can call. Each hook walks
 * the shared ExtensionArray, using either the list of extensions bound to interfaces or the list
 * of those without. It either asks each extension for its own handler and wraps the results in a
 * composite customizer, or forwards the call to every extension in turn. Menu and toolbar handlers
 * are rebuilt on every call for the given data, and each handler is paired with the interface set
 * of the extension that produced it. The array must be set before any hook runs, and reset clears
 * it.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.utils.Debug;

public class ExtensionIntegrator extends ClientExtensionAdapter {

    Vector m_otherExtension;

    /**
     * Read by every hook. It is set only by the constructor and cleared by reset, and no hook
     * checks it for null, so it must be non-null whenever a hook is called.
     */
    ExtensionArray m_extensions;

    public ExtensionIntegrator() {

        // Leaves m_extensions null, and every hook dereferences it without a check.
        this(null);
    }

    public ExtensionIntegrator(ExtensionArray extensions) {

        m_extensions = extensions;
    }

    protected ExtensionArray getExtensions() {
        return m_extensions;
    }

    protected void reset() {
        // Drops the array reference, so any hook called after this dereferences null.
        m_extensions = null;
    }

    /**
     * Appends every element of appendee to retVector in order and returns retVector. A null
     * appendee returns retVector unchanged, even if it is null. A null retVector is replaced by a
     * new Vector; for example, null and [a, b] give a new [a, b].
     */
    private Vector getAppended(Vector retVector, Vector appendee) {
        if (appendee == null)
            return retVector;
        else if (retVector == null)
            retVector = new Vector();
        int c = appendee.size();
        for (int i = 0; i < c; i++) {
            retVector.addElement(appendee.elementAt(i));

        }
        return retVector;
    }

    public void init(Environment env) {
        Iterator itr;

        // only extensions without interfaces are initialized
        itr = m_extensions.getNoInterfaceIterator();
        // Only interface-less extensions are initialized. Each init is wrapped separately, so one
        // extension that throws does not stop the ones after it.
        while (itr.hasNext()) {
            try {
                IClientExtension ext = (IClientExtension) itr.next();
                ext.init(env);
                if (Environment.debug)
                    Debug
                            .write("Initialized client extension: " + ext);
            } catch (Exception exp) {
                if (Environment.debug)
                    Debug
                            .write("Error in initializing client extension");
                // The exception is logged whatever the debug flag is; only the message line
                // depends on the flag.
                Debug.write(exp);

            }
        }

    }

    public IMenuCustomizer getMenuHandler(IData data) {
        Iterator itr1;
        if (data == null) {
            return null;
        }

        IContainer cont = data.getParentContainer();
        // For a container in this exact state, no menu handler is built and no extension is asked.
        if (cont.getState() == 1073741824L) {
            return null;
        }

        ExtensionArray newExt = new ExtensionArray();

        // for the interface
        itr1 = m_extensions.getInterfaceIterator();
        while (itr1.hasNext()) {
            InterfacesForExtension interfaceObject = (InterfacesForExtension) itr1.next();
            IClientExtension ext = (IClientExtension) interfaceObject.getExtensionObject();
            // A null handler is still wrapped and added, so the composite holds one entry per
            // interface-bound extension, each next to the interfaces that extension was declared
            // for.
            IMenuCustomizer temp = ext.getMenuHandler(data);
            InterfacesForExtension interfaceHold = new InterfacesForExtension(temp);
            interfaceHold.setInterfaces(interfaceObject.getInterfaces());
            newExt.addInterfaceObject(interfaceHold);
        }

        // The result is non-null whenever data is non-null and the state check passes, even if no
        // extension contributes a handler.
        return new CEMenuCustomizer(newExt);
    }

    /**
     * Same steps as getMenuHandler, with toolbar handlers and a CEToolBarCustomizer as the result.
     */
    public IToolBarCustomizer getToolBarHandler(IData data) {
        Iterator itr1;

        if (data == null) {
            return null;
        }

        IContainer cont = data.getParentContainer();
        if (cont.getState() == 1073741824L) {
            return null;
        }

        ExtensionArray newExt = new ExtensionArray();

        // for the interface
        itr1 = m_extensions.getInterfaceIterator();
        while (itr1.hasNext()) {
            InterfacesForExtension interfaceObject = (InterfacesForExtension) itr1.next();
            IClientExtension ext = (IClientExtension) interfaceObject.getExtensionObject();
            IToolBarCustomizer temp = ext.getToolBarHandler(data);
            InterfacesForExtension interfaceHold = new InterfacesForExtension(temp);
            interfaceHold.setInterfaces(interfaceObject.getInterfaces());
            newExt.addInterfaceObject(interfaceHold);
        }

        return new CEToolBarCustomizer(newExt);
    }

    public IStatusBarCustomizer getStatusBarHandler() {
        Iterator itr;

        ExtensionArray newExt = new ExtensionArray();

        // Only interface-less extensions are asked. Null is returned when the array reports empty,
        // as it does when there are no such extensions, so callers must handle a missing status
        // bar customizer.
        itr = m_extensions.getNoInterfaceIterator();
        while (itr.hasNext()) {
            IClientExtension ext = (IClientExtension) itr.next();
            newExt.addElement(ext.getStatusBarHandler());
        }

        if (newExt.isEmpty())
            return null;
        else
            return new CEStatusBarCustomizer(newExt);
    }

    public ICustomize getViewCustomizerHandler(IView vi) {
        Iterator itr;
        Iterator itr1;
        ExtensionArray newExt = new ExtensionArray();
        ICustomize exts;
        // Multi-selection views are customized only by interface-bound extensions, and null
        // answers are dropped. For example, three such extensions where one returns null give a
        // CEMultiSelectCustomizer over two handlers.
        if (vi instanceof MultiSelectView) {
            itr1 = m_extensions.getInterfaceIterator();
            while (itr1.hasNext()) {
                InterfacesForExtension interfaceObject = (InterfacesForExtension) itr1.next();
                IClientExtension ext = (IClientExtension) interfaceObject.getExtensionObject();
                exts = ext.getViewCustomizerHandler(vi);
                if (exts != null)
                    newExt.addElement(exts);
            }
            if (newExt.isEmpty())
                return null;
            else
                return new CEMultiSelectCustomizer(newExt);
        }
        // Every other view goes to the interface-less extensions, and their answers are added
        // without a null check.
        itr = m_extensions.getNoInterfaceIterator();
        while (itr.hasNext()) {
            IClientExtension ext = (IClientExtension) itr.next();
            newExt.addElement(ext.getViewCustomizerHandler(vi));
        }
        if (newExt.isEmpty())
            return null;
        else
            return new CEViewCustomizer(newExt);

    }

    public ICommon getCommonHandler() {
        Iterator itr;

        ExtensionArray newExt = new ExtensionArray();

        // Collects the common handlers of the interface-less extensions; the result is null when
        // the array reports empty.
        itr = m_extensions.getNoInterfaceIterator();
        while (itr.hasNext()) {
            IClientExtension ext = (IClientExtension) itr.next();
            newExt.addElement(ext.getCommonHandler());
        }

        if (newExt.isEmpty())
            return null;
        else
            return new CECommon(newExt);
    }

    public void shutdown() {
        // Always throws, so shutdown must not be routed through the integrator.
        throw new RuntimeException("Do not call shutdown directly");
    }

    public void updateViews(IData data, IViewStore vs) {

        Iterator itr;
        // Each interface-less extension in turn may change the same view store. An extension that
        // throws is logged and skipped, and the rest still run.
        itr = m_extensions.getNoInterfaceIterator();
        while (itr.hasNext()) {
            IClientExtension ext = (IClientExtension) itr.next();
            try {
                ext.updateViews(data, vs);
                if (Environment.debug)
                    Debug.write(
                            "Requesting extension to updateViews: " + ext
                                    .getClass());
            } catch (Exception exp) {
                if (Environment.debug)
                    Debug
                            .write("Error in updateViews in extensions");
                Debug.write(exp);

            }
        }

    }

    // adds the property pages for the parent type; every extension of the object is asked,
    // those bound by an interface too (the host's pages come from the extensions it offers)
    public void updatePropertyPages(IData parentData, IPropertyPages pagestore) {
        Iterator itr;
        IClientExtension ext;
        // Walks only the interface-bound list, unlike the other forwarding methods, and each
        // extension adds to the same page store.
        itr = m_extensions.getInterfaceIterator();
        while (itr.hasNext()) {
            ext = (IClientExtension) ((InterfacesForExtension) itr.next()).getExtensionObject();
            try {
                ext.updatePropertyPages(parentData, pagestore);
                if (Environment.debug)
                    Debug.write(
                            "Requesting extension to updatePropertyPages: " + ext
                                    .getClass());
            } catch (Exception exp) {
                if (Environment.debug)
                    Debug.write(
                            "Error in updatePropertyPages in extensions");
                Debug.write(exp);

            }
        }

    }

    public void updateChildVector(IData data, Vector childVector) {
        Iterator itr;
        IClientExtension ext;
        // The same childVector object is handed to each extension in order, so later extensions
        // see what earlier ones added or removed. Failures are logged without the debug message.
        itr = m_extensions.getNoInterfaceIterator();
        while (itr.hasNext()) {
            ext = (IClientExtension) itr.next();
            try {
                ext.updateChildVector(data, childVector);
                if (Environment.debug)
                    Debug.write(
                            "Requesting for updating child Vector: " + ext
                                    .getClass());
            } catch (Exception exp) {
                Debug.write(exp);
            }
        }
    }

    public String getId() {
        // The integrator reports no id and no capabilities of its own.
        return null;
    }

    public PropertySet getCapabilities() {
        return null;
    }

}
