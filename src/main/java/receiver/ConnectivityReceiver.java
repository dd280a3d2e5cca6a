/*
 * Passes every broadcast it receives, whatever the intent holds, to the MainActivity given at
 * construction, whose loadAdData reloads the home screen's ad list.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

/**
 * Reloads the home screen's ad list whenever connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public ConnectivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAdData();
    }
}
