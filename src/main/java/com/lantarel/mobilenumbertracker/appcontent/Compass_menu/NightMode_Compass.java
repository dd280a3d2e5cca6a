/*
 * Shows a dimmed, tinted compass dial over a live camera preview, with a button that switches the
 * camera torch. While the activity is resumed, the orientation sensor updates the heading text and
 * rotates the dial. The camera is opened when the preview surface is created, and opened again
 * after the permission prompt if it is still missing. It is released when the surface is
 * destroyed. onCreate posts a delayed interstitial load guarded by a loading dialog and a 5 s
 * timeout. onDestroy removes the pending posts and frees the dialog and the ad. The camera,
 * torchOn and interstitialAd fields are shared between these callbacks.
 */
package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantarel.mobilenumbertracker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.RewardData;

import java.util.EnumSet;

import config.AdPlacements;

public class NightMode_Compass extends Activity implements SensorEventListener, LocationListener, SurfaceHolder.Callback {

    private SensorManager sensorManager;
    /**
     * The dial's angle in degrees at the end of the last animation, stored as the negative of the
     * heading. The next animation starts from it.
     */
    private float currentAzimuth = 0f;
    private ImageView compassImage;
    TextView locationText, headingText;
    SurfaceView previewSurface;
    SurfaceHolder surfaceHolder;
    private Camera camera;
    private ImageView lightButton;
    /**
     * True once the torch has been switched on. It flips only after setParameters succeeds.
     */
    private boolean torchOn = false;
    private ProgressDialog progressDialog;
    private Handler handler;
    private Runnable adRunnable;
    private InterstitialAd interstitialAd;

    /**
     * Builds a tint in which red is replaced by tint, green and blue are raised by tint, and
     * alpha stays unchanged. Results clamp to 0..255. For example, with tint 150 the pixel
     * (10, 20, 30) becomes (150, 170, 180).
     */
    public static ColorMatrixColorFilter createColorFilter(int tint) {
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[]{
                0, 0, 0, 0, tint,
                0, 1, 0, 0, tint,
                0, 0, 1, 0, tint,
                0, 0, 0, 1, 0
        });

        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Maps a heading to one of eight 45-degree sectors centred on the compass points. For whole
     * degrees, 0..22 and 338 and up give N, 23..67 NE, 68..112 E, and so on up to 293..337 NW. For
     * example, 200 falls in 158..202 and gives S. Values under 0 pass the first test and give N.
     */
    private String getCompassDirection(float degree) {
        String direction = "";
        if ((degree < 23) || (degree > 337)) {

            direction = "N";
        } else if (degree > 22 && degree < 68) {
            direction = "NE";
        } else if (degree > 67 && degree < 113) {
            direction = "E";
        } else if (degree > 112 && degree < 158) {
            direction = "SE";
        } else if (degree > 157 && degree < 203) {
            direction = "S";
        } else if (degree > 202 && degree < 248) {
            direction = "SW";
        } else if (degree > 247 && degree < 293) {
            direction = "W";
        } else if (degree > 292 && degree < 338) {
            direction = "NW";
        }
        return direction;

    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        previewSurface = findViewById(R.id.Surface_View);
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);

        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // Window brightness is a fraction from 0 to 1, so the screen is set to one tenth.
        // toggleFlash raises it to half.
        layout.screenBrightness = 0.10F;
        getWindow().setAttributes(layout);

        compassImage = findViewById(R.id.CompassimageView);
        lightButton = findViewById(R.id.light);
        lightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleFlash();
            }
        });

        compassImage.setColorFilter(createColorFilter(150));
        headingText = findViewById(R.id.tvHeading);

        // A device without a compass only gets a log line and a toast. The activity still
        // registers for the orientation sensor in onResume.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d(getResources().getString(R.string.sensor), getResources().getString(R.string.devicehave));
            Toast.makeText(this, getResources().getString(R.string.notsuppor), Toast.LENGTH_LONG).show();
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Permissions are requested only on API 23 and up, and only when any of the three is
        // missing. onRequestPermissionsResult does not check request code 11 or the grant results;
        // it only retries the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
            }, 11);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The surface is created while the permissions are still being asked for, so opening the
        // camera failed there; it is opened again once they are answered. A screen that is not
        // shown yet opens it when its surface is created.
        if (camera == null && previewSurface.isAttachedToWindow()) {
            surfaceCreated(surfaceHolder);
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        locationText.setText(getResources().getString(R.string.lat) + location.getLatitude() + getResources().getString(R.string.long1) + location.getLongitude());


    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(getResources().getString(R.string.lat), getResources().getString(R.string.sta));
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(getResources().getString(R.string.longt), getResources().getString(R.string.ena));
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(getResources().getString(R.string.lat), getResources().getString(R.string.dis));
    }

    @Override
    public void onResume() {
        super.onResume();


        // TYPE_ORIENTATION reports the azimuth in degrees in values[0]. Registering here and
        // unregistering in onPause limits sensor events to while the screen is resumed.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();

        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
       // The heading is rounded to a whole degree, so getCompassDirection always gets a whole
       // value. For a heading of 90 the text reads " 90.0°E".
       float degree = Math.round(event.values[0]);
        String direction=getCompassDirection(degree);
        headingText.setText(" " + Float.toString(degree) + "\u00b0" + direction);
       // Rotates the dial from the last angle to minus the heading, around the image centre, so it
       // turns against the device. For a heading of 90 it ends rotated 90 degrees
       // counter-clockwise.
       RotateAnimation ra = new RotateAnimation(
                currentAzimuth,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);

        // Fill-after holds the image at the end angle once the 210 ms animation finishes. Without
        // it, the dial would jump back to 0.
        ra.setFillAfter(true);

        compassImage.startAnimation(ra);
        // Saved so the next animation starts where this one ended.
        currentAzimuth = -degree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // Thrown while the camera is busy or its permission is not granted yet; the compass
            // keeps working without the preview and the torch.
            System.err.println(e);
            return;
        }
        // Rotates the preview 90 degrees clockwise on the display.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        camera.setParameters(parameters);
        // If the preview cannot start, the error is printed but the camera stays open. The torch
        // can still be toggled, and surfaceDestroyed still releases the camera.
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera is released so other apps can use it. Nulling the field makes toggleFlash
        // skip torch changes until the surface is created again. It stays null when opening it
        // failed.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_night_mode__compass);
        // scheduleAdLoad creates the handler that onDestroy and onBackPressed use, so it must run
        // here before either of them can run.
        scheduleAdLoad(NightMode_Compass.this);

        initViews();
    }

    /**
     * After 1000 ms this shows a non-cancelable dialog and starts an interstitial load. A separate
     * 5000 ms timer closes the dialog and drops the ad reference, so a load that finishes after
     * that never shows. onDestroy removes both posts and closes the dialog.
     */
    private void scheduleAdLoad(Context context) {
        // Created on the thread running onCreate, so both posted tasks run there. Both tasks share
        // this handler, so one removeCallbacksAndMessages call clears them.
        handler= new Handler();
        adRunnable=new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                handler.postDelayed( new Runnable() {
                    public void run() {
                        try {
                            // Acts only while the dialog is still up, that is, before the load has
                            // finished or failed. In that case it also drops the ad, so a late
                            // onAdLoaded is ignored. After a successful show this timer changes
                            // nothing.
                            if(progressDialog.isShowing() && progressDialog!=null)
                            {
                                progressDialog.dismiss();
                                interstitialAd=null;
                            }
                        }catch (Exception e)
                        {
                        }
                    }
                }, 5000);
                progressDialog.setCancelable(false);
                interstitialAd= new InterstitialAd(context, AdPlacements.interstitialId);
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig=interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Dropping the reference after the ad closes leaves nothing for
                                // onDestroy to destroy.
                                interstitialAd=null;
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
                                // Cleared on error, so any later onAdLoaded for this load does
                                // nothing.
                                interstitialAd=null;
                                try {
                                    if(progressDialog.isShowing() && progressDialog!=null)
                                    {
                                        progressDialog.dismiss();
                                    }
                                }catch (Exception e)
                                {
                                }

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // interstitialAd is null once the timeout, an error or onDestroy
                                // has cleared it, so a late load is not shown. When the ad is
                                // shown, the dialog is closed first.
                                if (interstitialAd!=null && interstitialAd.isAdLoaded()){
                                    try {
                                        if(progressDialog.isShowing() && progressDialog!=null)
                                        {
                                            progressDialog.dismiss();
                                        }
                                    }catch (Exception e)
                                    {
                                    }
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialActivityDestroyed() {

                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {

                            }

                            @Override
                            public void onRewardedAdCompleted() {

                            }

                            @Override
                            public void onRewardedAdServerFailed() {

                            }
                        })
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                        .build();
                interstitialAd.loadAd(loadAdConfig);
            }
        };
        handler.postDelayed(adRunnable,1000 );
    }

    /**
     * Each call first sets the brightness to half. With no open camera nothing more happens.
     * Otherwise the flash mode flips between torch and off, and the button image changes to match.
     */
    public void toggleFlash() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = 0.50F;
        getWindow().setAttributes(layout);
        if (this.camera != null) {
            try {
                Camera.Parameters parameters = this.camera.getParameters();
                String flashMode;
                if (this.torchOn) {
                    flashMode = Camera.Parameters.FLASH_MODE_OFF;
                } else {
                    flashMode = Camera.Parameters.FLASH_MODE_TORCH;
                }
                parameters.setFlashMode(flashMode);
                // The image is chosen from the state before the switch: lighton when turning the
                // torch on, lightoff when turning it off.
                if (this.torchOn) {
                    this.lightButton.setImageResource(R.drawable.lightoff);
                } else {
                    this.lightButton.setImageResource(R.drawable.lighton);
                }
                this.camera.setParameters(parameters);
                // Flipped only after setParameters returns, so a call that throws leaves torchOn
                // unchanged.
                this.torchOn = !this.torchOn;
            } catch (Exception e) {
                // Only a failed attempt to switch the torch on puts the brightness back to one
                // tenth. A failed switch-off leaves it at half.
                if (!this.torchOn) {
                    WindowManager.LayoutParams attr = getWindow().getAttributes();
                    attr.screenBrightness = 0.10F;
                    getWindow().setAttributes(attr);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 1 s ad task and 5 s timeout so no dialog is shown or kept after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
        if(interstitialAd!=null) {
            interstitialAd.destroy();
            interstitialAd= null;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes only the delayed first task. The 5 s timeout, if it was posted, stays until
        // onDestroy removes it.
        handler.removeCallbacks(adRunnable);
    }
}
