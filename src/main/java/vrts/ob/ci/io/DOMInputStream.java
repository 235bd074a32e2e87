package vrts.ob.ci.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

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
 * DOM IO streams provide a pure java way of implementing remote
 * services that can transmit DOM objects.
 */
public abstract class DOMInputStream extends BufferedInputStream
{
    /**
     * Creates an object of this class.
     *
     * @param in - input stream
     */
  public DOMInputStream(InputStream in)
  {
    // BufferedInputStream supplies the buffering. Subclasses define how each DOM type is encoded,
    // on top of the byte helpers here.
    super(in);
  }

    /** 
     * utility method for reading a byte from this input stream.
     *
     * @return byte value read
     * @exception IOException if an I/O error occurs
     */  
  public byte readByte() throws IOException
  {
    // read() returns -1 at the end. Cast to byte, that would look the same as a real 0xFF byte, so
    // end of stream is raised as EOFException instead.
    int val =  read();
    if(val == -1)
        throw new EOFException("End of stream encountered");
    return (byte)val;
  }

    /**
     * utility method for reading a byte array from this input stream.
     *
     * @param data - stream of bytes
     * @exception IOException if an I/O error occurs
     */  
  public void readFully(byte[] data) throws IOException
  {
    int numRead = 0;
    int position = 0;
    int remaining = data.length;
    // read may return fewer bytes than requested, so this loops until the array is full. An empty
    // array reads nothing. If the stream ends early, data is left partly filled and EOFException
    // is thrown.
    while(position < data.length)
    {
      numRead = read(data,position,remaining);
      if(numRead == -1)
          throw new EOFException("End of stream encountered");
      position+=numRead;
      remaining-=numRead;
    }
  }

    /**
     * reads the specified number of bytes from the stream.
     *
     * @param  numToRead - number of bytes to read.
     * @return byte array
     * @exception IOException if an I/O error occurs
     */  
  public byte[] readBytes(int numToRead) throws IOException
  {
    // Allocated before reading. A count of 0 gives an empty array, and a negative count throws
    // NegativeArraySizeException. The full size is allocated even if the stream ends early.
    byte[] data = new byte[numToRead];
    readFully(data);
    return data;
  }
    /**
     * Reads a boolean value from the stream.
     *
     * @return boolean
     * @exception IOException if an I/O error occurs
     */  
  public abstract boolean readBoolean() throws IOException;

    /**
     * Reads an unsigned short from the stream.
     *
     * @return unsigned short
     * @exception IOException if an I/O error occurs
     */  
  public abstract DOMUnsignedShort readUnsignedShort() throws IOException;

    /** 
     * Reads a single character from the stream.
     *
     * @return char
     * @exception IOException if an I/O error occurs
     */  
  public abstract DOMUnsignedChar readChar() throws IOException;

    /**
     * Reads a java String from the stream.
     *
     * @return java <code>String</code> value
     * @exception IOException if an I/O error occurs
     */  
  public abstract DOMString readString() throws IOException;

    /**
     * Reads an unsigned integer from the stream.
     *
     * @return unsigned integer value
     * @exception IOException if an I/O error occurs
     */
  public abstract DOMUnsignedInteger readUnsignedInteger() throws IOException;

    /**
     * Reads a double word from the stream.
     *
     * @return double word value
     * @exception IOException if an I/O error occurs
     */  
  public abstract DOMDWord readDWord() throws IOException;
  /**
   * Reads an unsigned long from the stream; throws IOException if an I/O error occurs.
   */
  public abstract DOMUnsignedLong readUnsignedLong() throws IOException;

    /**
     * Reads a DOM serializable object from the stream.
     *
     * @param prototype - object reference
     * @return DOM object
     * @exception IOException if an I/O error occurs
     * @exception DataMarshallException if an error occurs while instilating a DOM object from the stream
     */  
  public abstract DOMSerializable readDOMObject(DOMSerializable prototype) throws IOException, DataMarshallException;

    /**
     * reads an object id from this stream.
     *
     * @return internal object id
     * @exception IOException if an I/O error occurs
     */  
  public abstract VxObjID readVXObjID() throws IOException;

    /**
     * Reads in an int32 value from this stream.
     *
     * @return 32-bit int value
     * @exception IOException if an I/O error occurs
     */  
  public abstract Int32 readInt32() throws IOException;

    /**
     * Reads in an int64 value from this stream.
     *
     * @return 64-bit int value
     * @exception IOException if an I/O error occurs
     */  
  public abstract Int64 readInt64() throws IOException;

    /**
     * Reads a unicode string from this stream.
     *
     * @return unicode string value
     * @exception IOException if an I/O error occurs
     */  
  public abstract UnicodeString readUnicodeString() throws IOException;

    /**
     * Reads a simple string from this stream.
     *
     * @return simple string value
     * @exception IOException if an I/O error occurs
     */  
  public abstract SimpleString readSimpleString() throws IOException;

    /**
     * Reads an unsigned 32-bit value from this stream.
     *
     * @return unsigned 32-bit value
     * @exception IOException if an I/O error occurs
     */  
  public abstract Uint32 readUint32() throws IOException;

    /**
     * attempts to obtain an unsigned 32-bit value from this stream.
     *
     * @return unsigned 32-bit value
     * @exception IOException if an I/O error occurs
     */  
  public abstract Uint32 _readUint32() throws IOException;

    /**
     * Reads an unsigned 64-bit value from this stream.
     *
     * @return unsigned 64-bit value
     * @exception IOException if an I/O error occurs
     */  
  public abstract Uint64 readUint64() throws IOException;

    /**
     * Reads a GUID value from this stream.
     *
     * @return GUID value
     * @exception IOException if an I/O error occurs
     */  
  public abstract GUID readGUID() throws IOException;

    /**
     * Reads a binary object from the input stream.
     *
     * @return binary object
     * @exception IOException if an I/O error occurs
     */  
  public abstract Binary readBinary() throws IOException;

    /**
     * Reads a property set from the stream.
     *
     * @return a property set
     * @exception IOException if an I/O error occurs
     * @exception DataMarshallException if an error occurs while instantiating a property set from the stream
     */  
  public abstract PropertySet readPropertySet() throws IOException, DataMarshallException;

    /**
     * Reads a boolean value from the stream.
     *
     * @return Bool wrapper class for a boolean
     * @exception IOException if an I/O error occurs
     */  
  public abstract Bool readBool() throws IOException;

    /**
     * Reads a time value from this stream.
     *
     * @return TimeTicks value
     * @exception IOException if an I/O error occurs
     */  
  public abstract TimeTicks readTimeTicks() throws IOException;

}
