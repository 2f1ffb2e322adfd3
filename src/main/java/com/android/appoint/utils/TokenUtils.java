/*
 * Builds request signatures: a fixed key, timestamp, method name and optionally a token are joined
 * into a semicolon-separated string, hashed with MD5, and returned as upper-case hex.
 */
package com.android.appoint.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenUtils {

    /**
     * 进行MD5字符串加密
     *
     * @param string 待MD5加密的字符串
     * @return 字符串不可逆算法哈希加密
     */
    public static String MD5(String string) {
        // Returns an empty string if MD5 or UTF-8 is unavailable, and that empty string is then
        // signed as-is by the callers.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        StringBuffer buffer = new StringBuffer("");
        for (byte b : hash) {
            // Bytes are signed, so negatives get 256 added to reach 128..255, always two hex
            // digits; 0..15 get a leading zero, so byte 10 becomes "0a" and byte -1 becomes "ff".
            int i = b;
            if (i < 0) {
                i += 256;
            } else if (i < 16) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(i));
        }
        return buffer.toString();
    }

    /**
     * Same as getSign but without a TOKEN field.
     */
    public static String getSignnotLogin(String metohdName,String time) {

        String stringtoeknSign = "SIGNKEY=" + "SIGN_KEY_PLACEHOLDER" + ";" + "TIMESTAMP=" + time + ";"  + "METHODNAME=" + metohdName + ";";

        return   stringChange(MD5(stringtoeknSign));

    }


    public static String getSign(String metohdName, String token,String time) {

        String stringtoeknSign = "SIGNKEY=" + "SIGN_KEY_PLACEHOLDER" + ";" + "TIMESTAMP=" + time + ";"  + "METHODNAME=" + metohdName + ";"+ "TOKEN=" + token + ";";

        return   stringChange(MD5(stringtoeknSign));

    }


    /**
     * Upper-cases only ASCII a–z and leaves digits untouched, for example "3f9a" becomes "3F9A".
     */
    public static String stringChange(String st) {
        char ch[] = st.toCharArray();
        for (int i = 0; i < st.length(); i++) {
            if (ch[i] >= 'a' && ch[i] <= 'z') {
                ch[i] = (char) (ch[i] - 'a' + 'A');
            }
        }
        return  new String(ch);
    }



}
