/*
 * Builds a request packet with the client's own output stream and reads it back with a fresh
 * packet, as the receiving end would. It also reads a hand-written error reply that has no
 * payload. The first test wraps an ISISOperation in an OperationRequest30, then in a PacketData30,
 * then in a UCLPacket. It checks that the send data type, message id, data type, operation numbers
 * and operation values all survive the trip.
 */
package vrts.ob.ci.compat30.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.compat30.dom.ISISPlugin;
import vrts.ob.ci.compat30.dom.OperationRequest30;
import vrts.ob.ci.compat30.dom.PacketData30;
import vrts.ob.ci.compat30.io.ISISDOMInputStream;
import vrts.ob.ci.compat30.io.ISISDOMOutputStream;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A request packet as the client sends it is read back the way the other end reads it.
 */
public class UCLPacketTest
{
	/**
	 * Runs once for the class, so the plugin is attached before either test builds or reads a
	 * packet.
	 */
	@BeforeClass
	public static void attachPlugin()
	{
		new ISISPlugin().attach(null);
	}

	private static UCLPacket read(byte[] bytes) throws Exception
	{
		// The packet starts around an empty PacketData30 and gets a connection before
		// fromInputStream fills both from the bytes.
		UCLPacket packet = new UCLPacket(new PacketData30());
		packet.setConnection(new UCLSocketConnection(null, "127.0.0.1"));
		packet.fromInputStream(new ISISDOMInputStream(new ByteArrayInputStream(bytes)));
		return packet;
	}

	@Test
	public void operationRequestPacketRoundTrip() throws Exception
	{
		VxObjID object = new VxObjID(new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30b}"));
		GUID iface = new GUID("{3A998F90-0AF5-11d4-ABB5-00C04F87C098}");
		PropertySet input = new PropertySet();
		input.insert("GUIDCount", new Uint32(25), 0L);
		ISISOperation operation = new ISISOperation(0, 8001);
		operation.setOperationValue("ObjectId", object);
		operation.setOperationValue("InterfaceId", iface);
		operation.setOperationValue("InputPropertySet", input);
		operation.setOperationValue("OperationFlag", new Uint32(1));
		OperationRequest30 request = new OperationRequest30();
		request.setOperation(operation);
		PacketData30 data = new PacketData30(7);
		data.setData(request);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The asserts below show how the UCLPacket arguments map: 2 comes back from
		// getSendDataType and 5 as the message id, while the PacketData30 keeps data type 7.
		new ISISDOMOutputStream(bytes).writeDOMObject(new UCLPacket(2, 5, data));
		UCLPacket packet = read(bytes.toByteArray());

		assertEquals(2L, packet.getSendDataType());
		assertEquals("5", packet.getMessageId().toString());
		assertEquals(0, packet.getErrorCode());
		PacketData30 got = (PacketData30)packet.getData();
		assertEquals(7, got.getDataType());
		ISISOperation back = (ISISOperation)((OperationRequest30)got.getData()).getOperation();
		assertEquals(0, back.getMajor());
		assertEquals(8001, back.getMinor());
		assertEquals(object, back.getOperationValue("ObjectId"));
		assertEquals(iface, back.getOperationValue("InterfaceId"));
		// The input property set is compared by value: the Uint32 of 25 inserted above must come
		// back equal.
		assertEquals(new Uint32(25), back.getInputPropertySet().getProperty("GUIDCount").getValue());
	}

	@Test
	public void errorReplyWithoutPayloadKeepsOnlyTheResult() throws Exception
	{
		// What a server sends for a refused request: result set, no payload.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ISISDOMOutputStream out = new ISISDOMOutputStream(bytes);
		// The fields are written one by one between the head and end strings; the 9 below comes
		// back as the message id.
		out.writeString(new vrts.ob.ci.lang.dom.DOMString("\r\n--#UCL_DATA_HEAD#--"));
		out.writeUnsignedLong(0);
		out.writeUnsignedLong(0);
		out.writeUnsignedLong(1);
		out.writeUnsignedLong(9);
		// The same negative value must come back from getErrorCode.
		out.writeDWORD(new vrts.ob.ci.lang.dom.DOMDWord(-805371901));
		out.writeString(new vrts.ob.ci.lang.dom.DOMString("\r\n--#UCL_DATA__END#--"));

		UCLPacket packet = read(bytes.toByteArray());

		// isOk is expected to be true even though the error code is nonzero, so reading the packet
		// and the result it carries are checked separately.
		assertTrue(packet.isOk());
		assertEquals(-805371901, packet.getErrorCode());
		assertEquals("9", packet.getMessageId().toString());
		assertNull(((PacketData30)packet.getData()).getData());
	}
}
