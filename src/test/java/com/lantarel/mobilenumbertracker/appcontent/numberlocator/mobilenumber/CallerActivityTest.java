/*
 * Tests the number-locator screen. A number is typed and Track is tapped; after a two-second
 * delay, operator and region rows appear, looked up by the number's five-digit prefix with a
 * four-digit fallback. Numbers that are too short, or whose prefix is unknown, produce toasts
 * instead, and the call button starts a dial intent. A number passed in the starting intent is
 * trimmed of spaces and of a leading country code or zero. A setup method gives the telephony
 * shadow a SIM operator name before every test.
 */
package com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallerActivityTest {

    @Before
    public void simCard() {
        // A device with a SIM reports an operator name; Robolectric reports null.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setSimOperatorName("airtel");
    }

    private static CallerActivity start(Intent intent) {
        return Robolectric.buildActivity(CallerActivity.class, intent).setup().get();
    }

    /** Types a number, taps Track and waits out the two-second tracking delay. */
    private static void track(CallerActivity activity, String number) {
        EditText phone = activity.findViewById(R.id.et_phone);
        // setText replaces any number left in the field by an earlier call.
        phone.setText(number);
        phone.requestFocus();
        // Robolectric's Activity.getCurrentFocus() reports only what the shadow was told.
        shadowOf(activity).setCurrentFocus(phone);
        // The click handler reads the field and schedules the lookup instead of running it at
        // once.
        activity.findViewById(R.id.btn_launch).performClick();
        // Advancing the paused main looper's clock by two seconds runs the delayed lookup before
        // the assertions.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static String text(CallerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tracksANumberFromHomeAndDialsIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnnumlocator).performClick();
        // Built from the intent the home tile started.
        CallerActivity activity = start(shadowOf(home).getNextStartedActivity());

        track(activity, "9810012345");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent).getVisibility());
        // Each result row is prefixed with a tab, a colon and two tabs, so the expected strings
        // include that prefix.
        assertEquals("\t:\t\t9810012345", text(activity, R.id.mobileNumber));
        assertEquals("\t:\t\tAirtel", text(activity, R.id.network));
        assertEquals("\t:\t\tDelhi", text(activity, R.id.location));

        activity.findViewById(R.id.btnCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is carried as a tel: URI; ACTION_DIAL opens the dialer without placing the
        // call.
        assertEquals("tel:9810012345", dial.getDataString());
    }

    @Test
    public void fallsBackToFourDigitPrefixAndRejectsShortOrUnknownNumbers() {
        CallerActivity activity = start(new Intent());

        // 98110 is not in data5.txt, 9811 is in data4.txt.
        track(activity, "9811054321");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent).getVisibility());
        assertEquals("\t:\t\tVodafone Idea", text(activity, R.id.network));
        assertEquals("\t:\t\tDelhi", text(activity, R.id.location));

        track(activity, "981001234");
        // A nine-digit number is turned away with the string-resource toast.
        assertEquals(activity.getString(R.string.Toast_on_enter_MobileNumber), ShadowToast.getTextOfLatestToast());

        track(activity, "1234567890");
        assertEquals("Please insert correct number!!!", ShadowToast.getTextOfLatestToast());
        // The result panel, shown by the first lookup in this test, is hidden again after an
        // unknown prefix.
        assertEquals(View.GONE, activity.findViewById(R.id.parent).getVisibility());
    }

    @Test
    public void theLastRecordOfEachTableIsFound() {
        CallerActivity activity = start(new Intent());

        // These prefixes sit in the final record of each prefix table, so the lookup must scan all
        // the way to the end to find them.
        track(activity, "6354012345");
        assertEquals("\t:\t\tReliance Jio", text(activity, R.id.network));
        assertEquals("\t:\t\tGujarat", text(activity, R.id.location));

        track(activity, "9012012345");
        assertEquals("\t:\t\tIdea", text(activity, R.id.network));
        assertEquals("\t:\t\tUttar Pradesh", text(activity, R.id.location));
    }

    @Test
    public void passedNumberDropsItsCountryOrTrunkPrefix() {
        // Surrounding spaces and the +91 country code are removed, leaving the ten-digit number in
        // the field.
        CallerActivity withCountryCode = start(new Intent().putExtra("arraynumber", " +919810012345 "));
        assertEquals("9810012345", text(withCountryCode, R.id.et_phone));

        // A single leading trunk zero is removed, leaving ten digits.
        CallerActivity withTrunkZero = start(new Intent().putExtra("arraynumber", "09810012345"));
        assertEquals("9810012345", text(withTrunkZero, R.id.et_phone));
    }
}
