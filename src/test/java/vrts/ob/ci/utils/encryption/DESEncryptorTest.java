package vrts.ob.ci.utils.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import vrts.ob.ci.utils.encryption.des.DESKey;

public class DESEncryptorTest
{
	private static final byte[] SECRET = "user\u0000pass-word 123".getBytes();

	@Test
	public void logonKeysRoundTripInBothModes()
	{
		for (int mode = 1; mode <= 2; mode++)
		{
			DESEncryptor encryptor = new DESEncryptor(mode, new DESKey(DESKey.getNumberOfDefaultKeys() - 1));
			byte[] cipher = encryptor.encrypt(SECRET);
			assertFalse(Arrays.equals(SECRET, Arrays.copyOf(cipher, SECRET.length)));
			assertArrayEquals(SECRET, encryptor.decrypt(cipher));
		}
	}

	@Test
	public void anotherKeyCannotDecrypt()
	{
		byte[] cipher = new DESEncryptor(2, new DESKey(0)).encrypt(SECRET);
		try
		{
			byte[] plain = new DESEncryptor(2, new DESKey(1)).decrypt(cipher);
			assertFalse(Arrays.equals(SECRET, plain));
		}
		catch (IllegalArgumentException expected)
		{
		}
	}

	@Test
	public void savedPasswordDecryptsWhereverItIsRead()
	{
		// The identity saves with one key text and the connection handler reads with another.
		byte[] saved = new DESEncryptor(1, new DESKey("{00000000-0000-0000-0000-000000000000}")).encrypt("secret".getBytes());
		assertArrayEquals("secret".getBytes(), new DESEncryptor(1, new DESKey("{DES-KEY-PLACEHOLDER}")).decrypt(saved));
	}
}
