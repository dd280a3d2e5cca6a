/*
 * Fakes the SIM name, a sticky battery broadcast and an orientation sensor on Robolectric's
 * device. It then launches the one manifest-declared activity matched by simple name and runs the
 * main looper for two seconds. Finally it dumps the window: printTexts walks the view tree
 * depth-first, printing each visible, non-empty TextView, and the decor view is drawn into an
 * ARGB_8888 bitmap and written out as a PNG.
 */
package com.lantarel.mobilenumbertracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android would: MainActivity, or the screen named by -Dscreen=SimpleClassName.
 * Prints the texts the screen shows and saves a picture of it to target/screen-NAME.png. It asserts
 * nothing, so the test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A phone has a SIM, a battery and an orientation sensor; Robolectric's device has none.
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperatorName("Airtel");
        // A sticky broadcast stays available, so a screen that registers for
        // ACTION_BATTERY_CHANGED later still gets these values at once. Voltage is in millivolts
        // and temperature in tenths of a degree Celsius, so 310 means 31.0 °C.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 310)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        shadowOf(context.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));

        // With no -Dscreen property, the home screen MainActivity is used.
        String screen = System.getProperty("screen", "MainActivity");
        Class<? extends Activity> activityClass = null;
        // The match includes the leading dot, so screen=MainActivity finds a.b.MainActivity but
        // not a.b.OtherMainActivity. If several activities match, the last one listed wins.
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + screen)) {
                activityClass = Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        // An unknown name fails here, before any activity is built.
        if (activityClass == null) {
            throw new IllegalArgumentException("No screen named " + screen);
        }
        // setup() runs onCreate through onResume, and visible() attaches the window so the decor
        // view is laid out with a real size for the bitmap.
        Activity activity = Robolectric.buildActivity(activityClass).setup().visible().get();
        // Lets the screens' fade-in animations finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        System.out.println("== " + activityClass.getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The qualifiers give 360 by 640 dp at xxhdpi's 3x density, which is a 1080 by 1920 pixel
        // display.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. If target/ does not exist,
        // FileOutputStream throws.
        File png = new File("target/screen-" + screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view cuts off its whole subtree, so texts inside hidden containers are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
