/*
 * Decodes the server's reply to a capabilities exchange and checks it against the client's own
 * capabilities. fromInputStream fills the server CapabilitiesX from the stream. getCapabilities
 * then compares it with the client CapabilitiesX: a version mismatch throws an XError, an
 * encryption mismatch returns null, and a match returns the server object. The message can only be
 * received, since toOutputStream always throws.
 */
package vrts.ob.ci.compatx.dom;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

public class ExchangeCapabilitiesResponseX implements DOMSerializable {
	private static Logger m_logger = VEALogManager.getInstance().getLogger(
			"vrts.ob.ci.utils", CILogPreferences.getInstance());

	// This is the default server capabilities
	private CapabilitiesX m_capabilities = new CapabilitiesX();

	// This is the default client capabilities
	private CapabilitiesX m_clientCapabilities = new CapabilitiesX();

	/**
	 * The client defaults to version 30 while a fresh CapabilitiesX reports 20, so getCapabilities
	 * throws unless the stream or setClientCapabilities brings the two versions into line.
	 */
	public ExchangeCapabilitiesResponseX() {
		// Set client default version to 3.0
		m_clientCapabilities.setVersion(30L);
	}

	/**
	 * The object is stored as given, so later changes to it through the caller's reference show up
	 * in getCapabilities.
	 */
	protected void setCapabilities(CapabilitiesX p_caps) {
		m_capabilities = p_caps;
	}

	protected void setClientCapabilities(CapabilitiesX p_caps) {
		m_clientCapabilities = p_caps;
	}

	public CapabilitiesX getClientCapabilities() {
		return m_clientCapabilities;
	}

	/**
	 * Versions are checked before encryption, so a response with both a wrong version and a wrong
	 * encryption type throws rather than returning null.
	 */
	public CapabilitiesX getCapabilities() throws XError {
		// Check if client version and server version are matching if not
		// throw an exception.
		if (m_clientCapabilities.getVersion() != m_capabilities.getVersion()) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Client version: "
						+ m_clientCapabilities.getVersion());
				m_logger.log(Level.FINE, "Server version: "
						+ m_capabilities.getVersion());
				m_logger
						.log(Level.FINE,
								"Version for Client is not matching with Server.");
			}

			// The error carries the server version
			Vector m_env = new Vector(1);
			// The server version goes into the error's environment so the message can report it.
			m_env.addElement(new Long(m_capabilities.getVersion()));
			// The error code depends only on the server version. For example, a server at 20 with
			// a client at 30 throws the first code, a server at 10 throws the second, and any
			// other version throws the third.
			if (m_capabilities.getVersion() == 20) {
				throw new XError(-805371894, m_env,
						false);
			} else if (m_capabilities.getVersion() == 10) {
				throw new XError(-805371895, m_env,
						false);
			} else {
				throw new XError(-805371896, m_env, false);
			}
		}
		// Check if client encryption type and server encryption type are
		// matching if not return null.
		if (m_clientCapabilities.getEncryptionType() != m_capabilities
				.getEncryptionType()) {
			if (m_logger.isLoggable(Level.INFO))
				m_logger.log(Level.INFO,
						"Server encryption mechanism is not matching with client.");
			// A null result means the versions matched but the encryption did not, so callers must
			// check for null before using it.
			return null;
		}
		return m_capabilities;
	}

	public void fromInputStream(DOMInputStream p_domInputStream)
			throws DataMarshallException {
		// Reads into the existing server object, replacing its four values; the client
		// capabilities are left unchanged.
		m_capabilities.fromInputStream(p_domInputStream);
	}

	public void toOutputStream(DOMOutputStream p_domOutputStream)
			throws DataMarshallException {
		// Always throws, because this message is only ever read, never written.
		throw new DataMarshallException("This method is not supported");
	}

	public int getDOMObjectType() {
		return ISISPluginX.EXCHANGE_CAPABILITIES_RESPONSE;
	}
}
