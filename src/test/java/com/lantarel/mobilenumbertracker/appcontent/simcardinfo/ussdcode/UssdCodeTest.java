/*
 * Covers the USSD screen: a grid of six operator cells, where each cell starts an information
 * screen titled after its operator and listing that operator's codes, and a call button that dials
 * a code once a confirmation dialog is accepted. The open helper builds a cell straight from the
 * grid's adapter, taps it, checks the started screen's class and builds that screen from the
 * intent. One test follows a single operator through to a call; the other checks that every cell
 * finds a non-empty list.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
public class UssdCodeTest {

    /** Taps grid cell {@code position} and returns the screen it starts. */
    private static UssdInformation open(UssdCode grid, int position) {
        GridView cells = grid.findViewById(R.id.myGrid);
        // With no convert view, getView inflates a fresh cell, so the tap works even though the
        // grid has not laid out its children.
        View cell = cells.getAdapter().getView(position, null, cells);
        // The tap goes to the cell's main view, which is where the cell handles clicks.
        cell.findViewById(R.id.main).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        // The target class is checked before building, so a wrong destination fails here rather
        // than inside setup.
        assertEquals(UssdInformation.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(UssdInformation.class, started).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void operatorCodesListAndCallAfterConfirmation() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnsussd).performClick();
        UssdCode grid = Robolectric.buildActivity(UssdCode.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(6, ((GridView) grid.findViewById(R.id.myGrid)).getAdapter().getCount());

        UssdInformation info = open(grid, 0);
        // The title is looked up from the window's decor view rather than the content view.
        assertEquals("Airtel", text(info.getWindow().getDecorView(), R.id.tvtitle));
        ListView list = info.findViewById(R.id.ll_view);
        assertEquals(5, list.getAdapter().getCount());
        // Row 0 is inflated from the list adapter and read directly, without waiting for layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Main balance", text(row, R.id.tv_name));
        assertEquals("*123#", text(row, R.id.tv_code));

        row.findViewById(R.id.callBtn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener arrives as a Handler message, so the looper is idled
        // before the call intent is read.
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The code's # is carried as %23 in the tel: URI.
        assertEquals("tel:*123%23", call.getDataString());
    }

    @Test
    public void everyGridCellFindsItsOperatorInTheJson() {
        UssdCode grid = Robolectric.buildActivity(UssdCode.class).setup().get();
        // Titles in grid order; entry i must name the operator behind cell i.
        String[] titles = {"Airtel", "Aircel", "VI", "Jio", "BSNL", "Reliance"};
        for (int i = 0; i < titles.length; i++) {
            UssdInformation info = open(grid, i);
            assertEquals(titles[i], text(info.getWindow().getDecorView(), R.id.tvtitle));
            ListView list = info.findViewById(R.id.ll_view);
            // The title doubles as the failure message, so a failure names the operator whose list
            // came back empty.
            assertTrue(titles[i], list.getAdapter().getCount() > 0);
        }
    }
}
