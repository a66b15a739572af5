package com.garvito.aa.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 
 * @ClassName: PackageInfoGetter 
 * @Description: 获取应用包信息
 *
 */
public class PackageInfoGetter {
	/**
	 * The versionName of the running package, or "" when the package manager cannot tell it.
	 */
	public static String getAppVersionName(Context context){
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
