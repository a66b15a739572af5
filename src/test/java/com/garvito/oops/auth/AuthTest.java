/*
 * Tests the sign-in bridge: login, a cached repeat login, logout, an account switch raised from
 * inside the login SDK, and a failed login that shows a toast. setUp logs out of HykbLogin before
 * each test because its state is static and outlives a test, and then initializes the bridge with
 * a fresh Calls log. Successful sign-ins are checked through the JSON in the
 * OnLoginSuccessCallback entry and through DTConstants.USER_ID, which other bridges read. The last
 * tests check that the failure toast shows both with and without a view, and when first used from
 * a thread with no Looper.
 */
package com.garvito.oops.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garvito.aa.utils.ToastUtils;
import com.garvito.oops.auth.party.AuthPartyPlugins;
import com.garvito.system.DTConstants;
import com.garvito.testing.Calls;
import com.garvito.testing.Sdk;
import com.garvito.testing.ToastWithView;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sign-in through AuthPartyPlugins over the HykbLogin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private Activity activity;
    private Calls calls;

    @Before
    public void setUp() {
        activity = Sdk.freshActivity();
        // Logging out before the new Calls is made keeps a sign-in left over from an earlier test
        // out of this test's log.
        HykbLogin.logout(activity);
        calls = new Calls();
        AuthPartyPlugins.initialization(activity, calls.as(UnityAuthListener.class));
    }

    private void goOffline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void loginSignsInThenLogOutSignsOut() throws Exception {
        AuthPartyPlugins.login();
        Sdk.idle();
        String success = calls.log.get(0);
        assertTrue(success.startsWith("OnLoginSuccessCallback"));
        // The callback argument is the JSON between the first '{' and the last '}', for example
        // {"userId":"42","nickName":"player0042"}.
        JSONObject json = new JSONObject(success.substring(success.indexOf('{'), success.lastIndexOf('}') + 1));
        assertEquals(HykbLogin.getUser().getUserId(), json.getString("userId"));
        assertEquals(HykbLogin.getUser().getNick(), json.getString("nickName"));
        // The bridge copies the user id into DTConstants.USER_ID, which the purchase orders later
        // send as user_id.
        assertEquals(json.getString("userId"), DTConstants.USER_ID);
        assertTrue(AuthPartyPlugins.isLogin());

        goOffline();
        AuthPartyPlugins.login();
        Sdk.idle();
        // While offline, a second login answers with exactly the same success entry, so an
        // existing sign-in is reused rather than fetched again.
        assertEquals(success, calls.log.get(1));

        AuthPartyPlugins.logOut();
        Sdk.idle();
        // The logout callback carries false as its single argument.
        assertEquals("OnLogOutCallback[false]", calls.log.get(2));
        assertFalse(AuthPartyPlugins.isLogin());
        // Once signed out, exit answers false.
        assertFalse(AuthPartyPlugins.exit());
    }

    @Test
    public void switchingAccountsSignsInTheNewUser() {
        AuthPartyPlugins.login();
        Sdk.idle();
        // The SDK's listener is read from its private static field, so a switch can be raised as
        // if the SDK itself had reported it.
        HykbUserListener sdkListener = ReflectionHelpers.getStaticField(HykbLogin.class, "userListener");
        // The switch takes effect at once, with no looper idle, as the following checks show.
        sdkListener.onSwitchUser(new HykbUser("42", "player0042"));
        assertEquals("42", DTConstants.USER_ID);
        assertTrue(AuthPartyPlugins.isLogin());
        // Index 1, because the first login's success entry is at index 0.
        assertEquals("OnLoginSuccessCallback[{\"userId\":\"42\",\"nickName\":\"player0042\"}]", calls.log.get(1));
    }

    @Test
    @Config(shadows = ToastWithView.class)
    public void failedLoginShowsAToastAndReportsTheCode() {
        goOffline();
        AuthPartyPlugins.login();
        Sdk.idle();
        assertEquals("登录异常，请重新登录。", ShadowToast.getTextOfLatestToast());
        // An offline login fails with code 2002, and the failure is not counted as a sign-in.
        assertTrue(calls.log.get(0).startsWith("OnLoginFailedCallback[onLoginFailed code:2002 msg:"));
        assertFalse(AuthPartyPlugins.isLogin());
    }

    /** Apps that target SDK 30 or later get text toasts without a view, as Robolectric's are. */
    @Test
    public void failedLoginToastShowsWithoutAView() {
        goOffline();
        AuthPartyPlugins.login();
        Sdk.idle();
        assertEquals("登录异常，请重新登录。", ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric keeps ToastUtils' class initializer callable: it runs here as a first use off the main thread would. */
    @Test
    public void toastCanFirstBeShownFromAThreadWithoutALooper() throws Exception {
        Thread thread = new Thread(() -> {
            // Rerunning the class initializer on this thread makes the first use of ToastUtils
            // happen off the main thread.
            ReflectionHelpers.callStaticMethod(ToastUtils.class, "__staticInitializer__");
            ToastUtils.showToast(activity, "登录异常，请重新登录。");
        });
        thread.start();
        thread.join();
        // After the thread ends, idling the main looper lets any toast posted from the thread be
        // shown before the check.
        Sdk.idle();
        assertEquals("登录异常，请重新登录。", ShadowToast.getTextOfLatestToast());
    }
}
