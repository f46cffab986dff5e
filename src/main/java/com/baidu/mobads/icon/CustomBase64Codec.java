package com.baidu.mobads.icon;

import android.text.TextUtils;

import java.util.Arrays;

import com.baidu.mobads.interfaces.utils.ICodec;

public class CustomBase64Codec implements ICodec {

	private static final byte[] ALPHABET = { '0', 'K', 'a', 'j', 'D', '7', 'A', 'Z', 'c',
															'F', '2', 'Q', 'n', 'P', 'r', '5', 'f', 
															'w', 'i', 'H', 'R', 'N', 'y', 'g', 
															'm', 'u', 'p', 'U', 'T', 'I', 'X', 
															'x', '6', '9', 'B', 'W', 'b', '-', 
															'h', 'M', 'C', 'G', 'J', 'o', '_', 'V', 
															'8', 'E', 's', 'k', 'z', '1', 'Y', 'd', 
															'v', 'L', '3', '4', 'l', 'e', 't', 'q', 'S', 'O' };

	private static final byte[] DECODE_TABLE = new byte[128];

	static {
		Arrays.fill(DECODE_TABLE, (byte) -1);
		for (int i = 0; i < ALPHABET.length; i++) {
			DECODE_TABLE[ALPHABET[i]] = (byte) i;
	    }
	}
	
	private byte[] decodeBytes(String s) {
		if(isInvalid(s)) {
			return null;
		}
		if (s == null || s.length() < 4) 
			return null;
		byte[] result = null;
		if (s.charAt(s.length() - 2) == '$') {
			result = new byte[(s.length() / 4 - 1) * 3 + 1];
		} else if (s.charAt(s.length() - 1) == '$') {
			result = new byte[(s.length() / 4 - 1) * 3 + 2];
		} else {
			result = new byte[(s.length() / 4) * 3];
		}
		int i = 0;
		int j = 0;
		while (i < s.length() - 4) {
			byte A = DECODE_TABLE[s.charAt(i)];
			byte B = DECODE_TABLE[s.charAt(i + 1)];
			byte C = DECODE_TABLE[s.charAt(i + 2)];
			byte D = DECODE_TABLE[s.charAt(i + 3)];

			result[j + 0] = (byte) ((A << 2) | (B >> 4));
			result[j + 1] = (byte) ((B << 4) | (C >> 2));
			result[j + 2] = (byte) ((C << 6) | (D));

			i += 4;
			j += 3;
		}

		if (s.charAt(s.length() - 2) == '$') {
			byte A = DECODE_TABLE[s.charAt(s.length() - 4)];
			byte B = DECODE_TABLE[s.charAt(s.length() - 3)];

			result[result.length - 1] = (byte) ((A << 2) | (B >> 4));
		} else if (s.charAt(s.length() - 1) == '$') {
			byte A = DECODE_TABLE[s.charAt(s.length() - 4)];
			byte B = DECODE_TABLE[s.charAt(s.length() - 3)];
			byte C = DECODE_TABLE[s.charAt(s.length() - 2)];

			result[result.length - 2] = (byte) ((A << 2) | (B >> 4));
			result[result.length - 1] = (byte) ((B << 4) | (C >> 2));
		} else {
			byte A = DECODE_TABLE[s.charAt(s.length() - 4)];
			byte B = DECODE_TABLE[s.charAt(s.length() - 3)];
			byte C = DECODE_TABLE[s.charAt(s.length() - 2)];
			byte D = DECODE_TABLE[s.charAt(s.length() - 1)];

			result[result.length - 3] = (byte) ((A << 2) | (B >> 4));
			result[result.length - 2] = (byte) ((B << 4) | (C >> 2));
			result[result.length - 1] = (byte) (C << 6 | D);
		}
		return result;
	}
	
	private boolean isInvalid(String s) {
		if(s==null) {
			return true;
		}
		byte[] bytes = new byte[s.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) s.charAt(i);
			if (!isValidChar(bytes[i])) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String decode(String c) {
		if (c==null || c.length()<4)
			return null;
		try {
			String result = new String(decodeBytes(c));
			while (result.endsWith("$")) {
				result = result.substring(0, result.length()-1);
			}
			return result;
		} catch (Exception e) {
		}
		return "";
	}
	
	@Override
	public String encode(String c) {
		if (TextUtils.isEmpty(c))
			return "";
		int rs = c.getBytes().length % 3;
		while (rs > 0 && rs < 3) {
			rs++;
			c += "$";
		}
		byte[] bytes = c.getBytes();
		byte[] result = new byte[(bytes.length / 3) * 4];
		int i = 0;
		int j = 0;
		while (i < bytes.length) {
			result[j + 0] = ALPHABET[((bytes[i] & 0xFC) >> 2)];
			result[j + 1] = ALPHABET[(((bytes[i] & 0x03) << 4) + ((bytes[i + 1] & 0xF0) >> 4))];
			result[j + 2] = ALPHABET[(((bytes[i + 1] & 0x0F) << 2) + ((bytes[i + 2] & 0xC0) >> 6))];
			result[j + 3] = ALPHABET[(bytes[i + 2] & 0x3F)];
			i += 3;
			j += 4;
		}
		return new String(result);
	}

	private boolean isValidChar(byte b) {
		// 特殊处理$
		if (b == '$') {
			return true;
		}
		if (b < 0 || b >= 128) 
			return false;
		
		return DECODE_TABLE[b] != -1;
	}
}
