/*
 * Tells whether the device has a connected active network, as reported by the connectivity system
 * service.
 */
package com.garvito.aa.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * @ClassName: NetworkStatusHandler 
 * @Description: 网络状态判断
 *
 */
public class NetworkStatusHandler {
	/**
	 * True while the active network is connected.
	 */
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline, so a test that sets the
		// active network to null gets false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
