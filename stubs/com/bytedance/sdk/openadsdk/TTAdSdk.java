// Stand-in for the Pangle ad SDK's entry point (an outside ad service, not rebuilt here): init keeps
// the app id, start succeeds for a non-empty id with a network connection and fails otherwise.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TTAdSdk {
    private static Context context;
    private static TTAdConfig config;
    private static TTAdManager adManager;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.context = context.getApplicationContext();
        TTAdSdk.config = config;
        adManager = null;
    }

    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "app id is empty");
        } else if (!isConnected(context)) {
            callback.fail(-8, "no network connection");
        } else {
            adManager = new TTAdManager();
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
