/*
 * Turns a string into the lowercase hex form of its MD5 digest.
 */
package com.garvito.aa.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * @ClassName: Encrypter 
 * @Description: 签名工具
 *
 */
public class Encrypter {
	/**
	 * The lowercase hex MD5 of the content's UTF-8 bytes.
	 */
	public static String signByMD5(Context context, String content){
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for(byte b : digest){
				// The mask gives each byte as 0 to 255, e.g. -1 becomes 255 and prints "ff"; %02x
				// pads small values, so 0x0a prints "0a" and all 16 bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is required on every Java platform, so this is rethrown unchecked and callers
			// need no catch.
			throw new IllegalStateException(e);
		}
	}
}
