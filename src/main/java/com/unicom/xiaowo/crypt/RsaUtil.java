/*
 * Encrypts a string with an RSA public key supplied as Base64 text of an X.509 key, and returns
 * the ciphertext Base64-encoded.
 */
package com.unicom.xiaowo.crypt;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {

	private static int keySize = 1024;

	/**
	 * Uses the platform default charset for the message bytes. With PKCS#1 padding, input is
	 * limited to the key length in bytes minus 11, so 117 bytes for a 1024-bit key. Random padding
	 * makes each call give a different result for the same input.
	 */
	public static String rsaEncrypt(String messageData, String publicTextKey) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		PublicKey publicKey = parsePublicKey(publicTextKey);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64Util.encode(cipher.doFinal(messageData.getBytes()));
	}

	public static PublicKey parsePublicKey(String publicKeyText) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Malformed or non-RSA key text makes generatePublic throw InvalidKeySpecException, which
		// the method passes on to its caller.
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Util.decode(publicKeyText));
		return KeyFactory.getInstance("RSA").generatePublic(keySpec);
	}
}
