/*
 * A box view that, before replacing child views, detaches every ComponentView found in the
 * outgoing views, descending through composite views, so the Swing components they host are
 * removed as well.
 */
package vrts.substitutioneditor;

import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.CompositeView;
import javax.swing.text.Element;
import javax.swing.text.View;

class BoxViewFixed extends BoxView {
    public BoxViewFixed(Element elem, int axis) {
	super(elem, axis);
    }

    /**
     * Setting a ComponentView's parent to null removes its component from the text component.
     */
    void removeComponents(View v) {
        for (int i = 0; i < v.getViewCount(); i++) {
            View c = v.getView(i);
            if (c instanceof ComponentView) {
                c.setParent (null);
            }
            else if (c instanceof CompositeView) {
                removeComponents(c);
            }
        }
    }


    /**
     * Detaching runs on the outgoing views before super.replace drops them.
     */
    public void replace(int offset, int length, View[] views) {
        for (int i = offset; i < offset+length; i++) {
	        removeComponents(getView(i));
        }
        super.replace(offset, length, views);
    }
}
