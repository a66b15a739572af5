/*
 * Connects a third-party login SDK to a Unity auth listener. initialization stores the activity
 * and listener, registers a user listener for login success, failure and account switch, then
 * initializes the SDK with the configured app id; the init result is only logged. login, run on
 * the UI thread, reports an existing user at once or starts the SDK login flow, whose result
 * returns through the user listener. isLoginUser tracks the session: sendLoginSuccess sets it and
 * publishes the user id and a JSON payload, while loginFailed and logOut clear it.
 */
package com.garvito.oops.auth.party;

import android.app.Activity;

import com.garvito.oops.auth.UnityAuthListener;
import com.garvito.system.DTConstants;
import com.garvito.utils.ConfigValueHandler;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.ToastUtils;
import com.google.gson.Gson;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

public class AuthPartyPlugins {
    private static Activity m_Activity;
    private static UnityAuthListener m_Listener;
    /**
     * Read by isLogin; set only in sendLoginSuccess and cleared in loginFailed and logOut.
     */
    private static boolean isLoginUser = false;

    public static void initialization(Activity mainActivity, UnityAuthListener authListener) {
        m_Activity = mainActivity;
        m_Listener = authListener;

        setInitializationAuth();
    }

    private static void setInitializationAuth() {
        // 设置账号监听，并初始化
        HykbLogin.setUserListener(new HykbUserListener() {
            /**
             * 监听登录成功
             *
             * @param hykbUser 登录用户的信息
             */
            @Override
            public void onLoginSucceed(HykbUser hykbUser) {
                // Both login success and account switch go through sendLoginSuccess, so a switch
                // reaches Unity as a new successful login.
                sendLoginSuccess(hykbUser.getUserId(), hykbUser.getNick());
            }

            /**
             * 监听登录失败
             */
            @Override
            public void onLoginFailed(int code,String msg) {
                loginFailed("onLoginFailed code:" + code + " msg:" + msg);

            }

            /**
             * 监听账号切换
             *
             * @param hykbUser 切换到新用户的信息
             */
            @Override
            public void onSwitchUser(HykbUser hykbUser) {
                sendLoginSuccess(hykbUser.getUserId(), hykbUser.getNick());
            }
        });

        String appID = ConfigValueHandler.getHYKBAppID(m_Activity);
        // The init outcome is written to the log and not forwarded to the Unity listener.
        HykbLogin.init(m_Activity, appID, 0, new HykbV2InitListener() {
            @Override
            public void onSucceed() {
                LogDebug.d("auth initialization success");
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LogDebug.d("auth initialization failed: " + errorCode + "," + msg);
            }
        });
    }

    public static void login() {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取当前登录用户，如果当前没有登录用户则发起登录
                HykbUser hykbUser = HykbLogin.getUser();
                // An existing session is reported without showing login UI; otherwise the result
                // arrives later through the registered user listener.
                if (hykbUser != null) {
                    sendLoginSuccess(hykbUser.getUserId(), hykbUser.getNick());
                } else {
                    HykbLogin.login(m_Activity);
                }
            }
        });
    }

    public static void logOut() {
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared and Unity notified right after requesting logout, without
                // waiting for any logout result.
                isLoginUser = false;
                HykbLogin.logout(m_Activity);
                m_Listener.OnLogOutCallback(false);
            }
        });
    }

    public static boolean isLogin() {
        return isLoginUser;
    }

    private static void loginFailed(String msg) {
        LogDebug.d(msg);
        isLoginUser = false;
        // The user sees a fixed toast while the listener receives the detailed failure text.
        ToastUtils.showToast(m_Activity, "登录异常，请重新登录。");
        m_Listener.OnLoginFailedCallback(msg);
    }

    private static void sendLoginSuccess(String userID , String nickName) {
        LogDebug.d("login success: " + userID + "," + nickName);
        isLoginUser = true;
        Gson gson = new Gson();
        AuthSuccess authInfo = new AuthSuccess();

        // The user id is also written to the shared static DTConstants.USER_ID for use outside
        // this class.
        DTConstants.USER_ID = userID;

        authInfo.userId = userID;
        authInfo.nickName = nickName;
        String json = gson.toJson(authInfo);
        m_Listener.OnLoginSuccessCallback(json);
    }

    public static boolean exit() {
        // Returns false unconditionally.
        return false;
    }
}
