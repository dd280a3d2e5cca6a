/*
 * Shows a compass over a live back-camera preview. Each orientation-sensor reading rotates a
 * compass image and writes the rounded heading and a compass-point label. SurfaceView callbacks
 * open the camera when the surface appears and release it when it goes. onCreate schedules a
 * Facebook interstitial for one second later, then looks up the views and, on Android M and above,
 * asks for location and camera permissions if any is missing. An answer to that request opens the
 * camera if a surface exists without one. Sensor listening is tied to onStart/onResume and
 * onPause/onStop, and onDestroy clears the handler's pending posts, the loading dialog and the ad.
 */
package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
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

public class Camera_Compass extends Activity implements SensorEventListener, SurfaceHolder.Callback {
    /**
     * The open camera, null until surfaceCreated succeeds and again after surfaceDestroyed
     * releases it.
     */
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SensorManager sensorManager;
    private ImageView compassImage;
    private TextView headingText;
    /**
     * The angle where the previous rotation ended, stored as the negated heading so each animation
     * starts from the angle already shown.
     */
    private float lastDegree = 0.0F;
    private ProgressDialog progressDialog;
    /**
     * Created in showInterstitialAd; onBackPressed and onDestroy use it to cancel pending posts.
     */
    private Handler handler;
    private Runnable adRunnable;
    private InterstitialAd interstitialAd; // Facebook ad

    @SuppressLint("WrongConstant")
    private void initViews() {
        this.surfaceView = this.findViewById(R.id.Surface_View);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        // The type older Android releases require for camera preview surfaces.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.compassImage = this.findViewById(R.id.CompassimageView);
        this.headingText = this.findViewById(R.id.tvHeader);
        // Missing compass hardware only shows a toast; setup continues as usual.
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Toast.makeText(this, this.getResources().getString(R.string.notsuppor), Toast.LENGTH_LONG).show();
        }

        this.sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // Runtime permissions exist from Android M on; older releases grant them at install, so no
        // request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult does not check request code 11 and reacts to any
                // answer.
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
            }

        }
    }

    /**
     * Sorts a heading into eight 45-degree sectors: N below 23 or above 337, NE 23–67, E 68–112,
     * SE 113–157, S 158–202, SW 203–247, W 248–292 and NW 293–337, for the whole degrees
     * onSensorChanged passes. For example, 90 gives E and 340 gives N.
     */
    private String getDirection(float degree) {

        String direction;
        if (!(degree < 23.0F) && !(degree > 337.0F)) {
            if (degree <= 22.0F || degree >= 68.0F) {
                if (degree <= 67.0F || degree >= 113.0F) {
                    if (degree <= 112.0F || degree >= 158.0F) {
                        if (degree <= 157.0F || degree >= 203.0F) {
                            if (degree <= 202.0F || degree >= 248.0F) {
                                if (degree <= 247.0F || degree >= 293.0F) {
                                    if (degree <= 292.0F || degree >= 338.0F) {
                                        direction = "";
                                    } else {
                                        direction = "NW";
                                    }
                                } else {
                                    direction = "W";
                                }
                            } else {
                                direction = "SW";
                            }
                        } else {
                            direction = "S";
                        }
                    } else {
                        direction = "SE";
                    }
                } else {
                    direction = "E";
                }
            } else {
                direction = "NE";
            }
        } else {
            direction = "N";
        }
        return direction;
    }


    /**
     * Posts a loading dialog one second later, then loads an interstitial and shows it once
     * loaded. The pending post is removed on back press; onDestroy also removes the 5-second
     * timeout and closes the dialog.
     */
    private void showInterstitialAd(Context context) {

        handler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                // Show the progress dialog while loading the Facebook interstitial ad
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Dismiss the progress dialog after 5 seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                // Clearing the field after the timeout makes onAdLoaded skip an ad
                                // that arrives later.
                                interstitialAd=null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
                // Load the Facebook interstitial ad
                progressDialog.setCancelable(false);
                // The placement id comes from AdPlacements, and the ad is kept in a field so the
                // listener, the timeout and onDestroy can reach it.
                interstitialAd = new InterstitialAd(context, AdPlacements.interstitialPlacementId);

                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The ad is shown only if the 5-second timeout has not already
                                // cleared the field.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    try {
                                        if (progressDialog.isShowing() && progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Show the interstitial ad
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Handle ad load error
                                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                                // Dropping the failed ad leaves onDestroy nothing to release.
                                interstitialAd = null;
                                try {
                                    if (progressDialog.isShowing() && progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onRewardedAdCompleted() {}

                            @Override
                            public void onRewardedAdServerFailed() {}

                            @Override
                            public void onRewardedAdServerSucceeded() {}

                            @Override
                            public void onAdClicked(Ad ad) {}

                            @Override
                            public void onInterstitialActivityDestroyed() {}

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Once the user closes the ad, the reference is dropped so
                                // onDestroy skips it.
                                interstitialAd = null;
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {}

                            @Override
                            public void onLoggingImpression(Ad ad) {}
                        })
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                        .build();

                // Loading runs asynchronously, and the listener above reports the result.
                interstitialAd.loadAd(loadAdConfig);
            }
        };

        // Start the ad loading process after a delay
        handler.postDelayed(adRunnable, 1000);


    }

    public void reloadPreview() {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the delayed ad start is removed; a 5-second timeout that is already posted stays
        // until onDestroy clears the handler.
        handler.removeCallbacks(adRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_camera__compass);
        // The ad's one-second delay starts before the views are looked up and permissions are
        // requested.
        showInterstitialAd(this);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, including the timeout
        // and an ad start that has not run yet.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (interstitialAd != null) {
            // Releases an ad that is still held, for instance one still loading or on screen.
            interstitialAd.destroy();
            interstitialAd=null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops heading updates while the screen is not in the foreground.
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The surface is created while the permissions are still being asked for, so opening the
        // camera failed there; it is opened again once they are answered. A screen that is not
        // shown yet opens it when its surface is created.
        if (this.camera == null && this.surfaceView.isAttachedToWindow()) {
            this.surfaceCreated(this.surfaceHolder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation sensor's values[0] is the azimuth in degrees. It is registered in both
        // onStart and onResume and unregistered in onPause and onStop.
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Math.round gives a whole number that is stored as a float, so a reading of 44.6 shows as
        // " 45.0°NE".
        float degree = Math.round(sensorEvent.values[0]);
        this.headingText.setText(" " + Float.toString(degree) + "\u00b0" + this.getDirection(degree));
        // Turning by the negated heading about the image's center keeps its north toward magnetic
        // north.
        RotateAnimation animation = new RotateAnimation(this.lastDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        // A 210 ms turn that stays at its end angle, because fillAfter keeps the final rotation.
        animation.setDuration(210L);
        animation.setFillAfter(true);
        this.compassImage.startAnimation(animation);
        this.lastDegree = -degree;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.reloadPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open takes the first back-facing camera; if it throws, as when access is not
            // yet allowed, camera stays null and the error is printed.
            this.camera = Camera.open();
            // Turns the preview 90 degrees clockwise for display.
            this.camera.setDisplayOrientation(90);
            Camera.Parameters parameters = this.camera.getParameters();
            // The current parameters are written back unchanged.
            this.camera.setParameters(parameters);

            try {
                // The preview is bound to the field's holder, the same one whose callback calls
                // this method.
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception exception) {
                System.err.println(exception);
            }
        } catch (Exception e) {
            System.err.println(e);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays null when opening it failed
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            // Nulling the field lets a later surfaceCreated or permission answer open the camera
            // again.
            this.camera = null;
        }
    }
}
