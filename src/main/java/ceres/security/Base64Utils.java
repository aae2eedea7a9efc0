/*
 * Converts strings to and from a text-safe form: plain Base64 over UTF-8 bytes, or Base64 of bytes
 * passed through SeedAlg under a 12-character key. encryptToString and decryptToString are the
 * entry points; each sets its level to 2, so each routes to encrypt or decrypt with the same
 * built-in key and logs the input and the result. The two directions mirror each other, so text
 * produced by encryptToString is read back by decryptToString.
 */
package ceres.security;

import android.util.Base64;

import ceres.utils.printlog;

import java.io.UnsupportedEncodingException;

public class Base64Utils {
    
	private static final String THIS_FILE = "Base64Utils";
	
    /**
     * Android's DEFAULT flag breaks the output into lines ending in a newline, so callers that
     * need a single line must strip it, as encrypt does.
     */
    public static String encode(String s) throws UnsupportedEncodingException {
        byte[] data = s.getBytes("UTF-8");
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String decode(String s) throws UnsupportedEncodingException {
        return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
    }

    /**
     * Returns an empty string when the key is not exactly 12 characters and null when the cipher
     * or encoding throws, so callers must handle both. Text and key become bytes in the platform
     * default charset, unlike encode.
     */
    public static String encrypt(String source_str, String key) {
    	if(key.length() != 12 ) {
    		printlog.d(THIS_FILE, "key.length() : " + key.length());
    		return "";
    	}
        try {
        	String strTemp = "";
        	String strResult = "";
        	SeedAlg seedAlg = new SeedAlg(key.getBytes());
            strTemp  = Base64.encodeToString(seedAlg.encrypt(source_str.getBytes()), Base64.DEFAULT);
            // Drops the line breaks that DEFAULT inserts, giving one unbroken line of Base64.
            for (int i = 0; i < strTemp.length(); i++) {
            	if (strTemp.charAt(i) == '\n' || strTemp.charAt(i) == '\r') continue;
            	strResult = strResult + strTemp.charAt(i);
            }
            return strResult;
        } catch (Exception ex) {}
		return null;
    }
    
    public static String decrypt(String source_str, String key) {
    	// Same rules as encrypt: an empty string for a bad key length and null on any exception,
    	// such as input that is not valid Base64.
    	if(key.length() != 12 ) return "";
        try {
        	String strTemp = "";
        	String strResult = "";
        	SeedAlg seedAlg = new SeedAlg(key.getBytes());
            strTemp = new String(seedAlg.decrypt(Base64.decode(source_str, Base64.DEFAULT)));
            for (int i = 0; i < strTemp.length(); i++) {
            	// The result ends at the first NUL character, so any zero bytes after the text are
            	// cut off; CR and LF are skipped wherever they occur.
            	if (strTemp.charAt(i) == 0x00){
                 	break;
                } else if (strTemp.charAt(i) == '\n' || strTemp.charAt(i) == '\r'){
                	continue;
                } else {
                	strResult = strResult + strTemp.charAt(i);
                }
            }
            return strResult;
        } catch (Exception ex) {}
		return null;
    }    

    
    public static String decryptToString(String str){
    	String retVal = "";
    	// Fixed at 2, so the Base64-plus-cipher branch runs, and an empty or null result comes
    	// straight from decrypt.
    	int security_level = 2; //default => BASE64 + ALG
		if (security_level == 0){ // bypass	
    		printlog.d(THIS_FILE, "bypass return str 111 : " + str);
    		retVal = str;
    		printlog.d(THIS_FILE, "bypass return str 222 : " + retVal);
    	} else if (security_level == 1) { //BASE64
    		printlog.d(THIS_FILE, "base64 decryption str 111 : " + str);
    		try {
				retVal = decode(str);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		printlog.d(THIS_FILE, "base64 decryption str 222 : " + retVal);
    	} else if (security_level == 2) { //BASE64+a
    		printlog.d(THIS_FILE, "base64+a decryption str 111 : " + str);
    		retVal = decrypt(str, "PLACEHOLDER0");
    		printlog.d(THIS_FILE, "base64+a decryption str 222 : " + retVal);
    	}
    	return retVal;
    }
    
    public static String encryptToString(String str){
    	String retVal = "";    	
    	int security_level = 2; //default => BASE64 + ALG
		if (security_level == 0){ // bypass	
    		printlog.d(THIS_FILE, "bypass return str 111 : " + str);
    		retVal = str;
    		printlog.d(THIS_FILE, "bypass return str 222 : " + retVal);
    	} else if (security_level == 1) { //BASE64
    		printlog.d(THIS_FILE, "base64 encryption str 111 : " + str);
    		try {
				retVal = encode(str);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    		printlog.d(THIS_FILE, "base64 encryption str 222 : " + retVal);
    	} else if (security_level == 2) { //BASE64+a
    		printlog.d(THIS_FILE, "base64+a encryption str 111 : " + str);
    		retVal = encrypt(str, "PLACEHOLDER0");
    		printlog.d(THIS_FILE, "base64+a encryption str 222 : " + retVal);    		
    	}
    	return retVal;
    }
}
