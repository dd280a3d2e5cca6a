/*
 * Presses the audio manager screen's ringer buttons in a fixed order and checks both
 * AudioManager's ringer mode and the tv_mode label after each press. Vibrate comes first, so the
 * blocked Silent press can be seen leaving the mode at Vibrate. Do Not Disturb access is granted
 * through the NotificationManager shadow only after that blocked press, so the second Silent press
 * succeeds.
 */
package com.lantarel.mobilenumbertracker.appcontent.audiomanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Audio_manager_activityTest {
    @Test
    public void eachButtonSetsAndShowsItsRingerMode() {
        // The screen is reached through its home tile, and the started intent is replayed into
        // buildActivity.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnaudio).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Audio_manager_activity activity = Robolectric.buildActivity(Audio_manager_activity.class, next).setup().get();
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        TextView mode = activity.findViewById(R.id.tv_mode);

        activity.findViewById(R.id.btn_vibrate).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        assertEquals("Vibrate", mode.getText().toString());

        // Without Do Not Disturb access, Silent opens the screen that grants it and the mode stays.
        activity.findViewById(R.id.btn_silent).performClick();
        // Only the started intent's action is compared; the settings screen is not built.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        assertEquals("Vibrate", mode.getText().toString());

        // Turning on access in the shadow is what lets the second Silent press change the mode.
        shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        activity.findViewById(R.id.btn_silent).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audioManager.getRingerMode());
        assertEquals("Silent", mode.getText().toString());

        activity.findViewById(R.id.btn_ring).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audioManager.getRingerMode());
        assertEquals("Ring", mode.getText().toString());
    }
}
