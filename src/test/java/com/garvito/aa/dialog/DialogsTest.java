/*
 * Opens each anti-addiction dialog in Robolectric and checks its text and buttons. A test first
 * writes the deciding state to preferences, then makes the call that opens a dialog, then finds
 * the showing dialog and its views through the Sdk test helpers by resource id name. pressOk is
 * the shared check that a button closes its dialog and restarts the timer that the open dialog
 * paused.
 */
package com.garvito.aa.dialog;

import static com.garvito.testing.Sdk.dialog;
import static com.garvito.testing.Sdk.text;
import static com.garvito.testing.Sdk.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.garvito.aa.adapters.GarvitoAAAdaptersSDK;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.oops.aa.party.AAPartyPlugins;
import com.garvito.testing.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The anti-addiction dialogs open with the code's text and their buttons work. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private GarvitoAAAdaptersSDK sdk;

    @Before
    public void setUp() {
        // A new activity and adapter for each test; the adapter gets a null listener because these
        // tests look only at dialogs.
        activity = Sdk.freshActivity();
        sdk = new GarvitoAAAdaptersSDK(activity, null);
    }

    /**
     * These three stored values decide which remaining-time dialog opens and what alert text it
     * shows.
     */
    private void store(String verifyStatus, String ageGroup, String alertText) {
        SPValueHandler.setVerifyStatus(activity, verifyStatus);
        SPValueHandler.setAgeGroup(activity, ageGroup);
        SPValueHandler.setDialogAlertText(activity, alertText);
    }

    /** Clicks the dialog's button: it dismisses the dialog and resumes the paused timer. */
    private void pressOk(Dialog d, String buttonId) {
        // The pause is asserted before the click, so a dialog that never paused the timer fails
        // here rather than after the button is pressed.
        assertTrue(Sdk.paused());
        view(d, buttonId).performClick();
        assertFalse(d.isShowing());
        assertFalse(Sdk.paused());
    }

    @Test
    public void remainingTimeUiPromptsTouristsAndMinorsButNotAdults() {
        // Verify status "2" with age group "0" gives the tourist prompt, which joins the stored
        // alert text with a request to complete real-name authentication.
        store("2", "0", "您还可以体验60分钟");
        sdk.showRemainingTimeUI();
        Dialog tourist = dialog();
        assertTrue(text(tourist, "aa_tourists_mode_prompt").contains("您还可以体验60分钟"));
        assertTrue(text(tourist, "aa_tourists_mode_prompt").contains("请尽快完成实名认证"));
        pressOk(tourist, "aa_tourists_mode_ok");

        // Status "0" with age group "2" gives the minor prompt, reached here through the static
        // bridge, which is first initialized with the activity and a null listener.
        store("0", "2", "今日剩余30分钟");
        AAPartyPlugins.initialization(activity, null);
        AAPartyPlugins.showRemainingTimeUI();
        Dialog minor = dialog();
        assertTrue(text(minor, "aa_nonage_mode_prompt").contains("今日剩余30分钟"));
        assertTrue(text(minor, "aa_nonage_mode_prompt").contains("合理安排游戏时间"));
        pressOk(minor, "aa_nonage_ok");

        // Age group "1" gets no prompt at all, so no dialog is showing afterwards.
        store("0", "1", "");
        sdk.showRemainingTimeUI();
        assertNull(dialog());
    }

    @Test
    public void detailInfoShowsTheInstructionsPage() {
        sdk.showCheckDetailInfoUI();
        Dialog d = dialog();
        WebView web = (WebView) view(d, "aa_detail_info_web_view");
        // Robolectric does not render pages, so the web view is checked by the last URL it was
        // asked to load.
        assertEquals("https://www.studio.example/gametimeinstructions", shadowOf(web).getLastLoadedUrl());
        pressOk(d, "aa_detail_info_button");
    }

    @Test
    public void refusedSpendingOpensThePayCheckDialog() {
        store("0", "2", "");
        // Age 7 in age group "2" refuses a price of 6 and opens the pay-check dialog as a side
        // effect.
        SPValueHandler.setAge(activity, 7);
        assertFalse(sdk.isCashLimitedUser(6));
        Dialog d = dialog();
        assertTrue(text(d, "aa_check_pay_note").contains("您暂时无法在游戏内付费"));
        pressOk(d, "aa_id_card_ok");

        // At age 12 the same price of 6 passes and no dialog opens.
        SPValueHandler.setAge(activity, 12);
        assertTrue(sdk.isCashLimitedUser(6));
        assertNull(dialog());
    }

    @Test
    public void idCardDialogShowsTheErrorLineForAWrongLength() {
        AAPartyPlugins.initialization(activity, null);
        // Called on the system SDK directly rather than through the adapter, after the bridge has
        // been initialized.
        com.garvito.aa.system.AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        Dialog d = dialog();
        assertTrue(text(d, "aa_real_name_note").contains("请尽快完成实名认证"));
        View error = view(d, "aa_id_card_toast");
        assertEquals(View.GONE, error.getVisibility());
        ((EditText) view(d, "aa_real_name_username")).setText("张三");
        ((EditText) view(d, "aa_real_name_id_card")).setText("11010120000101123");
        // The number has 17 digits, one short of 18, so submitting shows the error line and the
        // dialog stays open; the error line starts hidden.
        view(d, "aa_id_card_ok").performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(d.isShowing());
    }

    @Test
    public void timeOutDialogButtonFinishesTheActivity() {
        // Opened directly with a null third argument; besides closing itself, its button finishes
        // the activity.
        AntiUserGameTimeOutDialogBuilder.showTimeOutDialog(activity, "今日游戏时间已用完", null);
        Dialog d = dialog();
        assertNotNull(d);
        assertTrue(text(d, "aa_game_timeout_note").contains("今日游戏时间已用完"));
        pressOk(d, "aa_id_card_ok");
        assertTrue(activity.isFinishing());
    }
}
