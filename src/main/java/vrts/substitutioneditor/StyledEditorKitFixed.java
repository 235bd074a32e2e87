/*
 * Styled editor kit whose view factory gives section elements a BoxViewFixed laid out top to
 * bottom and hands every other element to StyledEditorKit's own factory.
 */
package vrts.substitutioneditor;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

class StyledEditorKitFixed extends StyledEditorKit {
    private ViewFactory myFactory = new StyledViewFactoryFixed();

    public ViewFactory getViewFactory() {
        return myFactory;
    }

    public View useStdViewFactory (Element elem)
    {
        // super.getViewFactory() reaches the inherited factory; calling getViewFactory() here
        // would return myFactory and recurse without end.
        return super.getViewFactory().create(elem);
    }

    class StyledViewFactoryFixed implements ViewFactory {
        public View create(Element elem) {
            String kind = elem.getName();
            if (kind != null) {
                if (kind.equals(AbstractDocument.SectionElementName)) {
                    return new BoxViewFixed(elem, View.Y_AXIS);
                }
            }

            // everything else uses the standard styled views
            return useStdViewFactory(elem);
        }
    }
}
