/*
 * Encrypts and decrypts strings with TripleDesUtil and RsaUtil. cryptWithCarrierKey picks a
 * built-in 3DES key by carrier type. encryptWithRsaKey URL-encodes content and 3DES-encrypts it
 * under a caller key, then RSA-encrypts that key with a built-in public key. decryptUrl reverses
 * the 3DES step and the URL encoding, and failures return empty strings instead of throwing.
 */
package com.unicom.xiaowo.crypt;

import android.text.TextUtils;

import com.unicom.xiaowo.tools.SdkLogger;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class CryptoHelper {
	/**
	 * A cryptMode of 0 encrypts and any other value decrypts; carrier types other than 8, 9, 10,
	 * 12 and 14 log a message and return "".
	 */
	public static String cryptWithCarrierKey(String content, int cryptMode, CarrierInfo carrierInfo) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		// 3DES key chosen by carrier type
		String privateKey = "";
		if (carrierInfo.getCarrierType("wo") == 8) {
			privateKey = "<ENCRYPT_KEY_8>";
		} else if (carrierInfo.getCarrierType("wo") == 9) {
			privateKey = "<ENCRYPT_KEY_9>";
		} else if (carrierInfo.getCarrierType("wo") == 10) {
			privateKey = "<ENCRYPT_KEY_10>";
		} else if (carrierInfo.getCarrierType("wo") == 12) {
			privateKey = "<ENCRYPT_KEY_12>";
		} else {
			if (carrierInfo.getCarrierType("wo") == 14) {
				privateKey = "<ENCRYPT_KEY_14>";
			} else {
				SdkLogger.logPublish("no encrypt key found !!!");
				return "";
			}
		}
		if (cryptMode == 0) {
			return TripleDesUtil.encrypt(content, privateKey);
		} else {
			return TripleDesUtil.decrypt(content, privateKey);
		}
	}

	public static String[] encryptWithRsaKey(final String content, final String key) {
		// 返回通信密钥的密文和通信密钥的加密内容。
		final String[] rst = {"", ""};

		try {
			final String rsaCmpayPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxdY09b2nOXpELVC+4Y/8k79Noqdgvb"
					+ "0BhFQmZbSnFScaJdm1rWfLZy43SQ2BSJSyUwWMaq1uu0pAzfOHVR688Y/zpPmD3yVoBIrT"
					+ "L6EIKCA77fmWYJVWzGQ+8hlIRnGT454Ep4MquKYJCv2x+ReBG3mr27+mE4rUvHrmrhsyRG"
					+ "wIDAQAB";
			// The key is RSA-encrypted first, so a failure here leaves both slots as "" and the
			// content is never encrypted.
			rst[1] = URLEncoder.encode(RsaUtil.rsaEncrypt(key, rsaCmpayPublicKey));
			// Content is URL-encoded before encryption so decryptUrl can URL-decode it after
			// decrypting with the same key.
			rst[0] = TripleDesUtil.encrypt(URLEncoder.encode(content), key);
		} catch (Exception e) {
			SdkLogger.logError(e.getMessage());
		}

		return rst;
	}

	public static String decryptUrl(String content, String key) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}

		String decoded = "";
		try {
			String decrypted = TripleDesUtil.decrypt(content, key);
			// TripleDesUtil.decrypt already trims its padding spaces; an exception in either step
			// makes the method return "".
			decoded = URLDecoder.decode(decrypted, "utf-8");
		} catch (Exception e) {
			return "";
		}
		return decoded;
	}
}
