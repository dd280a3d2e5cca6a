/*
 * Each test starts at the home screen, opens one code-list screen from its tile, presses the call
 * button in row 0, confirms the AlertDialog with its positive button, and compares the resulting
 * ACTION_CALL intent's tel: URI with the expected number or code.
 */
package com.lantarel.mobilenumbertracker.appcontent.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.rechargeplan.RechargeDetailActivity;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The bank and recharge screens, each opened from its home tile. */
@RunWith(RobolectricTestRunner.class)
public class CodeListScreensTest {

    /** Confirms the call on the screen's first row and returns the intent it starts. */
    private static Intent callFirstRow(int tileId, Class<? extends Activity> screen) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();

        ListView list = activity.findViewById(R.id.ll_view);
        // A null convertView makes the adapter inflate row 0 off-screen. Clicking its callBtn is
        // what brings up the confirmation dialog read on the next line.
        list.getAdapter().getView(0, null, list).findViewById(R.id.callBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive button posted, so the call intent has started before it is
        // read.
        ShadowLooper.idleMainLooper();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    @Test
    public void confirmingABankRowCallsItsBalanceNumber() {
        // Uri.encode changes nothing in a string of plain digits.
        assertEquals(Uri.parse("tel:" + Uri.encode("9223766666")), callFirstRow(R.id.btnbank, Bank_service_activity.class).getData());
    }

    @Test
    public void confirmingARechargeRowCallsItsCode() {
        // Here encoding matters: Uri.encode keeps * and the parentheses but turns each space into
        // %20 and # into %23, so the call's data must be encoded the same way to match.
        assertEquals(Uri.parse("tel:" + Uri.encode("*120*(16 digit PIN)#")),
                callFirstRow(R.id.btnrecharge, RechargeDetailActivity.class).getData());
    }
}
