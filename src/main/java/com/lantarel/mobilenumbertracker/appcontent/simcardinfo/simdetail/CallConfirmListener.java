/*
 * Starts a phone call for the confirmed row. It reads the code at the click listener's position
 * from the adapter's items, encodes it after a tel: scheme and starts an ACTION_CALL intent from
 * the adapter's activity.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallClickListener listener;

    CallConfirmListener(CallClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Encoding matters because the codes contain #, and a raw # would be read as the start of
        // a URI fragment.
        intent.setData(Uri.parse("tel:" + Uri.encode(this.listener.adapter.items[this.listener.position])));
        this.listener.adapter.activity.startActivity(intent);
    }
}
