package vrts.util.wizard;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is the class implements resolveEntity() method of the EntityResolver
 * The job of this class is to return the Wizard.dtd as InputSource.
 * This DTD is loaded from the class path
 */
class WizardEntityResolver implements EntityResolver {

	/**
	 * Both ids are ignored, so every external entity resolves to Wizard.dtd from the class path.
	 * Returning null lets the parser fall back to its default resolution.
	 */
	public InputSource resolveEntity(String publicId, final String systemId) throws SAXException, IOException {
		URL u = getClass().getClassLoader().getResource(WizardInfoFactory.WIZARD_DTD);
		if (u == null) {
			return null;
		} else {
			return new InputSource(u.openStream());
		}
	}
}
