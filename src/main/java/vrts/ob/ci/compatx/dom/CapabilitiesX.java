package vrts.ob.ci.compatx.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class CapabilitiesX implements DOMSerializable {

	// Constants for encryption types
	public final static int NO_ENCRYPTION = 0;
	public final static int XOR_ENCRYPTION = 1;
	public final static int DES_ENCRYPTION = 2;

	// Constants for authentication type
	public final static int NATIVE_AUTHENTICATION = 0;

	private DOMUnsignedLong m_version = new DOMUnsignedLong(20L);
	private DOMUnsignedLong m_encryptionType = new DOMUnsignedLong(
			(long) XOR_ENCRYPTION);
	private DOMUnsignedLong m_compressionType = new DOMUnsignedLong();
	private DOMUnsignedLong m_authorizationType = new DOMUnsignedLong(1L);

	private static Logger m_logger = VEALogManager.getInstance().getLogger(
			"vrts.ob.ci.utils", CILogPreferences.getInstance());

	public CapabilitiesX() {
		// Initialize with default capabilities
	}

	// Accessors and mutators
	public void setVersion(long p_version) {
		m_version = new DOMUnsignedLong(p_version);
	}

	public long getVersion() {
		return m_version.longValue();
	}

	public long getEncryptionType() {
		return m_encryptionType.longValue();
	}

	public long getCompressionType() {
		return m_compressionType.longValue();
	}

	public long getAuthorizationType() {
		return m_authorizationType.longValue();
	}

	public void fromInputStream(DOMInputStream p_domInputStream)
			throws DataMarshallException {
		try {
			// Get ISIS version
			m_version = p_domInputStream.readUnsignedLong();
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "ISIS Version: " + m_version);

			// Get data type i.e. size of encryption type
			m_encryptionType = p_domInputStream.readUnsignedLong();
			// Do nothing with above value as it is not being used.
			m_encryptionType = p_domInputStream.readUnsignedLong();
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Encryption type: " + m_encryptionType);

			// Get data type i.e. size of compression type
			m_compressionType = p_domInputStream.readUnsignedLong();
			// Do nothing with above value as it is not being used.
			m_compressionType = p_domInputStream.readUnsignedLong();
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Compression type: "
						+ m_compressionType);

			// Get data type i.e. size of authorization type
			m_authorizationType = p_domInputStream.readUnsignedLong();
			// Do nothing with above value as it is not being used.
			m_authorizationType = p_domInputStream.readUnsignedLong();
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Authorization type: "
						+ m_authorizationType);
		} catch (Exception ex) {
			throw new DataMarshallException("Failed un-marshall CapabilitiesX.");
		}
	}

	public void toOutputStream(DOMOutputStream p_domOutputStream)
			throws DataMarshallException {
		try {
			// Write ISIS version as normalized unsigned long
			p_domOutputStream.writeUnsignedLong(m_version);

			// Write data type which is size of version
			p_domOutputStream.writeUnsignedLong(0L);

			// Write the encryption type
			p_domOutputStream.writeUnsignedLong(m_encryptionType);

			// Write data type which is size of encryption type
			p_domOutputStream.writeUnsignedLong(0L);

			// Write the compression type
			p_domOutputStream.writeUnsignedLong(m_compressionType);

			// Write data type which is size of compression type
			p_domOutputStream.writeUnsignedLong(0L);

			// Write the authorization type
			p_domOutputStream.writeUnsignedLong(m_authorizationType);

		} catch (Exception ex) {
			throw new DataMarshallException("Failed to marshall CapabilitiesX.");
		}
	}

	public int getDOMObjectType() {
		return ISISPluginX.CAPABILITIES;
	}
}
