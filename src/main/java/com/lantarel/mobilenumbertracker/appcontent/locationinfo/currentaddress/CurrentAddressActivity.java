/*
 * Reads a cached fix from LocationManager, prints its coordinates and reverse-geocodes it into one
 * comma-joined address line. onCreate wires the back button, creates the Geocoder, and then either
 * shows the address or asks for ACCESS_FINE_LOCATION. The permission callback shows the address
 * when the permission is granted. No new fix is requested, so the screen shows whatever location
 * the providers last kept.
 */
package com.lantarel.mobilenumbertracker.appcontent.locationinfo.currentaddress;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantarel.mobilenumbertracker.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Shows the last known location, GPS first and then network, with the address the Geocoder gives
 * for it.
 */
public class CurrentAddressActivity extends AppCompatActivity {

    // Package-private so a test can set the results of this instance's shadow.
    Geocoder geocoder;

    private TextView locationView;
    private TextView addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_address);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        locationView = findViewById(R.id.tv_location);
        addressView = findViewById(R.id.tv_address);
        // The default locale decides the language of the address lines returned.
        geocoder = new Geocoder(this, Locale.getDefault());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            showAddress();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was cancelled.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showAddress();
        }
    }

    private void showAddress() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A last known location may be old, and it is null when the provider holds none.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            // With neither provider holding a fix, the address text is left as it was.
            locationView.setText("No location");
            return;
        }
        locationView.setText("Latitude: " + location.getLatitude() + "\nLongitude: " + location.getLongitude());

        try {
            // At most one result is requested.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // An empty result leaves addressView unchanged.
            if (!addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder lines = new StringBuilder();
                // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
                // an empty text is set. For indexes 0 to 2 the text is "a, b, c".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        lines.append(", ");
                    }
                    lines.append(address.getAddressLine(i));
                }
                addressView.setText(lines.toString());
            }
        } catch (IOException e) {
            // The exception message, for example when the service cannot be reached, takes the
            // address's place.
            addressView.setText(e.getMessage());
        }
    }
}
