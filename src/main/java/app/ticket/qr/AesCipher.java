/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns the result as Base64. encrypt
 * prepends 16 random hex characters to the text. It uses the first 32 hex characters of the
 * secret's SHA-256 digest as the key and another 16 random hex characters as the IV. The cipher
 * and the key and IV buffers are instance fields that every call reuses and overwrites.
 */
package app.ticket.qr;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCipher {
    private Cipher cipher;
    /**
     * A fixed 32-byte buffer that encryptBytes fills before building the key spec; iv is its
     * 16-byte counterpart.
     */
    private byte[] key;
    private byte[] iv;
    private Charset charset;
    public AesCipher() {
        try {
            this.cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.key=new byte[32];
            this.iv=new byte[16];
            this.charset=StandardCharsets.UTF_8;

        } catch(Throwable e) {
            // Checked exceptions from Cipher.getInstance pass through unchanged.
            throw sneakyThrow(e);
        }
    }


    // Utility method to derive a key from a string
    private String deriveKey(String password, int keyLength) {
        try {
            MessageDigest digest=MessageDigest.getInstance("SHA-256");
            digest.update(password.getBytes(charset));
            byte[] derivedKey=digest.digest();
            StringBuilder hexKey=new StringBuilder();
            int length=derivedKey.length;
            for(int index=0; index < length; ++index) {
                byte b=derivedKey[index];
                // %02x on a Byte prints a negative value as its unsigned value, so each byte adds
                // exactly two characters.
                hexKey.append(String.format("%02x", b));
            }
            // SHA-256 gives 32 bytes, which is 64 hex characters; with keyLength 32 the first 32
            // characters are kept, and their UTF-8 bytes fill the 32-byte key exactly.
            return keyLength > hexKey.toString().length() ? hexKey.toString() : hexKey.toString().substring(0, keyLength);
        } catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Encrypts the text with AES/CBC using the given key and IV strings
    private byte[] encryptBytes(String plainText, String keyString, String ivString) {
        try {
            byte[] keyBytes=keyString.getBytes(charset);
            // At most 32 key bytes and 16 IV bytes are copied, so longer strings are cut.
            int keyLength=keyBytes.length > key.length ? key.length : keyBytes.length;
            ivString.getBytes(charset);
            byte[] ivBytes = ivString.getBytes(StandardCharsets.UTF_8);
            int ivLength=ivBytes.length > iv.length ? iv.length : ivBytes.length;

            // Copy keyBytes and ivBytes to key and iv arrays
            System.arraycopy(keyBytes, 0, key, 0, keyLength);
            System.arraycopy(ivBytes, 0, iv, 0, ivLength);

            SecretKeySpec secretKey=new SecretKeySpec(key, "AES");
            IvParameterSpec ivSpec=new IvParameterSpec(iv);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey, ivSpec);

            return cipher.doFinal(plainText.getBytes(charset));
        } catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private String randomHex() {
        SecureRandom random=new SecureRandom();
        byte[] bytes=new byte[16];
        random.nextBytes(bytes);
        StringBuilder hexString=new StringBuilder();
        for(int index=0; index < 16; ++index) {
            byte b=bytes[index];
            hexString.append(String.format("%02x", b));
        }
        // The 32 hex characters are cut to 16, so only the first 8 random bytes appear; as ASCII
        // these 16 characters give exactly 16 IV bytes.
        return 16 > hexString.toString().length() ? hexString.toString() : hexString.toString().substring(0, 16);
    }

    public String encrypt(String plaintext, String secret) {
        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks.
        return Base64.encodeToString(encryptBytes(randomHex() + plaintext, deriveKey(secret, 32), randomHex()), 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable leaves here unchecked; the RuntimeException
        // return type lets callers write throw sneakyThrow(e) to end a path.
        throw (T) thrown;
    }
}
