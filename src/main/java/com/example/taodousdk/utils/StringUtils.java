/*
 * Two string helpers: random lowercase alphanumeric text, and the lowercase hex MD5 digest of a
 * string.
 */
package com.example.taodousdk.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Random;

public class StringUtils {

    /**
     * 生成随机字符串
     */
    public static String randomString(int length) {
        // Each character is drawn uniformly from 36 lowercase letters and digits; a length of 0 or
        // less returns an empty string.
        Random rd = new Random();
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            char tem = str.charAt(rd.nextInt(str.length()));
            sb.append(tem);
        }
        return sb.toString();
    }

    /**
     * md5加密
     */
    public static String md5(String content) {
        // Null or empty input returns an empty string, as does a missing MD5 algorithm.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            MessageDigest tMD5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte ms[] = tMD5.digest(content.getBytes());
            String md5Vule = "";
            for (byte m : ms) {
                // m & 0xff maps the signed byte to 0-255, and single digits get a leading zero, so
                // byte 0x0A becomes "0a" and the result has 32 hex characters.
                String s =  Integer.toHexString(m&0xff);
                if (s.length() == 1){
                    s = "0"+s;
                }
                md5Vule += s;
            }
            return md5Vule;
        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

}
