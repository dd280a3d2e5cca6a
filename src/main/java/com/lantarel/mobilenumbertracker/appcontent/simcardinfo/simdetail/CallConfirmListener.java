package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials the chosen code once the user confirms.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallClickListener listener;

    CallConfirmListener(CallClickListener callClickListener) {
        this.listener = callClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        CallClickListener callClickListener = this.listener;
        // Uri.encode escapes "#" but leaves "*", so "*123#" becomes "tel:*123%23" and the whole
        // code reaches the dialer.
        intent.setData(Uri.parse("tel:" + Uri.encode(callClickListener.adapter.items[callClickListener.position])));
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
        this.listener.adapter.activity.startActivity(intent);
    }
}
