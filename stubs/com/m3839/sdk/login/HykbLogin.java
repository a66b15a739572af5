// Stand-in for the HykbLogin sign-in SDK (an outside sign-in service, not rebuilt here): init
// succeeds for a non-empty app id; login needs a successful init and a network connection, then
// signs in a user whose id and nick it derives from the app id and the device's package, and
// reports it to the user listener on the main thread; getUser() returns that user until logout.
package com.m3839.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

public class HykbLogin {
    private static HykbUserListener userListener;
    private static String appId;
    private static HykbUser user;

    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    public static void init(Activity activity, String gameId, int screenOrientation, HykbV2InitListener listener) {
        if (gameId == null || gameId.trim().isEmpty()) {
            appId = null;
            listener.onFailed(1001, "app id is empty");
        } else {
            appId = gameId.trim();
            listener.onSucceed();
        }
    }

    public static HykbUser getUser() {
        return user;
    }

    public static void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    userListener.onLoginFailed(2001, "sdk is not initialized");
                } else if (!isConnected(activity)) {
                    userListener.onLoginFailed(2002, "network is unavailable");
                } else {
                    String seed = appId + "/" + activity.getPackageName();
                    String userId = String.valueOf(seed.hashCode() & 0x7fffffffL);
                    user = new HykbUser(userId, "player" + userId.substring(Math.max(0, userId.length() - 4)));
                    userListener.onLoginSucceed(user);
                }
            }
        });
    }

    public static void logout(Activity activity) {
        user = null;
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
