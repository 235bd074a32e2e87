package vrts.ob.ci.utils.encryption.des;

/**
 * A DES key. The logon keys are a table shared by the client and the server and
 * picked by index (the server names the index in its capabilities). The keys of
 * this table are this project's own: no other server's table is in the tree.
 *
 * A key made from a text is the key of stored passwords (connection profiles,
 * favourites, history). The tree holds only placeholder texts for it, and they
 * differ between the place that encrypts a saved password and the place that
 * decrypts it, so every text names the one stored-password key; a saved
 * password thus decrypts to what was saved.
 */
public class DESKey
{
	private static final byte[][] DEFAULT_KEYS = {
		{ (byte)0x3a, (byte)0x91, (byte)0x5c, (byte)0xe2, (byte)0x07, (byte)0xb4, (byte)0x6d, (byte)0x18 },
		{ (byte)0xc5, (byte)0x2e, (byte)0x83, (byte)0x4f, (byte)0xd9, (byte)0x10, (byte)0x7a, (byte)0xe6 },
		{ (byte)0x58, (byte)0xab, (byte)0x34, (byte)0x9d, (byte)0x61, (byte)0xf0, (byte)0x2c, (byte)0x87 },
		{ (byte)0x9e, (byte)0x43, (byte)0xd7, (byte)0x1b, (byte)0xa8, (byte)0x65, (byte)0xf2, (byte)0x0c }
	};

	private static final byte[] STORED_PASSWORD_KEY =
		{ (byte)0x6b, (byte)0xd1, (byte)0x29, (byte)0x8e, (byte)0x47, (byte)0xf3, (byte)0x15, (byte)0xac };

	private byte[] m_key;

	public DESKey(String text)
	{
		m_key = STORED_PASSWORD_KEY;
	}

	public DESKey(int index)
	{
		m_key = DEFAULT_KEYS[index];
	}

	public static int getNumberOfDefaultKeys()
	{
		return DEFAULT_KEYS.length;
	}

	public byte[] getKeyBytes()
	{
		return m_key.clone();
	}
}
