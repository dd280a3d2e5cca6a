/*
 * Drives the compass screens through Robolectric: tile routing from the home screen and menu, the
 * heading readout built from orientation sensor events, the night screen's light toggle and screen
 * brightness, camera opening gated on CAMERA by the CameraNeedingPermission shadow, and the timed
 * ad-loading dialog. compassWithSensor must run before heading, because heading sends events on
 * the sensor field that compassWithSensor sets. The surface callbacks are called directly on the
 * activities.
 */
package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.CameraNeedingPermission;
import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    @SuppressWarnings("unchecked")
    public void menuTilesOpenTheFourCompasses() {
        // The home tile's click starts the menu, and its recorded intent is passed to
        // buildActivity so the menu gets exactly what MainActivity sent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btncompass).performClick();
        Compass_menu_activity menu = Robolectric.buildActivity(Compass_menu_activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Each row pairs a menu tile id with the activity class its click must start.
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
            // Building each started activity checks that it can be created from that intent
            // without throwing.
            Robolectric.buildActivity((Class<Activity>) tile[1], started).setup();
        }
    }

    /**
     * Set by compassWithSensor and used by heading, because events must carry the same Sensor the
     * activity registered for.
     */
    private Sensor sensor;

    private Standard_Compass compassWithSensor() {
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The sensor is added before the activity is built, so it exists when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(sensor);
        return Robolectric.buildActivity(Standard_Compass.class).setup().get();
    }

    private String heading(Standard_Compass compass, float azimuth) {
        // Sends one event with the azimuth in values[0] to the registered listeners, then reads
        // the header text back.
        shadowOf(compass.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{azimuth, 0, 0}).build());
        return ((TextView) compass.findViewById(R.id.tvHeader)).getText().toString();
    }

    @Test
    public void headingReadoutRoundsTheAzimuthAndNamesItsSector() {
        // 45.6 rounds to 46.0, which falls in the NE sector.
        assertEquals(" 46.0\u00B0NE", heading(compassWithSensor(), 45.6f));
    }

    @Test
    public void sectorEdgesFallOnWholeDegrees() {
        Standard_Compass compass = compassWithSensor();
        // 22.4 rounds to 22 and stays N, while 22.5 rounds to 23 and becomes NE. The sector is
        // chosen after rounding, so the N/NE edge lies between whole degrees 22 and 23.
        assertEquals(" 22.0\u00B0N", heading(compass, 22.4f));
        assertEquals(" 23.0\u00B0NE", heading(compass, 22.5f));
        // At the other edge, 337 is still NW and 338 is already N.
        assertEquals(" 337.0\u00B0NW", heading(compass, 337f));
        assertEquals(" 338.0\u00B0N", heading(compass, 338f));
    }

    @Test
    public void nightTorchToggleSwapsTheLightIcon() {
        NightMode_Compass night = Robolectric.buildActivity(NightMode_Compass.class).setup().get();
        night.surfaceCreated(holder(night, R.id.Surface_View));
        ImageView light = night.findViewById(R.id.light);
        // The night screen starts at 10% brightness. The first tap raises it to 50% and shows the
        // lit icon, and the second tap brings back the unlit icon.
        assertEquals(0.10f, night.getWindow().getAttributes().screenBrightness, 0.001f);

        light.performClick();
        // getCreatedFromResId tells which drawable resource the ImageView now holds.
        assertEquals(R.drawable.lighton, shadowOf(light.getDrawable()).getCreatedFromResId());
        assertEquals(0.50f, night.getWindow().getAttributes().screenBrightness, 0.001f);
        light.performClick();
        assertEquals(R.drawable.lightoff, shadowOf(light.getDrawable()).getCreatedFromResId());
    }

    private static SurfaceHolder holder(Activity compass, int surfaceId) {
        return ((SurfaceView) compass.findViewById(surfaceId)).getHolder();
    }

    @Test
    @Config(shadows = CameraNeedingPermission.class)
    public void cameraCompassesOpenTheCameraOnceItsPermissionIsGranted() {
        Camera_Compass camera = Robolectric.buildActivity(Camera_Compass.class).setup().get();
        NightMode_Compass night = Robolectric.buildActivity(NightMode_Compass.class).setup().get();
        // The surfaces are created while the permissions are still being asked for.
        camera.surfaceCreated(holder(camera, R.id.Surface_View));
        night.surfaceCreated(holder(night, R.id.Surface_View));
        // The shadow's open throws without the permission, and the night screen is left with a
        // null camera field instead of failing.
        assertNull(ReflectionHelpers.getField(night, "camera"));

        // The grant comes before the results are replayed, so the shadow's open succeeds when each
        // activity opens the camera in onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (Activity compass : new Activity[]{camera, night}) {
            ShadowActivity.PermissionsRequest asked = shadowOf(compass).getLastRequestedPermission();
            // new int[n] is all zeros, which equals PERMISSION_GRANTED, so every requested
            // permission reads as granted.
            compass.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            Camera opened = ReflectionHelpers.getField(compass, "camera");
            // Reads the private field "camera" by reflection, so renaming that field breaks this
            // test.
            assertTrue(shadowOf(opened).isPreviewing());
        }
    }

    @Test
    @Config(shadows = CameraNeedingPermission.class)
    public void compassesWhoseCameraCannotOpenKeepRunning() {
        NightMode_Compass night = Robolectric.buildActivity(NightMode_Compass.class).setup().get();
        night.surfaceCreated(holder(night, R.id.Surface_View));
        // The permission is never granted, so no camera opens, yet the light tap still raises
        // brightness to 50%.
        night.findViewById(R.id.light).performClick();
        assertEquals(0.50f, night.getWindow().getAttributes().screenBrightness, 0.001f);
        // Destroying the surface with no camera open must not throw.
        night.surfaceDestroyed(holder(night, R.id.Surface_View));

        CompassMode telescope = Robolectric.buildActivity(CompassMode.class).setup().get();
        telescope.surfaceCreated(holder(telescope, R.id.surfaceView));
        // Reports a 1080 by 1920 surface size, as a portrait phone would.
        telescope.surfaceChanged(holder(telescope, R.id.surfaceView), 0, 1080, 1920);
        // A tap asks for focus; there is no camera to focus, and the screen stays.
        assertTrue(telescope.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 500, 0)));
        telescope.surfaceDestroyed(holder(telescope, R.id.surfaceView));
    }

    @Test
    public void adLoadingDialogShowsAfterOneSecondAndClosesOnTheAnswerOrTimeout() {
        // Layout frames move Robolectric's clock a few ms, hence the 100 ms margins.
        Robolectric.buildActivity(Standard_Compass.class).setup();
        // At 900 ms the one-second delay has not passed, so no dialog exists yet.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        // At one second the dialog shows; the stand-in network's "no fill" answer, posted right
        // away on the main looper, closes it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // getLatestDialog still returns the dialog after it closes, and getShownDialogs shows it
        // did appear before the answer dismissed it.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertEquals("Please wait ad is loading..", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so the back key cannot close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(dialog.isShowing());

        // Were the answer still pending, the timer set when the dialog showed closes it 5 s later.
        dialog.show();
        // The clock is near 1.1 s here. 4.7 s more brings it to about 5.8 s, short of the 6 s
        // timeout, so the dialog still shows; 0.3 s more passes 6 s and the timer closes it.
        ShadowLooper.idleMainLooper(4700, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
