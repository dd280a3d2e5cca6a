/*
 * Reads the ringer mode from AudioManager into a label on start and after each button press. All
 * three mode buttons share onClick, which maps the pressed view to a mode and may divert to the Do
 * Not Disturb access screen. Otherwise it sets the mode and redraws the label from what the system
 * now reports.
 */
package com.lantarel.mobilenumbertracker.appcontent.audiomanager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;

/**
 * Shows the current ringer mode and sets it to ring, vibrate or silent.
 */
public class Audio_manager_activity extends AppCompatActivity implements View.OnClickListener {

    private AudioManager audioManager;
    private TextView modeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_manager);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        modeView = findViewById(R.id.tv_mode);
        findViewById(R.id.btn_ring).setOnClickListener(this);
        findViewById(R.id.btn_vibrate).setOnClickListener(this);
        findViewById(R.id.btn_silent).setOnClickListener(this);
        showMode();
    }

    @Override
    public void onClick(View v) {
        // The ring button, like any unmatched id, keeps this default of normal.
        int mode = AudioManager.RINGER_MODE_NORMAL;
        switch (v.getId()) {
            case R.id.btn_vibrate:
                mode = AudioManager.RINGER_MODE_VIBRATE;
                break;
            case R.id.btn_silent:
                mode = AudioManager.RINGER_MODE_SILENT;
                break;
        }
        // From Android 7 on, entering or leaving silent mode throws without Do Not Disturb access,
        // so the user is sent to grant it and the mode stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (mode == AudioManager.RINGER_MODE_SILENT) != (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
                && !getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted()) {
            // Going from vibrate to silent makes the two sides of the check differ, so without
            // access this branch runs. Going from vibrate to ring never touches silent and skips
            // it.
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            return;
        }
        audioManager.setRingerMode(mode);
        // The label is read back from the system rather than taken from mode.
        showMode();
    }

    private void showMode() {
        // Any mode other than silent or vibrate is shown as Ring.
        int mode = audioManager.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            modeView.setText("Silent");
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            modeView.setText("Vibrate");
        } else {
            modeView.setText("Ring");
        }
    }
}
