package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    @SuppressWarnings("unchecked")
    public void menuTilesOpenTheFourCompasses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btncompass).performClick();
        Compass_menu_activity menu = Robolectric.buildActivity(Compass_menu_activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Object[][] tiles = {
                {R.id.standard_mode, Standard_Compass.class},
                {R.id.camera_mode, Camera_Compass.class},
                {R.id.night_mode, NightMode_Compass.class},
                {R.id.telescope_mode, CompassMode.class},
        };
        for (Object[] tile : tiles) {
            menu.findViewById((Integer) tile[0]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
            Robolectric.buildActivity((Class<Activity>) tile[1], started).setup();
        }
    }

    private Sensor sensor;

    private Standard_Compass compassWithSensor() {
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(sensor);
        return Robolectric.buildActivity(Standard_Compass.class).setup().get();
    }

    private String heading(Standard_Compass compass, float azimuth) {
        shadowOf(compass.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{azimuth, 0, 0}).build());
        return ((TextView) compass.findViewById(R.id.tvHeader)).getText().toString();
    }

    @Test
    public void headingReadoutRoundsTheAzimuthAndNamesItsSector() {
        assertEquals(" 46.0\u00B0NE", heading(compassWithSensor(), 45.6f));
    }

    @Test
    public void sectorEdgesFallOnWholeDegrees() {
        Standard_Compass compass = compassWithSensor();
        assertEquals(" 22.0\u00B0N", heading(compass, 22.4f));
        assertEquals(" 23.0\u00B0NE", heading(compass, 22.5f));
        assertEquals(" 337.0\u00B0NW", heading(compass, 337f));
        assertEquals(" 338.0\u00B0N", heading(compass, 338f));
    }

    @Test
    public void nightTorchToggleSwapsTheLightIcon() {
        NightMode_Compass night = Robolectric.buildActivity(NightMode_Compass.class).setup().get();
        SurfaceView surface = night.findViewById(R.id.Surface_View);
        night.surfaceCreated(surface.getHolder());
        ImageView light = night.findViewById(R.id.light);
        assertEquals(0.10f, night.getWindow().getAttributes().screenBrightness, 0.001f);

        light.performClick();
        assertEquals(R.drawable.lighton, shadowOf(light.getDrawable()).getCreatedFromResId());
        assertEquals(0.50f, night.getWindow().getAttributes().screenBrightness, 0.001f);
        light.performClick();
        assertEquals(R.drawable.lightoff, shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void adLoadingDialogShowsAfterOneSecondAndClosesOnTheAnswerOrTimeout() {
        // Layout frames move Robolectric's clock a few ms, hence the 100 ms margins.
        Robolectric.buildActivity(Standard_Compass.class).setup();
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        // At one second the dialog shows; the stand-in network's "no fill" answer, posted right
        // away on the main looper, closes it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertEquals("Please wait ad is loading..", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.isShowing());

        // Were the answer still pending, the timer set when the dialog showed closes it 5 s later.
        dialog.show();
        ShadowLooper.idleMainLooper(4700, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
