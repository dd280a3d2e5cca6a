package com.lantarel.mobilenumbertracker.appcontent.rechargeplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RechargeDetailActivityTest {
    @Test
    public void confirmingARechargeRowCallsItsCode() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnrecharge).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        RechargeDetailActivity activity = Robolectric.buildActivity(RechargeDetailActivity.class, next).setup().get();

        ListView list = activity.findViewById(R.id.ll_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.callBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + Uri.encode("*120*(16 digit PIN)#")), call.getData());
    }
}
