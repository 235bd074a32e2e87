package vrts.clientserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

final class ConduitClientHelper
{
	private static final int CHUNK_SIZE = 8192;

	/**
	 * Reads exactly length bytes, waiting until all of them arrive. A stream that ends early or a
	 * read timeout becomes a ConduitException. A length of zero returns an empty array without
	 * consuming input.
	 */
	private static byte[] read(InputStream stream, int length)
		throws ConduitException, IOException
	{
		if(length < 0)
			throw new ConduitException("invalid message length: " + length);
		// Grow the buffer as data actually arrives, rather than trusting
		// the announced length up front.
		ByteArrayOutputStream buf =
			new ByteArrayOutputStream(Math.min(length, CHUNK_SIZE));
		byte[] chunk = new byte[Math.min(length, CHUNK_SIZE)];
		int offset = 0, next = 0;
		for(;;)
		{
			try
			{
				next = stream.read(chunk, 0,
					Math.min(chunk.length, length - offset));
			}
			catch(InterruptedIOException ex)
			{
				throw new ConduitException("read timed-out");
			}
			if(next < 0)
				throw new ConduitException("unexpected end-of-stream");
			buf.write(chunk, 0, next);
			offset += next;
			if(offset == length)
				break;
			// Otherwise, give some other thread a chance to produce some
			// data for us (ie. it's not 'over yet'), and not thrash the cpu
			// too badly.
			try
			{
				Thread.sleep(50);
			}
			catch(InterruptedException ex)
			{
				Thread.currentThread().interrupt();
				InterruptedIOException iex =
					new InterruptedIOException("read interrupted");
				iex.bytesTransferred = offset;
				throw iex;
			}
		}
		return buf.toByteArray();
	}

	static byte[] readResponse(InputStream stream)
		throws ConduitException, IOException
	{
		// The four-byte prefix is big-endian, so 00 00 01 02 gives 258. A prefix with the top bit
		// set gives a negative length, which read rejects.
		byte[] buf = read(stream, 4);
		int length = 0;
		// Input is big-endian.
		for(int loop = 0; loop <= 3; loop++)
			length = (length << 8) | (buf[loop] & 0xff);
		// Now read and return the actual message payload
		return read(stream, length);
	}

	static void writeRequest(DataOutputStream stream, String recipient,
		byte[] payload)
		throws IOException
	{
		// The recipient goes first as a length-prefixed modified UTF-8 string; replies carry only
		// the length and payload.
		stream.writeUTF(recipient);
		// We need to write the length as 4 bytes.
		// We need to write it big-endian.
		int length = payload.length;
		byte[] lengthBytes = new byte[4];
		for(int loop = 3; loop >= 0; loop--)
		{
			lengthBytes[loop] = (byte)(length & 0xff);
			length >>>= 8;
		}
		stream.write(lengthBytes);
		stream.write(payload);
		// Flush so the request reaches the peer before the caller blocks waiting for the reply.
		stream.flush();
	}
}
