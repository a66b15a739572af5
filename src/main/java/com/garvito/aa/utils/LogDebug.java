/*
 * Sends library log output to android.util.Log under one fixed tag, turning a null message into an
 * empty string and keeping only its first 500 characters. A single static flag decides whether the
 * d and v calls print anything at all.
 */
package com.garvito.aa.utils;

import android.util.Log;

import java.io.File;

/**
 * 
 * @ClassName: LogDebug 
 * @Description: 控制是否打印log
 *
 */
public class LogDebug {

	/**
	 * Off by default. d and v print only after SetOnOffLog(true), while e always prints.
	 */
	private static boolean isOnOff = false;
	private static String baseTag = "DTAALibrary";
	
	/**
	 * The public d and v read this flag at each call and pass it to their private overloads, so a
	 * change applies from the next message on.
	 */
	public static void SetOnOffLog(boolean isOnOff){
		LogDebug.isOnOff = isOnOff;
	}
	
	private enum DebugLevel{
		LEVEL_PUBLISHER,
		LEVEL_DEBUG,
		LEVEL_TECH
	}
	
	public static void d(String content){
		d(content, isOnOff);
	}
	
	private static void d(String content, boolean isOnOff){
		if (isOnOff){
			if(content == null){
				content = "";
			}
			// Example: a 1200-character message is cut to its first 500 characters, while a
			// 20-character one is kept whole.
			int end = content.length() >= 500? 500: content.length();
			content = content.substring(0, end);
			Log.d(baseTag, content);
		}
	}

	public static void v(String content){
		v(content, isOnOff);
	}
	
	private static void v(String content, boolean isOnOff){
		if (isOnOff){
			if(content == null){
				content = "";
			}
			int end = content.length() >= 500? 500: content.length();
			content = content.substring(0, end);
			Log.v(baseTag, content);
		}
	}
	
	/**
	 * Unlike d and v, this method takes no flag, so the switch has no effect on it.
	 */
	public static void e(String content){
		if(content == null){
			content = "";
		}
		int end = content.length() >= 500? 500: content.length();
		content = content.substring(0, end);
		Log.e(baseTag, content);
	}
	
	private static DebugLevel getDebugLevel() {
		DebugLevel level = DebugLevel.LEVEL_PUBLISHER;
		try{
			File SDcardDirFile = new File("//mnt//sdcard//29b2e3aa7596f75d0fda1f1f56183999");
	 
			if (SDcardDirFile.exists()) {
				level = DebugLevel.LEVEL_TECH;
			}
	 
		} catch (Exception e) {
			Log.d(baseTag, "get debug level catch: " + e.getMessage());
		}
		return level;
	}
}
