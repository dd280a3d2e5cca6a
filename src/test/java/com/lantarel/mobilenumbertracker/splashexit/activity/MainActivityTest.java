/*
 * Checks the home screen. On start it shows its tiles and hides the native ad card when no ad
 * arrives, and it asks for CALL_PHONE only when that permission is not granted. Each of fourteen
 * tiles starts its own screen, and the data-usage tile opens a Settings screen, or toasts when
 * that screen cannot be resolved. Every test builds the home activity afresh with setup() and
 * reads started intents and permission requests through its shadow.
 */
package com.lantarel.mobilenumbertracker.splashexit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.Compass_menu.Compass_menu_activity;
import com.lantarel.mobilenumbertracker.appcontent.audiomanager.Audio_manager_activity;
import com.lantarel.mobilenumbertracker.appcontent.bank.Bank_service_activity;
import com.lantarel.mobilenumbertracker.appcontent.callblocker.CallBlockMainActivity;
import com.lantarel.mobilenumbertracker.appcontent.callinfo.Caller_info_activity;
import com.lantarel.mobilenumbertracker.appcontent.contactlist.ContactActivity;
import com.lantarel.mobilenumbertracker.appcontent.deviceinfo.device_info;
import com.lantarel.mobilenumbertracker.appcontent.locationinfo.currentaddress.CurrentAddressActivity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.isd.ISD_Codes_List;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber.CallerActivity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.std.STD_Codes_List;
import com.lantarel.mobilenumbertracker.appcontent.rechargeplan.RechargeDetailActivity;
import com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail.SimCardActivity;
import com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode.UssdCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithTilesAndHidesTheAdCardWhenNoAdComes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs any ad result posted during start before the card's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btncompass).getVisibility());
        // GONE rather than INVISIBLE, so the empty card takes up no space.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
    }

    @Test
    public void asksForCallPhoneOnlyWhenItIsNotGranted() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request names exactly one permission.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The grant is recorded on the application before a second activity is built, because the
        // first one has already made its request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // null means the new activity made no permission request at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Each pair holds a tile id and the activity class that tile's click must start; taps
        // happen in this order.
        Object[][] tiles = {
                {R.id.btnnumlocator, CallerActivity.class},
                {R.id.btncurrentadd, CurrentAddressActivity.class},
                {R.id.btnbank, Bank_service_activity.class},
                {R.id.btnstdcode, STD_Codes_List.class},
                {R.id.btnisdcode, ISD_Codes_List.class},
                {R.id.btncontactlist, ContactActivity.class},
                {R.id.btncallblocker, CallBlockMainActivity.class},
                {R.id.btnsim, SimCardActivity.class},
                {R.id.btnsussd, UssdCode.class},
                {R.id.btnrecharge, RechargeDetailActivity.class},
                {R.id.btncallinfo, Caller_info_activity.class},
                {R.id.btndeviceinfo, device_info.class},
                {R.id.btnaudio, Audio_manager_activity.class},
                {R.id.btncompass, Compass_menu_activity.class},
        };
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idled once before tapping, so nothing still pending from start competes with the taps.
        ShadowLooper.idleMainLooper();
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent from its own tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Compared by class name, since each started intent names its component explicitly.
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void dataUsageOpensSettingsOrShowsNotSupportedWhereSettingsLacksTheScreen() {
        // Granted, so that no permission request is among the started activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btndatause).performClick();
        // The intent names a specific Settings activity, which Robolectric records without
        // resolving it while activity checks are off.
        assertEquals("com.android.settings.Settings$ConnectionsSettingsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Unresolvable intents throw, as on a device whose Settings lacks that screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This time startActivity throws, and the screen catches the exception and shows a toast.
        activity.findViewById(R.id.btndatause).performClick();
        assertEquals("Not Supported!!", ShadowToast.getTextOfLatestToast());
        // No intent is recorded for the failed start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
