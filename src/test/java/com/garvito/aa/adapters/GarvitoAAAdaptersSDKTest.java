/*
 * Checks the adapter's spending decision against the age group, age and month total stored in
 * preferences. Also checks that its debug switch controls whether the SDK writes to its log tag.
 * Each test builds its own Robolectric activity and an adapter with no listener.
 */
package com.garvito.aa.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.utils.SPValueHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The adapter: the spending check, and the debug log switch. */
@RunWith(RobolectricTestRunner.class)
public class GarvitoAAAdaptersSDKTest {

    /**
     * Stores the three inputs in preferences, then asks the adapter about one purchase price; in
     * these checks true means the purchase is allowed.
     */
    private boolean allowed(Activity activity, GarvitoAAAdaptersSDK sdk, String ageGroup, int age, int monthTotal, int price) {
        SPValueHandler.setAgeGroup(activity, ageGroup);
        SPValueHandler.setAge(activity, age);
        SPValueHandler.SetTotalPurchasePrice(activity, monthTotal);
        return sdk.isCashLimitedUser(price);
    }

    @Test
    public void spendingLimitsFollowAgeAndMonthTotal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarvitoAAAdaptersSDK sdk = new GarvitoAAAdaptersSDK(activity, null);
        // Cases for age group "2": age 7 refuses even 1; age 8 allows 49 but age 15 refuses 50;
        // 150 + 49 = 199 passes while 160 + 41 = 201 fails; age 16 allows 99, age 17 refuses 100;
        // 301 + 99 = 400 passes and 350 + 60 = 410 fails.
        assertEquals(false, allowed(activity, sdk, "2", 7, 0, 1));
        assertEquals(true, allowed(activity, sdk, "2", 8, 0, 49));
        assertEquals(false, allowed(activity, sdk, "2", 15, 0, 50));
        assertEquals(true, allowed(activity, sdk, "2", 15, 150, 49));
        assertEquals(false, allowed(activity, sdk, "2", 15, 160, 41));
        assertEquals(true, allowed(activity, sdk, "2", 16, 0, 99));
        assertEquals(false, allowed(activity, sdk, "2", 17, 0, 100));
        assertEquals(true, allowed(activity, sdk, "2", 17, 301, 99));
        assertEquals(false, allowed(activity, sdk, "2", 17, 350, 60));
        // Age group "1" is allowed 648 on top of 5000 already spent, so no limit appears for it
        // here.
        assertEquals(true, allowed(activity, sdk, "1", 30, 5000, 648));
    }

    @Test
    public void debugLogSwitchTurnsTheSdksDebugLogOnAndOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GarvitoAAAdaptersSDK sdk = new GarvitoAAAdaptersSDK(activity, null);
        // With false, logging stays on and setGameConfig writes one line under the tag; after
        // true, a second setGameConfig adds nothing and the count stays at 1.
        sdk.offLogDebug(false);
        GameTimeBuilder.getInstance().setGameConfig("u1", "1001", "hykb");
        assertEquals("aa game config data: u1 - 1001 - hykb", ShadowLog.getLogsForTag("DTAALibrary").get(0).msg);
        sdk.offLogDebug(true);
        GameTimeBuilder.getInstance().setGameConfig("u2", "1001", "hykb");
        assertEquals(1, ShadowLog.getLogsForTag("DTAALibrary").size());
    }
}
