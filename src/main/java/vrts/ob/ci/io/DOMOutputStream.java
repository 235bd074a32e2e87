/*
 * Base for DOM value writers: each subclass chooses the byte encoding of each DOM type, while this
 * class passes raw bytes straight to the wrapped stream. Value classes such as Binary and the
 * string types write a length prefix through writeUint32(int) and then their payload through
 * writeBytes, so the two calls land in that order for the reader to parse. DOMStreamFactory builds
 * concrete subclasses by reflection through a constructor taking an OutputStream.
 */
package vrts.ob.ci.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import vrts.ob.ci.dom.PropertySet;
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
 * Writes DOM values; the mirror of DOMInputStream. It does not buffer: every
 * write reaches the underlying stream at once, so a caller may read a
 * ByteArrayOutputStream underneath before flush or close.
 */
public abstract class DOMOutputStream extends FilterOutputStream
{
	public DOMOutputStream(OutputStream out)
	{
		super(out);
	}

	/**
	 * Replaces FilterOutputStream's version, which goes through write(int) one byte at a time;
	 * here the whole range reaches the wrapped stream in one call.
	 */
	public void write(byte[] data, int off, int len) throws IOException
	{
		out.write(data, off, len);
	}

	/**
	 * Writes the whole array with no length prefix, so callers that need a count write it first,
	 * as Binary does. A null array throws NullPointerException.
	 */
	public void writeBytes(byte[] data) throws IOException
	{
		out.write(data, 0, data.length);
	}

	public abstract void writeBoolean(boolean value) throws IOException;

	public abstract void writeUnsignedShort(DOMUnsignedShort value) throws IOException;

	public abstract void writeChar(DOMUnsignedChar value) throws IOException;

	public abstract void writeString(DOMString value) throws IOException;

	public abstract void writeUnsignedInteger(DOMUnsignedInteger value) throws IOException;

	public abstract void writeDWORD(DOMDWord value) throws IOException;

	public abstract void writeUnsignedLong(DOMUnsignedLong value) throws IOException;

	/**
	 * Raw long overload beside the DOMUnsignedLong one; how many bytes it writes is up to the
	 * subclass.
	 */
	public abstract void writeUnsignedLong(long value) throws IOException;

	public abstract void writeDOMObject(DOMSerializable object) throws IOException, DataMarshallException;

	public abstract void writeVXObjectID(VxObjID value) throws IOException;

	public abstract void writeInt32(Int32 value) throws IOException;

	public abstract void writeInt64(Int64 value) throws IOException;

	public abstract void writeUnicodeString(UnicodeString value) throws IOException;

	public abstract void writeSimpleString(SimpleString value) throws IOException;

	public abstract void writeUint32(Uint32 value) throws IOException;

	/**
	 * Int overload used for the byte counts that Binary, DOMString, SimpleString and UnicodeString
	 * write before their payload.
	 */
	public abstract void writeUint32(int value) throws IOException;

	public abstract void writeUint64(Uint64 value) throws IOException;

	public abstract void writeGUID(GUID value) throws IOException;

	public abstract void writeBinary(Binary value) throws IOException;

	public abstract void writePropertySet(PropertySet value) throws IOException, DataMarshallException;

	public abstract void writeBool(Bool value) throws IOException;

	public abstract void writeTimeTicks(TimeTicks value) throws IOException;
}
