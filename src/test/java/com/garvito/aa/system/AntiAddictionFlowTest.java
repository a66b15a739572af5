package com.garvito.aa.system;

import static com.garvito.testing.Sdk.dialog;
import static com.garvito.testing.Sdk.play;
import static com.garvito.testing.Sdk.settle;
import static com.garvito.testing.Sdk.text;
import static com.garvito.testing.Sdk.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.garvito.aa.adapters.GarvitoAAAdaptersSDK;
import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.oops.aa.party.AAPartyPlugins;
import com.garvito.testing.Recorder;
import com.garvito.testing.Sdk;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/** The anti-addiction SDK through both bridges against the game's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionFlowTest {
    /**
     * The card number for the adult path; minorId builds its minor counterpart.
     */
    private static final String ADULT_ID = "110101199001011234";

    private GameServer server;
    private Activity activity;
    private Recorder rec;
    private GarvitoAAAdaptersSDK sdk;

    @Before
    public void setUp() throws Exception {
        // A server per test, stopped in tearDown, so each test sees only its own requests.
        server = GameServer.start();
        activity = Sdk.freshActivity();
        rec = new Recorder();
        sdk = new GarvitoAAAdaptersSDK(activity, rec);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void startTourist() {
        // An empty userId starts a guest session, and the first recorded event must begin with
        // "success:guest".
        sdk.initialization("{\"userId\":\"\",\"gameId\":\"1001\",\"channelId\":\"hykb\"}");
        settle();
        assertTrue(rec.events.get(0).startsWith("success:guest"));
    }

    private static String minorId() {
        // BASIC_ISO_DATE writes the birth date as eight digits, so the number has 6 + 8 + 4 = 18
        // digits, and a birth date exactly 11 years before today keeps the age at 11 whenever the
        // test runs; the stored age is checked to be 11 further down.
        return "110101" + LocalDate.now().minusYears(11).format(DateTimeFormatter.BASIC_ISO_DATE) + "4321";
    }

    /** Fills the open ID-card dialog and submits it; returns that dialog. */
    private Dialog submitIdCard(String name, String number) {
        Dialog d = dialog();
        ((EditText) view(d, "aa_real_name_username")).setText(name);
        ((EditText) view(d, "aa_real_name_id_card")).setText(number);
        view(d, "aa_id_card_ok").performClick();
        settle();
        return d;
    }

    private void verify(String number) {
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        Dialog idCard = submitIdCard("张三", number);
        // A closed ID-card dialog means the number was accepted; badIdNumberShowsTheServersError
        // covers the case where it stays open.
        assertFalse(idCard.isShowing());
    }

    @Test
    public void touristLoginReportsSuccessThenCountsDownEverySecond() {
        startTourist();
        // Login sends exactly one request, queryUserIdCard.php.
        assertEquals("queryUserIdCard.php", server.requests().get(0));
        play(3);
        assertTrue(rec.remaining.size() >= 3);
        int n = rec.remaining.size();
        // The last pushed value must be lower than the one before it, which shows the count falls
        // as play time passes.
        assertTrue(rec.remaining.get(n - 1) < rec.remaining.get(n - 2));
        play(58);
        // After 3 + 58 = 61 seconds, two reportingUserData.php calls have been made, and the
        // remaining time is 3600 - 61 = 3539 both in preferences and from the adapter.
        assertEquals(Arrays.asList("queryUserIdCard.php", "reportingUserData.php", "reportingUserData.php"), server.requests());
        assertEquals(3600 - 61, SPValueHandler.getRemainTimeLength(activity));
        assertEquals(3600 - 61, sdk.remainingTimeInSeconds());
        // Age group 0 and no authentication mark the guest.
        assertEquals(0, sdk.ageGroupOfCurrentUser());
        assertFalse(sdk.isAuthenticated());
    }

    @Test
    public void partyPluginsReadTheConfigAndLogInTheGivenUser() {
        AAPartyPlugins.initialization(activity, rec);
        AAPartyPlugins.anti_addictioning("player-7");
        settle();
        // The bridge records a bare "success", unlike the adapter's event that starts with
        // "success:guest".
        assertEquals(Arrays.asList("success"), rec.events);
        assertEquals("player-7", SPValueHandler.getUserCode(activity));
        play(2);
        // Two seconds of play leave 3600 - 2 = 3598 as the last pushed value.
        assertEquals(3600 - 2, rec.lastRemaining());
        assertEquals(0, AAPartyPlugins.isAdult());
        assertFalse(AAPartyPlugins.authenticatedReady());
    }

    @Test
    public void noNetworkFailsWithNotNetWork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, initialization reports notNetWork and the server log stays
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        sdk.initialization("{\"userId\":\"u1\",\"gameId\":\"1001\",\"channelId\":\"hykb\"}");
        settle();
        assertEquals(Arrays.asList("failed:notNetWork"), rec.events);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void serverRefusalOpensTheRealNameDialog() {
        // An empty gameId makes the server refuse: no listener event is recorded and the real-name
        // dialog opens instead.
        sdk.initialization("{\"userId\":\"u1\",\"gameId\":\"\",\"channelId\":\"hykb\"}");
        settle();
        assertTrue(rec.events.isEmpty());
        assertTrue(text(dialog(), "aa_real_name_note").contains("请尽快完成实名认证"));
    }

    @Test
    public void adultIdCardGivesTheAdultDialogAndUnlimitedTime() {
        startTourist();
        verify(ADULT_ID);
        // After the card is accepted, a second dialog confirms adult status; its button leads to
        // the second success event.
        Dialog adult = dialog();
        assertTrue(text(adult, "aa_real_name_adult_note").contains("您不会受到防沉迷系统时间限制"));
        view(adult, "aa_id_card_ok").performClick();
        assertEquals(2, rec.events.size());
        assertTrue(rec.events.get(1).startsWith("success:guest"));
        assertTrue(sdk.isAuthenticated());
        assertEquals(1, sdk.ageGroupOfCurrentUser());
        // -1 marks unlimited time, and it stays -1 even after the server is stopped and 61 more
        // seconds pass.
        assertEquals(-1, sdk.remainingTimeInSeconds());
        // An adult may spend 648 in a single purchase.
        assertTrue(sdk.isCashLimitedUser(648));

        server.stop();
        play(61);
        assertEquals(-1, sdk.remainingTimeInSeconds());
        assertEquals(-1, rec.lastRemaining());
    }

    @Test
    public void minorIdCardGivesTheMinorDialogAndPurchasesCountTowardTheMonthLimit() {
        startTourist();
        verify(minorId());
        Dialog minor = dialog();
        assertTrue(text(minor, "aa_real_name_nonage_note").contains("您还可以体验60分钟"));
        view(minor, "aa_id_card_ok").performClick();
        assertTrue(rec.events.get(1).startsWith("success:guest"));
        assertTrue(sdk.isAuthenticated());
        assertEquals(2, sdk.ageGroupOfCurrentUser());
        assertEquals(11, SPValueHandler.getAge(activity));
        // Just after verification most of the hour is left, more than 3500 seconds.
        assertTrue(sdk.remainingTimeInSeconds() > 3500);

        for (int i = 0; i < 4; i++) {
            // Four reported purchases of 45 add up to 180 in preferences; with the age 8 to 15
            // limit traced in the adapter test, 180 + 20 = 200 passes and 180 + 21 = 201 fails.
            sdk.reportCashLimitedPurchased(45);
            settle();
        }
        assertEquals(180, SPValueHandler.getTotalPurchasePrice(activity));
        assertTrue(sdk.isCashLimitedUser(20));
        assertFalse(sdk.isCashLimitedUser(21));
    }

    @Test
    public void badIdNumberShowsTheServersError() {
        startTourist();
        AntiAddictionSystemSDK.showRealNameAuthenticateUI(activity);
        // The server rejects this number: its message fills the error line, the dialog stays open
        // and the user stays unauthenticated.
        Dialog d = submitIdCard("张三", "110101199013451234");
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, view(d, "aa_id_card_toast").getVisibility());
        assertEquals("身份证号码无效，请重新输入", text(d, "aa_id_card_toast"));
        assertFalse(sdk.isAuthenticated());
    }

    @Test
    public void touristsHourEndsInTheIdCardDialog() {
        startTourist();
        // After 3590 seconds, 10 of the hour remain and no dialog is open; 80 more seconds run
        // past zero, the count stops at 0 rather than going negative, and the ID-card dialog opens
        // with the hour-used text.
        play(3590);
        assertTrue(Sdk.dialog() == null);
        play(80);
        assertEquals(0, sdk.remainingTimeInSeconds());
        assertEquals(0, rec.lastRemaining());
        Dialog d = dialog();
        assertNotNull(d);
        assertTrue(text(d, "aa_real_name_note").contains("您已体验达到1小时"));
    }

    @Test
    public void minorsUsedUpTimeEndsInTheTimeOutDialog() {
        startTourist();
        verify(minorId());
        // Closes the minor confirmation dialog before time runs; 3700 seconds exceed the allowance
        // seen above 3500, so the time-out dialog opens, and its button finishes the activity.
        view(dialog(), "aa_id_card_ok").performClick();
        play(3700);
        Dialog d = dialog();
        assertNotNull(d);
        assertTrue(text(d, "aa_game_timeout_note").contains("您今日的游戏时间已用完"));
        view(d, "aa_id_card_ok").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsTheCountAndResumeRestartsIt() {
        AAPartyPlugins.initialization(activity, rec);
        AAPartyPlugins.anti_addictioning("player-8");
        settle();
        play(5);
        AAPartyPlugins.pause();
        // gameRunTime is static, so it is read directly; while paused, 30 seconds must change
        // neither it nor the number of pushed values, and after resume both must grow again.
        long counted = GameTimeBuilder.gameRunTime;
        int pushed = rec.remaining.size();
        play(30);
        assertEquals(counted, GameTimeBuilder.gameRunTime);
        assertEquals(pushed, rec.remaining.size());
        AAPartyPlugins.resume();
        play(5);
        assertTrue(GameTimeBuilder.gameRunTime > counted);
        assertTrue(rec.remaining.size() > pushed);
    }
}
