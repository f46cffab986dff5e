/*
 * Decrypts hex-encoded ciphertext into strings with a symmetric cipher whose key and
 * transformation come from AppLauncher.decode at class load. init fills the static settings only
 * while one of them is still empty. decrypt calls init again first, so a failed first attempt is
 * retried. decrypt then turns the hex into bytes, runs them through doCipher and builds a string
 * with the platform default charset, wrapping every failure in AdDecodeException.
 */
package com.zalratec.s.sdk.common.util;

import android.text.TextUtils;

import com.zalratec.s.sdk.request.AppLauncher;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.exception.AdDecodeException;
import com.zalratec.sdk.view.strategy.ViewIds;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 *  AES算法对称加密
 */
public class AesDecoder {
	private static String secretKey = "";
	static boolean initialized;
	static String transformation = "";
	static String iv = "";

	private static final Object lock = "ase";

	static {
		init();
	}

	private static void init() {
		if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(transformation) || TextUtils.isEmpty(iv)) {
			secretKey = AppLauncher.decode(ViewIds.VIEW_ID_R);
			transformation = AppLauncher.decode(ViewIds.VIEW_ID_S);
			iv = AppLauncher.decode(ViewIds.VIEW_ID_T);
			Logger.d("ase", "init success");
		}else{
			Logger.d("ase", "init alrealy");
		}
	}

	/**
	 * Converts the hex string to bytes and decrypts them with the configured key.
	 *
	 * @param hex
	 * @return
	 * @throws AdDecodeException
	 */
	public static String decrypt(String hex) throws AdDecodeException {
		try {
		 	init();
			byte[] encrypted = AesDecoder.hexToBytes(hex);
			byte[] origData = doCipher(encrypted, secretKey);
			String origin = new String(origData);
			return origin;
		} catch (Exception e) {
			// doCipher returns null on cipher errors, so new String then throws and that failure
			// also lands here. Parse errors from hexToBytes land here as well.
			throw new AdDecodeException(e);
		}
	}

	private static byte[] keyBytes(String keyString) {
		byte[] arrB = keyString != null ? keyString.getBytes() : new byte[24];
		return arrB;

	}

	private static byte[] doCipher(byte[] data, String keyString) {
		try {
			byte[] keyBytes = keyBytes(keyString);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] encrypted = cipher.doFinal(data);
			return encrypted;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static byte[] hexToBytes(String hex) {
		if (hex.length() < 1) {
			// Empty input yields null rather than an empty array.
			return null;
		} else {
			// Two hex digits make one byte, high digit first: "7f" gives 7 * 16 + 15 = 127.
			byte[] result = new byte[hex.length() / 2];
			for (int i = 0; i < hex.length() / 2; i++) {
				int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
				int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
				result[i] = (byte) (high * 16 + low);
			}
			return result;
		}
	}
}
