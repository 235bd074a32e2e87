package vrts.ob.ci.utils.encryption;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import vrts.ob.ci.utils.encryption.des.DESKey;

/**
 * DES with PKCS5 padding, in ECB (mode 1) or CBC with a zero IV (mode 2).
 * A failure, such as decrypting with another key than the one that encrypted,
 * throws IllegalArgumentException.
 */
public class DESEncryptor implements IEncryptor
{
	private int m_mode;
	private DESKey m_key;

	public DESEncryptor(int mode, DESKey key)
	{
		m_mode = mode;
		m_key = key;
	}

	public byte[] encrypt(byte[] data)
	{
		return run(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data)
	{
		return run(Cipher.DECRYPT_MODE, data);
	}

	private byte[] run(int direction, byte[] data)
	{
		try
		{
			SecretKeySpec key = new SecretKeySpec(m_key.getKeyBytes(), "DES");
			Cipher cipher;
			if (m_mode == 2)
			{
				cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
				cipher.init(direction, key, new IvParameterSpec(new byte[8]));
			}
			else
			{
				cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				cipher.init(direction, key);
			}
			return cipher.doFinal(data);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("DES " + (direction == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed: " + e);
		}
	}
}
