package com.lantarel.mobilenumbertracker.appcontent.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

/**
 * Ends a ringing call when the last 10 digits of the caller's number match a blocked number's.
 */
public class CallBlockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // The broadcast also comes without a number when the app cannot read the call log.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(state) || number == null) {
            return;
        }
        for (String blocked : CallBlockMainActivity.getBlockedNumbers(context)) {
            if (lastTenDigits(blocked).equals(lastTenDigits(number))) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                telecomManager.endCall();
                return;
            }
        }
    }

    // "+91 98765-43210" and "9876543210" both give "9876543210".
    private static String lastTenDigits(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }
}
