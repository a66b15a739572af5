/*
 * Resolves resource IDs by name at run time through Resources.getIdentifier, searching the app's
 * own package, so the library can reach its layouts, views, styles and drawables without compiled
 * constants. Each typed helper only fixes the type string passed on.
 */
package com.garvito.aa.utils;

import android.content.Context;

/**
 * 
 * @ClassName: IdentifierGetter 
 * @Description: 获取resource各个id的工具类
 *
 */
public class IdentifierGetter {
	public static int getIdentifier(Context context, String identifierName, String defType){
		// getIdentifier returns 0 when no resource has this name and type, so callers must treat 0
		// as not found.
		return context.getResources().getIdentifier(identifierName, defType, context.getPackageName());
	}
	
	public static int getLayoutIdentifier(Context context, String identifierName){
		return getIdentifier(context, identifierName, "layout");
	}
	
	public static int getIDIdentifier(Context context, String identifierName){
		return getIdentifier(context, identifierName, "id");
	}
	
	public static int getStyleIdentifier(Context context, String identifierName){
		return getIdentifier(context, identifierName, "style");
	}
	
	/**
	 * 
	 * @Title: getDrawableIdentifier 
	 * @Description: 获取drawable下id
	 * @param @param context
	 * @param @param identifierName
	 * @param @return
	 * @return int
	 */
	public static int getDrawableIdentifier(Context context, String identifierName){
		return getIdentifier(context, identifierName, "drawable");
	}
}
