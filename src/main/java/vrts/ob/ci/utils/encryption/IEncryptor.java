package vrts.ob.ci.utils.encryption;

/**
 * Encrypts a block of bytes.
 */
public interface IEncryptor
{
	public byte[] encrypt(byte[] data);
}
