/*
 * Drives the device-information screen under Robolectric. A setup method seeds a sticky battery
 * broadcast and one back-facing camera, then each test builds the screen and taps its section
 * tiles in turn. Helpers read a view's text, the drawable resource an icon was inflated from, and
 * a view's visibility, so each section is checked for its header, its selected icon and the rows
 * it fills. The first test reaches the screen through the home tile and the intent that tile
 * starts. The second builds the screen directly, with a camera shadow applied through its
 * configuration.
 */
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

import com.lantarel.mobilenumbertracker.CameraNeedingPermission;
import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * The screen under test. Each test sets it before any helper runs, since every helper looks
     * its views up on it.
     */
    private device_info activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int shownIcon(int imageId) {
        // The shadow of the ImageView's drawable gives back the resource id the drawable was
        // created from, so icons are compared by R.drawable id rather than by pixels.
        return shadowOf(((ImageView) activity.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Clicks a section tile; checks its header, its selected icon and the battery icon reset. */
    private void open(int tile, String header, int image, int selected) {
        // performClick runs the tile's listener synchronously, so the header and icons are already
        // updated when the checks below run.
        activity.findViewById(tile).performClick();
        assertEquals(header, text(R.id.header));
        assertEquals(selected, shownIcon(image));
        // This helper is only used for sections other than battery, so it also checks that
        // switching away clears the battery tile's selected icon.
        assertEquals(R.drawable.battery, shownIcon(R.id.img_battery));
    }

    /** The host's MemFree in bytes, read as the RAM section reads it. */
    private static long memFree() throws Exception {
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemFree:")) {
                // Stripping every non-digit turns a line such as "MemFree:  123456 kB" into
                // 123456, and multiplying by 1024 converts the kilobyte figure to bytes.
                return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
            }
        }
        // Reached only when no line carries the MemFree key, which fails the test instead of
        // comparing against a made-up value.
        throw new AssertionError("no MemFree in /proc/meminfo");
    }

    /** A phone's battery broadcast and its one back camera. */
    @Before
    public void batteryAndBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only camera id 0 is registered, and it faces back; the camera-section checks rely on
        // there being no front camera.
        ShadowCamera.addCameraInfo(0, back);
        // A sticky broadcast stays with the application, so a receiver the screen registers later
        // still gets these extras at once.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
    }

    @Test
    public void eachSectionFillsItsRowsAndSelectsItsIcon() throws Exception {
        // 2,000,000 blocks of 4096 bytes overflow an int product; 500,000 of them are free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_000_000, 500_000, 500_000);
        // setup() takes the activity through create, start, resume and visible, so its tiles are
        // laid out and respond to clicks.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btndeviceinfo).performClick();
        // The intent captured from the home tile is handed to the new screen, so it starts with
        // whatever that tile put in it.
        activity = Robolectric.buildActivity(device_info.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The screen opens on the battery, read from the sticky broadcast.
        assertEquals("Battery Information", text(R.id.header));
        assertEquals(R.drawable.batteryselected, shownIcon(R.id.img_battery));
        // Voltage is shown as the raw extra, with no unit.
        assertEquals("4200", text(R.id.first_data));
        assertEquals("USB Charging", text(R.id.second_data));
        assertEquals("Good", text(R.id.third_data));
        assertEquals("31.2 *C", text(R.id.fourth_data));
        assertEquals("Li-ion", text(R.id.fifth_data));
        assertEquals(View.VISIBLE, visibility(R.id.fifth_layout));

        open(R.id.ram, "RAM Information", R.id.ram_img, R.drawable.ramselected);
        // The first RAM row depends on the host machine, so only its number-and-unit shape is
        // matched.
        assertTrue(text(R.id.first_data).matches("[0-9.]+ (KB|MB|GB|TB)"));
        assertEquals(View.VISIBLE, visibility(R.id.third_data));
        // The RAM section fills three rows and hides the fourth.
        assertEquals(View.GONE, visibility(R.id.fourth_data));
        // Free RAM is the file's MemFree, give or take what the host did meanwhile, not SwapFree.
        assertTrue(Math.abs(activity.freeMemory - memFree()) < activity.totalMemory / 10);

        open(R.id.internal, "Internal Storage Information", R.id.internal_img, R.drawable.internalselected);
        // 2,000,000 blocks of 4096 bytes are 8,192,000,000 bytes, which divided by 1024³ is 7.63
        // GB; the 500,000 free blocks give 2,048,000,000 bytes, or 1.91 GB.
        assertEquals("7.63 GB", text(R.id.first_data));
        assertEquals("1.91 GB", text(R.id.second_data));

        // Robolectric's external storage is not mounted: the no-data view replaces the rows.
        open(R.id.external, "External Storage Information", R.id.external_img, R.drawable.externalselected);
        // Without mounted storage the no-data view is shown and the main rows container is removed
        // from layout.
        assertEquals(View.VISIBLE, visibility(R.id.nodatafound));
        assertEquals(View.GONE, visibility(R.id.main));

        open(R.id.device_info, "Device Information", R.id.device_info_img, R.drawable.device_inselected);
        assertEquals(Build.MODEL, text(R.id.first_data));
        assertEquals(Build.BRAND, text(R.id.third_data));
        // A section with data hides the no-data view again, so it is not left behind by the
        // external-storage section.
        assertEquals(View.GONE, visibility(R.id.nodatafound));

        open(R.id.syste_info, "System Information", R.id.system_img, R.drawable.system_inselected);
        // The system section's first row is the processor count as a plain integer.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(R.id.first_data));

        // Only a back camera: the front row keeps -1, the back row gets the largest picture size.
        open(R.id.camera, "Camera Information", R.id.camera_img, R.drawable.cameraselected);
        assertEquals("-1 MP", text(R.id.first_data));
        assertEquals("0 MP", text(R.id.second_data));

        // The code name comes from the VERSION_CODES field equal to SDK_INT; Robolectric's
        // runtime adds a non-int field there, which is passed over.
        open(R.id.os, "OS Information", R.id.os_img, R.drawable.osselected);
        assertEquals(Build.VERSION.RELEASE + " (VANILLA_ICE_CREAM)", text(R.id.first_data));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), text(R.id.second_data));

        // Battery is tapped directly because open() expects the battery icon unselected; returning
        // here restores both its selected icon and its header.
        activity.findViewById(R.id.battery).performClick();
        assertEquals(R.drawable.batteryselected, shownIcon(R.id.img_battery));
        assertEquals("Battery Information", text(R.id.header));
    }

    @Test
    @Config(shadows = CameraNeedingPermission.class)
    public void cameraSectionShowsNoSizeForACameraThatCannotBeOpened() {
        // Built without an intent, since only the camera section is exercised; the Config
        // annotation swaps in the CameraNeedingPermission shadow.
        activity = Robolectric.buildActivity(device_info.class).setup().get();

        open(R.id.camera, "Camera Information", R.id.camera_img, R.drawable.cameraselected);
        // When the back camera cannot be opened, its row shows the same -1 MP as a camera that is
        // absent.
        assertEquals("-1 MP", text(R.id.second_data));
    }
}
