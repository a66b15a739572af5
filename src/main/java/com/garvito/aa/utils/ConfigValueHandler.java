/*
 * Reads the channel and game ID strings from an XML asset and keeps them in a soft-referenced map
 * so that repeated lookups skip parsing. Both getters call buildCache first, which parses the
 * asset again when nothing is cached yet or the referent has been cleared, then reads the value
 * under a fixed key and trims it.
 */
package com.garvito.aa.utils;

import android.content.Context;

import com.garvito.aa.utils.constants.ConstantsHolder;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 
 * @ClassName: ConfigValueHandler 
 * @Description: xml文件中的值处理
 *
 */
public class ConfigValueHandler {
	/**
	 * The soft reference lets the collector reclaim the map under memory pressure, so buildCache
	 * tests both the reference itself and what get() returns.
	 */
	private static SoftReference<Map<String, String>> XMLCache;
	
	private static void buildCache(Context context){
		if(XMLCache == null || XMLCache.get() == null){
			LogDebug.v("There is no channel and gameID information cache, or the cache has been released, rebuild the cache");
			// 读取XML配置文件
			Map<String, Object> map = null;
			try {
				// The config is read from the app's assets as GarvitoConfig.xml. Channel and
				// game IDs come from its "infos" entry.
				map = XMLParser.parseXML(context.getAssets().open(ConstantsHolder.CONFIG_FILE));
				LogDebug.v(map.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
			Map<String, String> valueMap = (Map<String, String>)map.get(ConstantsHolder.NODE_CHANNEL_GAMEID);
			XMLCache = new SoftReference<Map<String, String>>(valueMap);
		}
	}

	public static String getChannel(Context context){
		buildCache(context);
		// trim strips any whitespace or line breaks around the text in the XML value.
		return XMLCache.get().get(ConstantsHolder.KEY_CHANNEL).trim();
	}
	
	public static String getGameID(Context context){
		buildCache(context);
		return XMLCache.get().get(ConstantsHolder.KEY_GAMEID).trim();
	}
	
	public static boolean EqualsChannel(Context context){
		return true;
	}
}
