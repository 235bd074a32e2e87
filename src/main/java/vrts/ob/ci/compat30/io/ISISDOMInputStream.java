package vrts.ob.ci.compat30.io;

import java.io.IOException;
import java.io.InputStream;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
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
 * This provides the input stream in DOM related formats.
 */

public  class ISISDOMInputStream extends DOMInputStream
{
    /**
     * Shared result object for _readUint32. Every call overwrites and returns this same instance,
     * so a caller must take the value out before the next _readUint32 call on this stream.
     */
    private Uint32 m_Uint32Object;

    /**
     * Constructs an DOM-based input stream. 
     * 
     * @param strm the input stream which will be the source of information
     */
    public ISISDOMInputStream(InputStream strm)
    {
        super(strm);
        // Created once per stream. readUint32 never touches it; only _readUint32 uses it.
        m_Uint32Object = new Uint32();
    }

    /**
     * Reads a boolean object from the input stream
     * 
     * @return the boolean object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public boolean readBoolean() throws IOException
    {
        // Consumes exactly one byte, and any nonzero value, not only 1, reads as true. readBool
        // instead consumes Bool's own size.
        return (readByte() != 0);
    }

    /**
     * Reads a DOMUnsignedShort object from the input stream
     * 
     * @return the DOMUnsignedShort object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public DOMUnsignedShort readUnsignedShort() throws IOException
    {
        DOMUnsignedShort result = new DOMUnsignedShort();
        // Fixed-size read: the byte count comes from a fresh instance's getSize(), so this
        // consumes exactly that many bytes and the next read starts right after them. The other
        // fixed-size readers below follow the same pattern.
        result.fromByteArray(readBytes(result.getSize()));
        return result;
    }

    /**
     * Reads a DOMUnsignedChar object from the input stream
     * 
     * @return the DOMUnsignedChar object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public DOMUnsignedChar readChar() throws IOException
    {
        DOMUnsignedChar result = new DOMUnsignedChar();
        result.fromByteArray(readBytes(result.getSize()));
        return result;
    }

    /**
     * Reads a DOMString object from the input stream
     * 
     * @return the DOMString object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public DOMString readString() throws IOException
    {
        DOMString result = new DOMString();
        // Variable-length value: the string reads its own content from this stream, so DOMString
        // decides how many bytes are consumed, not this method.
        result.fromInputStream(this);
        return result;
    }

    /**
     * Reads a DOMUnsignedInteger object from the input stream
     * 
     * @return the DOMUnsignedInteger object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public DOMUnsignedInteger readUnsignedInteger() throws IOException
    {
        DOMUnsignedInteger result = new DOMUnsignedInteger();
        result.fromByteArray(readBytes(result.getSize()));
        return result;
    }

    /**
     * Reads a DOMDWord object from the input stream
     * 
     * @return the DOMDWord object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public DOMDWord readDWord() throws IOException
    {
        DOMDWord result = new DOMDWord();
        result.fromByteArray(readBytes(result.getSize()));
        return result;
    }

    /**
     * Reads a DOMUnsignedLong object from the input stream
     * 
     * @return the DOMUnsignedLong object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public DOMUnsignedLong readUnsignedLong() throws IOException
    {
        DOMUnsignedLong result = new DOMUnsignedLong();
        result.fromByteArray(readBytes(result.getSize()));
        return result;
    }

    /**
     * Deserializes the DOMSerializable object from the input stream
     * 
     * @param object the DOMSerializable object to be read from this input stream
     * @return the DOMSerializable object which has been read from the stream
     * 
     * @throws IOException when an error occurs while reading from the stream
     * @throws DataMarshallException when there is an error while streaming data over 
     */
    public DOMSerializable readDOMObject(DOMSerializable object) throws IOException, DataMarshallException
    {
        // Fills the caller's instance in place and returns that same reference. A null object
        // fails with a NullPointerException before anything is read.
        object.fromInputStream(this);
        return object;
    }

    /**
     * Reads a VXObjectID object from the input stream
     * 
     * @return the VXObjectID object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public VxObjID readVXObjID() throws IOException
    {
        // The object ID is built directly from a GUID, so it consumes the same number of bytes as
        // readGUID.
        GUID guid2Read = readGUID();
        return new VxObjID(guid2Read);
    }

    /**
     * Reads a Int32 object from the input stream
     * 
     * @return the Int32 object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Int32 readInt32() throws IOException
    {
        Int32 int32 = new Int32();
        int32.fromByteArray(readBytes(int32.getSize()));
        return int32;
    }

    /**
     * Reads a Int64 object from the input stream
     * 
     * @return the Int64 object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Int64 readInt64() throws IOException
    {
        Int64 int64 = new Int64();
        int64.fromByteArray(readBytes(int64.getSize()));
        return int64;
    }

    /**
     * Reads a UnicodeString object from the input stream
     * 
     * @return the UnicodeString object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public UnicodeString readUnicodeString() throws IOException
    {
        UnicodeString unicodeString = new UnicodeString();
        // As with readString, UnicodeString itself decides how many bytes are consumed.
        unicodeString.fromInputStream(this);
        return unicodeString;
    }

    /**
     * Reads a SimpleString object from the input stream
     * 
     * @return the SimpleString object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public SimpleString readSimpleString() throws IOException
    {
        SimpleString simpleString = new SimpleString();
        simpleString.fromInputStream(this);
        return simpleString;
    }

    /**
     * Reads a Uint32 object from the input stream
     * 
     * @return the Uint32 object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Uint32 readUint32() throws IOException
    {
        // Returns a new instance on every call, unlike _readUint32. Use this one when the value
        // must outlive the next read.
        Uint32 uint32 = new Uint32();
        uint32.fromByteArray(readBytes(uint32.getSize()));
        return uint32;
    }

    /**
     * Reads a Uint32 object from the input stream
     * 
     * @return the Uint32 object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Uint32 _readUint32() throws IOException
    {
        // Consumes the same bytes as readUint32; only the returned object differs.
        byte [] bytes = readBytes(m_Uint32Object.getSize());
        m_Uint32Object.fromByteArray(bytes);
        return m_Uint32Object;
    }

    /**
     * Reads a Uint64 object from the input stream
     * 
     * @return the UInt64 object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Uint64 readUint64() throws IOException
    {
        Uint64 uint64 = new Uint64();
        uint64.fromByteArray(readBytes(uint64.getSize()));
        return uint64;
    }

    /**
     * Reads a GUID object from the input stream
     * 
     * @return the GUID object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public GUID readGUID() throws IOException
    {
        GUID guid = new GUID();
        guid.fromByteArray(readBytes(guid.getSize()));
        return guid;
    }

    /**
     * Reads a Binary object from the input stream
     * 
     * @return the Binary object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Binary readBinary() throws IOException
    {
        Binary binary = new Binary();
        // Binary reads its own length and content, so the stream position afterwards depends on
        // the data.
        binary.fromInputStream(this);
        return binary;
    }

    /**
     * Reads a PropertySet object from the input stream
     * 
     * @return the PropertySet object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     * @throws DataMarshallException when there is an error while streaming data over 
     */
    public PropertySet readPropertySet() throws IOException, DataMarshallException
    {
        PropertySet propertySet = new PropertySet();
        // PropertySet reads itself from this stream, so a DataMarshallException can come from its
        // contents as well as an IOException from the stream.
        propertySet.fromInputStream(this);
        return propertySet;
    }

    /**
     * Reads a Bool object from the input stream
     * 
     * @return the Bool object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public Bool readBool() throws IOException
    {
        Bool result = new Bool();
        result.fromByteArray(readBytes(result.getSize()));
        return result;
    }

    /**
     * Reads a TimeTicks object from the input stream
     * 
     * @return the TimeTicks object from the input stream 
     * @throws IOException when an error occurs while reading from the stream
     */
    public TimeTicks readTimeTicks() throws IOException
    {
        TimeTicks ticks = new TimeTicks();
        ticks.fromByteArray(readBytes(ticks.getSize()));
        return ticks;
    }
}
