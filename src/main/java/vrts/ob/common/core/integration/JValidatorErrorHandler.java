/*
 * SAX error handler that logs each parser report at FINE with its line, system id and message,
 * then throws a SAXException. Warnings, errors and fatal errors all stop the parse this way, so a
 * document is accepted only if the parser reports nothing at all.
 */
package vrts.ob.common.core.integration;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import vrts.ob.ci.utils.logging.VEALogManager;

class JValidatorErrorHandler implements ErrorHandler {
	private Logger m_logger;
	public JValidatorErrorHandler() {
		m_logger = VEALogManager.getLogManager().getLogger("vrts.ob.ci.utils");
	}
	public void warning(SAXParseException e) throws SAXException {
		String logStrig = new String(new StringBuffer().append("**Parsing Warning**\n  Line:    ").append(e.getLineNumber()).append("\n").append("  URI:     ").append(e.getSystemId()).append("\n").append("  Message: ").append(e.getMessage()).toString());
		m_logger.log(Level.FINE, logStrig);
		// The thrown exception carries only a fixed text, so the line and message survive only in
		// the log.
		throw new SAXException(" Error encountered");
	}
	// treat validation errors as fatal
	public void error(SAXParseException e) throws SAXException {
		String logStrig = new StringBuffer().append("**Parsing Error**\n  Line:    ").append(e.getLineNumber()).append("\n").append("  URI:     ").append(e.getSystemId()).append("\n").append("  Message: ").append(e.getMessage()).toString();
		m_logger.log(Level.FINE, logStrig);
		throw new SAXException(" Error encountered");
	}
	public void fatalError(SAXParseException e) throws SAXException {
		String logStrig = new StringBuffer().append("**Parsing Fatal Error**\n  Line:    ").append(e.getLineNumber()).append("\n").append("  URI:     ").append(e.getSystemId()).append("\n").append("  Message: ").append(e.getMessage()).toString();
		m_logger.log(Level.FINE, logStrig);
		// The message differs from the other two handlers, which lets callers tell a fatal report
		// apart.
		throw new SAXException("Fatal Error encountered");
	}
}
