/*
 * Walks from the home tile to the SIM operator list, opens one operator's detail screen by tapping
 * its row, then taps a code's call button and confirms the dialog. The tapped row's position
 * travels to the detail screen as an int extra, which selects the operator title and its list of
 * codes. Confirming starts a call intent whose # is percent-encoded in the URI.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SimCardActivityTest {

    private static RecyclerView list(Activity activity, int id) {
        // Idling first lets the RecyclerView finish its layout pass, so rows exist as children
        // before getChildAt is used.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes laid-out children, so the row index matches the adapter position only
        // while no row has been scrolled away.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void operatorRowOpensItsCodesAndCallsOneAfterConfirmation() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnsim).performClick();
        SimCardActivity sim = Robolectric.buildActivity(SimCardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        RecyclerView operators = list(sim, R.id.rcList);
        // The adapter holds six operators; row 2's name is read back to tie the tap below to that
        // operator.
        assertEquals(6, operators.getAdapter().getItemCount());
        assertEquals("Vi", text(operators, 2, R.id.txtName));

        operators.getChildAt(2).performClick();
        Intent opened = shadowOf(sim).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's index is passed as "position"; the -1 default would surface a missing
        // extra.
        assertEquals(2, opened.getIntExtra("position", -1));

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened).setup().get();
        assertEquals("Vi", ((TextView) detail.findViewById(R.id.tvtitlte)).getText().toString());
        RecyclerView codes = list(detail, R.id.rcDetailList);
        assertEquals(6, codes.getAdapter().getItemCount());
        // Row 1 is the operator's second code, with its title and dial string in separate views.
        assertEquals("Main Balance Enquiry", text(codes, 1, R.id.txtTitle));
        assertEquals("*199*2*1#", text(codes, 1, R.id.txtdesc));

        codes.getChildAt(1).findViewById(R.id.callBtn).performClick();
        // The call button asks for confirmation through an AlertDialog instead of calling at once.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button listeners are delivered through a Handler message, so the looper must be
        // idled before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The # in the code travels as %23 in the tel: URI.
        assertEquals("tel:*199*2*1%23", call.getDataString());
    }
}
