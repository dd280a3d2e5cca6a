/*
 * Checks the current-address screen reached from the home tile. On start it asks for fine
 * location; once the grant arrives it shows the last network location and the geocoded address
 * lines joined by a comma, and with no location it shows a placeholder. The location manager and
 * the screen's geocoder are seeded through Robolectric shadows before the permission result is
 * delivered.
 */
package com.lantarel.mobilenumbertracker.appcontent.locationinfo.currentaddress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CurrentAddressActivityTest {

    /**
     * Permissions are granted through this application's shadow and stay granted for the rest of
     * the test.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    private CurrentAddressActivity start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btncurrentadd).performClick();
        // The intent the home tile started is replayed, so the screen is built exactly as the app
        // opens it.
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CurrentAddressActivity.class, next).setup().get();
    }

    @Test
    public void onGrantShowsTheNetworkLocationAndItsAddress() {
        CurrentAddressActivity activity = start();
        // Without a prior grant, the screen's first request is for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        // Seeded after the screen has started but before the permission result, so the lookup that
        // follows the grant finds this location.
        shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 MG Road");
        address.setAddressLine(1, "Bengaluru");
        // The screen's own geocoder field is shadowed, so the reverse lookup returns this single
        // address for any coordinates.
        shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(address));

        // The grant is recorded on the application before the callback is invoked directly, so any
        // permission check made inside the callback also passes.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // Latitude and longitude are printed as plain doubles on two lines.
        assertEquals("Latitude: 12.5\nLongitude: 77.25", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        // The two address lines are joined with a comma and a space.
        assertEquals("1 MG Road, Bengaluru", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void showsNoLocationWithoutOne() {
        // Granting before start means no request is made, and with no last known location seeded
        // the placeholder text is shown.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CurrentAddressActivity activity = start();

        assertEquals("No location", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
    }
}
