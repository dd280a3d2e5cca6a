/*
 * Tests the call blocker screen and its phone-state receiver. The screen adds and removes numbers
 * in the stored list, which getBlockedNumbers reads and addBlockedNumber writes. The receiver is
 * found through the manifest and must end only ringing calls from listed numbers.
 * CountingTelecomManager replaces Robolectric's TelecomManager shadow only in the receiver test,
 * which zeroes its static counter before sending broadcasts.
 */
package com.lantarel.mobilenumbertracker.appcontent.callblocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallBlockMainActivityTest {

    /** Robolectric's endCall does nothing, so this one counts the calls. */
    @Implements(TelecomManager.class)
    public static class CountingTelecomManager extends ShadowTelecomManager {
        /**
         * Static so the test can read it without the shadow instance. It builds up across tests,
         * so the test sets it to 0 before use.
         */
        static int ends;

        @Implementation
        @Override
        public boolean endCall() {
            ends++;
            // Returning true reports that the call was ended.
            return true;
        }
    }

    /**
     * The same context goes to the static list helpers and to the receiver, so both work on one
     * stored list.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    private CallBlockMainActivity start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btncallblocker).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CallBlockMainActivity.class, next).setup().get();
    }

    @Test
    public void addsANumberAndAsksForThePhonePermissions() {
        CallBlockMainActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_number)).setText("9876543210");
        activity.findViewById(R.id.btn_add).performClick();

        ListView list = activity.findViewById(R.id.lv_blocked);
        assertEquals("9876543210", list.getAdapter().getItem(0));
        assertTrue(CallBlockMainActivity.getBlockedNumbers(application).contains("9876543210"));
        // Adding a number triggers a request for these three permissions, and the array must match
        // in this exact order.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ANSWER_PHONE_CALLS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void refusesAnEmptyNumber() {
        CallBlockMainActivity activity = start();
        // et_number is left empty, so Add shows a toast and lists nothing.
        activity.findViewById(R.id.btn_add).performClick();

        assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_blocked)).getAdapter().getCount());
    }

    @Test
    public void tappingAListedNumberRemovesIt() {
        // Stored before the screen starts, so the list shows the number once the screen opens.
        CallBlockMainActivity.addBlockedNumber(application, "9876543210");
        CallBlockMainActivity activity = start();
        ListView list = activity.findViewById(R.id.lv_blocked);
        // The tap must remove the number from both the adapter and the stored list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(0, list.getAdapter().getCount());
        assertTrue(CallBlockMainActivity.getBlockedNumbers(application).isEmpty());
    }

    @Test
    @Config(shadows = CountingTelecomManager.class)
    public void receiverEndsOnlyARingingCallFromAListedNumber() throws Exception {
        // TelecomManager.endCall requires ANSWER_PHONE_CALLS.
        shadowOf(application).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        CallBlockMainActivity.addBlockedNumber(application, "9876543210");
        CountingTelecomManager.ends = 0;

        // The receiver the manifest registers for the phone state, created as Android does.
        List<ResolveInfo> found = application.getPackageManager().queryBroadcastReceivers(
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED), 0);
        // Built by its manifest name through the no-argument constructor, as Android does. get(0)
        // needs the manifest to declare at least one receiver for this action.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
        // The ringing number has the +91 prefix and spaces yet matches the stored ten digits, so
        // one call is ended.
        receiver.onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+91 98765 43210"));
        assertEquals(1, CountingTelecomManager.ends);

        // Neither an unlisted ringing number nor a listed number in the off-hook state ends a
        // call, so the count stays at 1.
        receiver.onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+91 91234 56789"));
        receiver.onReceive(application, phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "9876543210"));
        assertEquals(1, CountingTelecomManager.ends);
    }

    private static Intent phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The incoming number is set even for the off-hook state, so only the state check keeps
        // that call from being ended.
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        return intent;
    }
}
