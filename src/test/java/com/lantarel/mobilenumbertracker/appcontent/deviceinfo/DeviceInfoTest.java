package com.lantarel.mobilenumbertracker.appcontent.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static String text(device_info activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shownIcon(device_info activity, int imageId) {
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static device_info startFromHome() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btndeviceinfo).performClick();
        return Robolectric.buildActivity(device_info.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensOnBatteryReadFromTheStickyBroadcast() {
        device_info activity = startFromHome();
        assertEquals("Battery Information", text(activity, R.id.header));
        assertEquals(R.drawable.batteryselected, shownIcon(activity, R.id.img_battery));
        assertEquals(R.drawable.ram, shownIcon(activity, R.id.ram_img));
        assertEquals("4200", text(activity, R.id.first_data));
        assertEquals("USB Charging", text(activity, R.id.second_data));
        assertEquals("Good", text(activity, R.id.third_data));
        assertEquals("31.2 *C", text(activity, R.id.fourth_data));
        assertEquals("Li-ion", text(activity, R.id.fifth_data));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fifth_layout).getVisibility());
    }

    /** Clicks a section tile and checks the header and that only its icon is the selected one. */
    private static void open(device_info activity, int tile, String header, int image, int selected) {
        activity.findViewById(tile).performClick();
        assertEquals(header, text(activity, R.id.header));
        assertEquals(selected, shownIcon(activity, image));
        assertEquals(R.drawable.battery, shownIcon(activity, R.id.img_battery));
    }

    @Test
    public void eachSectionFillsItsRowsAndSelectsItsIcon() {
        // 2,000,000 blocks of 4096 bytes overflow an int product; 500,000 of them are free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 500_000, 500_000);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        device_info activity = startFromHome();

        open(activity, R.id.ram, "RAM Information", R.id.ram_img, R.drawable.ramselected);
        assertTrue(text(activity, R.id.first_data).matches("[0-9.]+ (KB|MB|GB|TB)"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.third_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fourth_data).getVisibility());

        open(activity, R.id.internal, "Internal Storage Information", R.id.internal_img, R.drawable.internalselected);
        assertEquals("7.63 GB", text(activity, R.id.first_data));
        assertEquals("1.91 GB", text(activity, R.id.second_data));

        // Robolectric's external storage is not mounted: the no-data view replaces the rows.
        open(activity, R.id.external, "External Storage Information", R.id.external_img, R.drawable.externalselected);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodatafound).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main).getVisibility());

        open(activity, R.id.device_info, "Device Information", R.id.device_info_img, R.drawable.device_inselected);
        assertEquals(Build.MODEL, text(activity, R.id.first_data));
        assertEquals(Build.BRAND, text(activity, R.id.third_data));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nodatafound).getVisibility());

        open(activity, R.id.syste_info, "System Information", R.id.system_img, R.drawable.system_inselected);
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(activity, R.id.first_data));

        // Only a back camera: the front row keeps -1, the back row gets the largest picture size.
        open(activity, R.id.camera, "Camera Information", R.id.camera_img, R.drawable.cameraselected);
        assertEquals("-1 MP", text(activity, R.id.first_data));
        assertEquals("0 MP", text(activity, R.id.second_data));

        // The OS section reads every public field of Build.VERSION_CODES with getInt. Robolectric's
        // instrumented android-all adds a public Object field __robo_data__ there, which no device
        // has, so the walk stops with IllegalArgumentException after the header is set.
        try {
            open(activity, R.id.os, "OS Information", R.id.os_img, R.drawable.osselected);
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(activity, R.id.second_data));
        } catch (IllegalArgumentException robolectricField) {
            assertTrue(robolectricField.getMessage().contains("__robo_data__"));
            assertEquals("OS Information", text(activity, R.id.header));
            assertEquals(R.drawable.osselected, shownIcon(activity, R.id.os_img));
        }
    }
}
