package com.unicom.xiaowo.crypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesUtil {
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	private static final byte[] zeroIv = {0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30};

	/**
	 * build secret key
	 * 
	 * @param secKey input secKey
	 */
	private static SecretKey buildKey(String secKey) {
		byte buf[] = null;
		try {
			buf = md5(secKey).substring(0, 24).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return new SecretKeySpec(buf, "DESede");
	}

	/**
	 * returns 3DES encryption results(by default use UTF-8 charset)
	 * 
	 * @param src the content for encrypting.
	 * @param key encrypt key
	 * @return the encrypted results
	 */
	public static String encrypt(String src, String key) {
		return encryptWithCharset(src, key, "UTF-8");
	}

	/**
	 * returns 3DES decryption results(by default use UTF-8 charset)
	 * 
	 * @param src the content for decrypting.
	 * @param key decrypt key
	 * @return the decrypted results.
	 */
	public static String decrypt(String src, String key) {
		return decryptWithCharset(src, key, "UTF-8");
	}

	/**
	 * returns 3DES encryption results
	 * 
	 * @param src the content for encrypting.
	 * @param key encrypt key
	 * @param charsetName charset name
	 * @return the encrypted results
	 */
	public static String encryptWithCharset(String src, String key, String charsetName) {
		try {
			// 3DES CBC mode 8 bytes aligns.
			byte[] byteSrc;
			if (src.getBytes(charsetName).length % 8 != 0) {
				StringBuffer sbSrc = new StringBuffer(src);
				int alignLen = 8 - src.getBytes(charsetName).length % 8;
				for (int i = 0; i < alignLen; i++) {
					sbSrc.append(' ');
				}
				src = new String(sbSrc);
				byteSrc = src.getBytes(charsetName);
			} else {
				byteSrc = src.getBytes(charsetName);
			}

			String encodeData = Base64Util.encode(doCipher(key, Cipher.ENCRYPT_MODE, null, byteSrc));
			// base64 encode line break characters may cover, remove line break.
			encodeData = encodeData.replaceAll("[\\n\\r]", "");

			return encodeData;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * returns 3DES decryption results
	 * 
	 * @param src the content for decrypting.
	 * @param key decrypt key
	 * @param charsetName charset name
	 * @return the decrypted results.
	 */
	public static String decryptWithCharset(String src, String key, String charsetName) {
		try {
			byte[] bytSrc = Base64Util.decode(src);
			byte[] bytResult = decryptBytes(bytSrc, key);
			return (new String(bytResult, charsetName)).trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * returns encrypted bytes from btsSrc.(without base64)
	 * 
	 * @param btsSrc the content for encrypting.
	 * @param secKey encrypt key.
	 * @return encrypted bytes.
	 */
	public static byte[] encryptBytes(byte[] btsSrc, String secKey) {
		return doCipher(secKey, Cipher.ENCRYPT_MODE, null, btsSrc);
	}

	/**
	 * returns decrypted bytes from btsSrc.(without base64).
	 * 
	 * @param btsSrc the content for decrypting.
	 * @param secKey decrypt key.
	 * @return decrypted bytes.
	 */
	public static byte[] decryptBytes(byte[] btsSrc, String secKey) {
		return doCipher(secKey, Cipher.DECRYPT_MODE, null, btsSrc);
	}

	/**
	 * returns processed bytes(encrypted or decrypted bytes) from src. process mode is specified by mode.
	 * 
	 * @param secKey the key for processing.(encrypting or decrypting)
	 * @param mode Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @param btsIv the CBC iv bytes, or null for the default iv
	 * @param src the content for processing(encrypting or decrypting).
	 * @return processed bytes(encrypted or decrypted bytes)
	 */
	public static byte[] doCipher(String secKey, int mode, byte[] btsIv, byte[] src) {
		SecretKey secretKey = buildKey(secKey);

		IvParameterSpec iv;
		if (btsIv == null) {
			iv = buildIv(zeroIv);
		} else {
			iv = buildIv(btsIv);
		}

		Cipher c;
		try {
			c = Cipher.getInstance("DESede/CBC/NoPadding");
			c.init(mode, secretKey, iv);

			return c.doFinal(src);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String md5(String text) {
		String value = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes("GBK"));
			value = new String(TripleDesUtil.toHex(md.digest()));
		} catch (Exception e) {
		}
		return value;
	}

	public static char[] toHex(byte[] bytes) {
		int nBytes = bytes.length;
		char[] result = new char[2 * nBytes];

		int j = 0;
		for (int i = 0; i < nBytes; ++i) {
			result[j++] = hexDigits[(bytes[i] & 0xF0) >>> 4];
			result[j++] = hexDigits[bytes[i] & 0x0F];
		}
		return result;
	}

	/**
	 * build IvParameterSpec
	 * 
	 * @param iv input iv.
	 * @return IvParameterSpec
	 */
	private static IvParameterSpec buildIv(byte[] iv) {
		return new IvParameterSpec(iv);
	}
}
