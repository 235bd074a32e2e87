/*
 * Wraps a serializable payload in a framed packet. On the wire it writes a header string, then the
 * payload length, data type, message id and result word, then the payload bytes, and finally a
 * footer string. To send, toOutputStream first serializes the payload into a memory buffer so its
 * length can be written ahead of the bytes. To receive, fromInputStream reads the same fields in
 * the same order and collects exactly that many payload bytes in bounded chunks. It then decodes
 * them into the payload object, which must be a PacketDataX. Any failure in either direction is
 * rethrown as a DataMarshallException.
 */
package vrts.ob.ci.compatx.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compatx.dom.ISISPluginX;
import vrts.ob.ci.compatx.dom.PacketDataX;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class UCLPacketX implements DOMSerializable {
	private static final String UCL_HEADER_STRING = "\r\n--#UCL_DATA_HAED#--";
	private static final String UCL_FOOTER_STRING = "\r\n--#UCL_DATA__END#--";
	private static final int READ_CHUNK_SIZE = 8192;

	private static Logger m_logger = VEALogManager.getInstance().getLogger(
			"vrts.ob.ci.utils", CILogPreferences.getInstance());

	private DOMUnsignedLong m_dataType;
	private DOMUnsignedLong m_messageId;
	private DOMDWord m_result;
	private DOMSerializable m_data;

	/**
	 * Receiving form: the header fields start empty and are replaced by fromInputStream; the given
	 * object becomes the target that the payload is decoded into.
	 */
	public UCLPacketX(DOMSerializable p_data) {
		if (p_data == null)
			throw new IllegalArgumentException(
					"Null data type to receive not allowed");

		m_dataType = new DOMUnsignedLong();
		m_messageId = new DOMUnsignedLong();
		m_result = new DOMDWord();
		m_data = p_data;
	}

	/**
	 * Sending form: the result word starts as a new default DOMDWord, since only received packets
	 * carry a meaningful result.
	 */
	public UCLPacketX(long p_dataType, int p_messageId, DOMSerializable p_data) {
		if (p_data == null)
			throw new IllegalArgumentException(
					"Null data type to receive not allowed");

		m_dataType = new DOMUnsignedLong(p_dataType);
		m_messageId = new DOMUnsignedLong(p_messageId);
		m_result = new DOMDWord();
		m_data = p_data;
	}

	/**
	 * Returns the field itself, which fromInputStream swaps for a newly read object.
	 */
	public DOMUnsignedLong getMessageId() {
		return m_messageId;
	}

	public long getSendDataType() {
		return m_dataType.longValue();
	}

	public Object getData() {
		return m_data;
	}

	public int getErrorCode() {
		return m_result.intValue();
	}

	// ----------- DOMSerializable implementation
	public void fromInputStream(DOMInputStream p_domInputStream)
			throws DataMarshallException {
		// Fields are read in exactly the order toOutputStream writes them, so changing either
		// method requires changing the other to match. The header string is read but its contents
		// are not checked.
		try {
			DOMString m_header = null;
			m_header = new DOMString();
			m_header = p_domInputStream.readString();
			DOMUnsignedLong m_recievedDataLength = null;
			m_recievedDataLength = new DOMUnsignedLong();
			m_recievedDataLength = p_domInputStream.readUnsignedLong();
			m_dataType = p_domInputStream.readUnsignedLong();
			m_messageId = p_domInputStream.readUnsignedLong();
			m_result = p_domInputStream.readDWord();

			long dataLength = m_recievedDataLength.longValue();
			// The length arrives as an unsigned long but is used as an array size, so anything
			// above Integer.MAX_VALUE (for example 3,000,000,000) or below zero is rejected before
			// the cast.
			if (dataLength < 0 || dataLength > Integer.MAX_VALUE)
				throw new DataMarshallException(
						"Invalid UCLPacketX data length.");
			// When the length is zero, no bytes are read and a one-byte zero array is handed to
			// the decoder instead.
			byte[] m_data = new byte[1];
			if (dataLength != 0)
				m_data = readData(p_domInputStream, (int) dataLength);
			// The footer is consumed before the payload is decoded, so the outer stream is already
			// past the whole packet when decoding starts.
			DOMString footer = null;
			footer = new DOMString();
			footer = p_domInputStream.readString();
			DOMInputStream m_domStream = DOMStreamFactory
					.getDefaultDOMInputStream(new ByteArrayInputStream(m_data));
			// The payload object must be a PacketDataX; any other type fails the cast and is
			// reported as a marshalling failure.
			PacketDataX m_packetData = (PacketDataX) this.m_data;
			// The result is set before decoding so the payload has the packet's error code while
			// it reads itself.
			m_packetData.setResult(m_result.intValue());
			m_packetData = (PacketDataX) m_domStream
					.readDOMObject(m_packetData);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "UCLPacket2 is unmarshalled.");
		} catch (Exception ex) {
			throw new DataMarshallException("Failed to un-marshall UCLPacketX.");
		}
	}

	public void toOutputStream(DOMOutputStream p_domOutputStream)
			throws DataMarshallException {
		try {
			DOMString m_headerData = null;
			m_headerData = new DOMString(UCL_HEADER_STRING);
			p_domOutputStream.writeString(m_headerData);
			// The payload is serialized into memory first because its byte count must be written
			// before the bytes themselves.
			ByteArrayOutputStream m_streamData = new ByteArrayOutputStream();
			DOMOutputStream m_domOutputStream = DOMStreamFactory
					.getDefaultDOMOutputStream(m_streamData);
			m_domOutputStream.writeDOMObject(m_data);
			// Bytelevel marshalling of all the class members of UCLPacketX

			p_domOutputStream.writeUnsignedLong(m_streamData.size());
			// The data type, message id and result follow the length, matching the read order in
			// fromInputStream.
			p_domOutputStream.writeUnsignedLong(m_dataType);
			p_domOutputStream.writeUnsignedLong(m_messageId);
			p_domOutputStream.writeDWORD(m_result);
			p_domOutputStream.writeBytes(m_streamData.toByteArray());
			DOMString m_footerData = null;
			m_footerData = new DOMString(UCL_FOOTER_STRING);
			p_domOutputStream.writeString(m_footerData);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "UCLPacket2 is marshalled.");
		} catch (Exception ex) {
			throw new DataMarshallException("Failed to marshall UCLPacketX.");
		}
	}

	public int getDOMObjectType() {
		return ISISPluginX.UCL_PACKET;
	}

	/**
	 * Reads up to p_length bytes, asking for at most 8192 at a time and subtracting however many
	 * actually arrive. For example, 20000 bytes are requested as 8192, 8192 and 3616. A null or
	 * empty chunk ends the loop with an exception, so a stalled stream cannot cause an endless
	 * loop.
	 */
	private static byte[] readData(DOMInputStream p_domInputStream,
			int p_length) throws Exception {
		// The initial buffer is capped at one chunk, so a large declared length does not reserve
		// that much memory before any data has arrived.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(
				p_length, READ_CHUNK_SIZE));
		int remaining = p_length;
		while (remaining > 0) {
			byte[] chunk = p_domInputStream.readBytes(Math.min(remaining,
					READ_CHUNK_SIZE));
			if (chunk == null || chunk.length == 0)
				throw new DataMarshallException("Incomplete UCLPacketX data.");
			buffer.write(chunk, 0, chunk.length);
			remaining -= chunk.length;
		}
		return buffer.toByteArray();
	}
}
