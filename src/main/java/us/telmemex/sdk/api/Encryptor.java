/*
 * Encrypts request bodies with AES in CBC mode with PKCS5 padding, using a hex-encoded key fixed
 * at construction, and supplies random 16-byte IVs for it. The output is Base64 text, not raw
 * ciphertext.
 */
package us.telmemex.sdk.api;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import us.telmemex.sdk.utils.HexUtils;

public class Encryptor {

    private static final String ALGORITHM = "AES";
    private static final String ALGORITHM_EXTENDED = "AES/CBC/PKCS5Padding";

    private final byte[] key;
    private final SecureRandom random = new SecureRandom();

    public Encryptor(String key) {
        this.key = HexUtils.hexToBytes(key);
    }

    /**
     * The IV must be 16 bytes, the AES block size, or init fails. Every failure, including a bad
     * key length, is rethrown unchecked. Padding always adds 1 to 16 bytes, so 20 input bytes
     * become 32 cipher bytes before Base64.
     */
    public byte[] encrypt(byte[] data, byte[] iv) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(ALGORITHM_EXTENDED);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            data = cipher.doFinal(data);

            return Base64.encode(data, Base64.DEFAULT);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public byte[] generateInitializationVector() {
        byte[] randomBytes = new byte[16];
        random.nextBytes(randomBytes);
        return randomBytes;
    }
}
