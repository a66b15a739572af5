/*
 * Reads string settings from an XML asset and serves them through static getters. buildCache
 * parses the asset, keeps only the map found under the infos node, and holds it in a soft
 * reference, so it reparses only when the reference is unset or the map has been reclaimed. Each
 * getter calls buildCache first, then looks up one key and trims whitespace from both ends of the
 * value.
 */
package com.garvito.utils;

import android.content.Context;

import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.XMLParser;
import com.garvito.utils.constants.ConstantsHolder;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

public class ConfigValueHandler {
    /**
     * Held softly so the parsed map may be reclaimed under memory pressure; a null reference and a
     * cleared referent both cause a rebuild.
     */
    private static SoftReference<Map<String,String>> XMLCache;

    public static void buildCache(Context context) {
        if (XMLCache == null || XMLCache.get() == null) {
            LogDebug.v("The cache is not DT config, or the cache has been released. Rebuild the cache.");
            Map<String, Object> XMLMap = null;
            try {
                XMLMap = XMLParser.parseXML(context.getAssets().open(ConstantsHolder.CONFIG_FILE));
                LogDebug.v(XMLMap.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the infos node is kept, and the unchecked cast treats its value as a
            // String-to-String map.
            XMLCache = new SoftReference<>((Map<String, String>) XMLMap.get(ConstantsHolder.NODE_INFOS));
        }
    }

    public static String getChannelID(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_CHANNEL_ID).trim();
    }

    public static String getGameID(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_GAME_ID).trim();
    }

    public static String getWXAppID(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_WX_APP_ID).trim();
    }

    public static String getHYKBAppID(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_HYKB_APP_ID).trim();
    }
    public static String getPangleAdsAppId(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_PANGLE_ADS_APP_ID).trim();
    }
    public static String getPangleAdsInterCode(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_PANGLE_ADS_INTER_CODE).trim();
    }
    public static String getPangleAdsRVCode(Context context) {
        buildCache(context);
        return XMLCache.get().get(ConstantsHolder.KEY_PANGLE_ADS_RV_CODE).trim();
    }
}
