/*
 * Handles a tap on a row's call button by asking for confirmation in a dialog. Only the Yes button
 * moves on to CallConfirmListener, which dials the code at the stored position. No does nothing.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class CallClickListener implements View.OnClickListener {
    final DetailAdapter adapter;
    final int position;

    CallClickListener(DetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setMessage("Are you sure you want to call this number?");
        // Passes this listener along so the confirm step can reach the adapter's activity, its
        // items and the row position.
        builder.setPositiveButton(Html.fromHtml("<font color='#008000'>Yes</font>"), new CallConfirmListener(this));
        builder.setNegativeButton(Html.fromHtml("<font color='#FF0000'>No</font>"), null);
        builder.show();
    }
}
