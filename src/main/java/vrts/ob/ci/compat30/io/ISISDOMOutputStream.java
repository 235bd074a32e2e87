/*
 * Each typed writer turns one DOM value type into bytes on the wrapped stream. Values that write
 * themselves receive this stream and call back into its typed writers, so nested values follow the
 * same format. Overloads that take primitives wrap the value first and then call the typed writer.
 */
package vrts.ob.ci.compat30.io;

import java.io.IOException;
import java.io.OutputStream;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedChar;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.lang.dom.DOMUnsignedShort;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * This provides the output stream in DOM related formats; the exact mirror of
 * ISISDOMInputStream. Fixed-size values are written as their toByteArray(),
 * self-delimited ones write themselves.
 */
public class ISISDOMOutputStream extends DOMOutputStream
{
	public ISISDOMOutputStream(OutputStream strm)
	{
		super(strm);
	}

	public void writeBoolean(boolean value) throws IOException
	{
		// A boolean takes one byte, 1 or 0, written straight to the inherited out stream.
		// writeBool instead writes whatever bytes Bool gives.
		out.write(value ? 1 : 0);
	}

	public void writeUnsignedShort(DOMUnsignedShort value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeChar(DOMUnsignedChar value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeString(DOMString value) throws IOException
	{
		// The string gets this stream, so its bytes come from the writers of this class rather
		// than from a format of its own.
		value.toOutputStream(this);
	}

	public void writeUnsignedInteger(DOMUnsignedInteger value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeDWORD(DOMDWord value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeUnsignedLong(DOMUnsignedLong value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeUnsignedLong(long value) throws IOException
	{
		// The long is wrapped first, so writeUnsignedLong(5) writes the same bytes as
		// writeUnsignedLong(new DOMUnsignedLong(5)).
		writeUnsignedLong(new DOMUnsignedLong(value));
	}

	public void writeDOMObject(DOMSerializable object) throws IOException, DataMarshallException
	{
		// The object chooses its own layout and may call writeDOMObject or writePropertySet for
		// nested values; a DataMarshallException it throws passes to the caller unchanged.
		object.toOutputStream(this);
	}

	public void writeVXObjectID(VxObjID value) throws IOException
	{
		// An object id goes on the wire as its GUID bytes alone, so the reading side must read it
		// back as a GUID.
		writeGUID(value.getGUID());
	}

	public void writeInt32(Int32 value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeInt64(Int64 value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeUnicodeString(UnicodeString value) throws IOException
	{
		value.toOutputStream(this);
	}

	public void writeSimpleString(SimpleString value) throws IOException
	{
		value.toOutputStream(this);
	}

	public void writeUint32(Uint32 value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeUint32(int value) throws IOException
	{
		// The int is wrapped in a Uint32, so both overloads produce identical bytes for the same
		// value.
		writeUint32(new Uint32(value));
	}

	public void writeUint64(Uint64 value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeGUID(GUID value) throws IOException
	{
		writeBytes(value.toByteArray());
	}

	public void writeBinary(Binary value) throws IOException
	{
		value.toOutputStream(this);
	}

	public void writePropertySet(PropertySet value) throws IOException, DataMarshallException
	{
		// The property set writes itself through this stream, and so do the properties it holds.
		value.toOutputStream(this);
	}

	public void writeBool(Bool value) throws IOException
	{
		// Bool gives its own byte form here, which can differ from the one-byte layout of
		// writeBoolean.
		writeBytes(value.toByteArray());
	}

	public void writeTimeTicks(TimeTicks value) throws IOException
	{
		writeBytes(value.toByteArray());
	}
}
