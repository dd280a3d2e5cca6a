/*
 * Runs a compass over a live camera preview. The orientation sensor's heading turns a compass
 * image and labels the degree with a compass-point letter, while SurfaceView callbacks open,
 * restart and release the camera. Touches on the screen drive the camera: a two-finger move steps
 * the zoom and a single-finger lift starts autofocus, both using parameters fetched fresh on each
 * touch. onCreate schedules a Facebook interstitial for one second later before finding the views.
 * onDestroy clears the handler's pending posts, the loading dialog and the ad, and sensor
 * listening follows onStart/onResume and onPause/onStop.
 */
package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.util.List;

import config.AdPlacements;

public class CompassMode extends Activity implements SurfaceHolder.Callback, SensorEventListener {
    SurfaceView surfaceView;
    RelativeLayout relativeLayout;
    /**
     * The parameters read from the camera at the start of each touch event and passed to the zoom
     * and focus helpers.
     */
    Camera.Parameters cameraParameters;
    SurfaceHolder surfaceHolder;
    /**
     * The open camera, null before surfaceCreated succeeds and after surfaceDestroyed releases it;
     * touch handling and restartPreview test it.
     */
    Camera camera;
    TextView headingText;
    /**
     * The finger spacing at the previous zoom step. It starts at 0, so the first two-finger move
     * zooms in, and it is never reset between gestures, so a new pinch is compared with where the
     * last one ended.
     */
    float previousZoomDistance;
    private SensorManager sensorManager;
    private ImageView compassImage;
    /**
     * The angle where the previous rotation ended, stored as the negated heading so the next
     * animation starts from the angle already shown.
     */
    private float lastDegree = 0.0F;
    private ProgressDialog progressDialog;
    private Handler handler;
    private Runnable adRunnable;
    private InterstitialAd interstitialAd; // Facebook ad

    /**
     * Sorts a heading into eight 45-degree sectors: N below 23 or above 337, NE 23–67, E 68–112,
     * SE 113–157, S 158–202, SW 203–247, W 248–292 and NW 293–337, for the whole degrees
     * onSensorChanged passes. So 200 gives S and 10 gives N.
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
     * The straight-line distance between the first two pointers, so callers must have at least
     * two; pointers at (0,0) and (3,4) give 5.
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Moves the zoom by at most one step per move event: spreading fingers raises it up to
     * getMaxZoom, and pinching lowers it to no less than 0. At zoom 5, with the distance growing
     * from 100 to 120, the zoom becomes 6.
     */
    private void zoomCamera(MotionEvent event, Camera.Parameters parameters) {
        if (this.camera != null) {
            int maxZoom = parameters.getMaxZoom();
            int curZoom = parameters.getZoom();
            float currentPointerDistance = pointerDistance(event);
            if (currentPointerDistance > this.previousZoomDistance) {
                if (curZoom < maxZoom) {
                    curZoom++;
                }
            } else if (currentPointerDistance < this.previousZoomDistance && curZoom > 0) {
                curZoom--;
            }
            this.previousZoomDistance = currentPointerDistance;
            // The parameters are applied even when the distance was unchanged and the zoom stayed
            // the same.
            parameters.setZoom(curZoom);
            this.camera.setParameters(parameters);
        }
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

                interstitialAd.loadAd(loadAdConfig);
            }
        };

        // Start the ad loading process after a delay
        handler.postDelayed(adRunnable, 1000);
    }


    /**
     * Starts one autofocus pass, and only when auto focus mode is listed as supported; the
     * callback does nothing with the outcome.
     */
    public void focusCamera(MotionEvent event, Camera.Parameters parameters) {
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            this.camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });

        }
    }

    /**
     * Rebinds the preview to the holder after stopping it. It runs only while a camera is open and
     * a surface exists, and errors during rebinding are ignored.
     */
    public void restartPreview() {
        if (this.camera != null && this.surfaceHolder.getSurface() != null) {
            // Stopping first lets the preview be bound again to the holder after a size or format
            // change.
            this.camera.stopPreview();
            try {
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the delayed ad start is removed; a 5-second timeout that is already posted remains
        // until onDestroy.
        handler.removeCallbacks(adRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_mode);
        // The ad's one-second delay starts before the views are looked up.
        showInterstitialAd(this);
        this.surfaceView = findViewById(R.id.surfaceView);
        this.relativeLayout = findViewById(R.id.relt);
        this.surfaceHolder = this.surfaceView.getHolder();
        // Registering the callback makes surface creation open the camera, a surface change
        // restart the preview and destruction release it.
        this.surfaceHolder.addCallback(this);
        // The type older Android releases require for camera preview surfaces.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.compassImage = findViewById(R.id.imageViewCompass);
        this.headingText = findViewById(R.id.tvHeading);
        // Missing compass hardware only logs a message and shows a toast; the activity continues.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Log.d("COMPASS_SENSOR", "Device has no compass");
            Toast.makeText(this, "Couldn't support your device, You have no Compass Sensors", Toast.LENGTH_LONG).show();
        }
        // This activity requests no permissions; without camera access, Camera.open in
        // surfaceCreated throws and the error is only printed.
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null removes every callback and message on this handler, including the timeout and an ad
        // start that has not run yet.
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
        // Stops heading updates while the activity is not in the foreground.
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
        // Rounded to a whole degree but kept as a float, so a reading of 44.6 is shown as "
        // 45.0°NE".
        float degree = Math.round(sensorEvent.values[0]);
        this.headingText.setText(" " + Float.toString(degree) + "\u00b0" + getDirection(degree));
        // Turning by the negated heading about the image's center keeps its north toward magnetic
        // north.
        RotateAnimation animation = new RotateAnimation(this.lastDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A 210 ms turn, held at its final angle by fillAfter.
        animation.setDuration(210);
        animation.setFillAfter(true);
        this.compassImage.startAnimation(animation);
        this.lastDegree = -degree;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("CompassActivity", "start compass");
        this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("CompassActivity", "stop compass");
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.camera != null) {
            // Fresh parameters on each touch reflect the current zoom before it is stepped.
            this.cameraParameters = this.camera.getParameters();
        } else {
            // Without an open camera there is nothing to zoom or focus.
            return true;
        }
        int action = event.getAction();
        if (event.getPointerCount() > 1) {
            // Pending autofocus is cancelled before zooming.
            if (action == MotionEvent.ACTION_MOVE && this.cameraParameters.isZoomSupported()) {
                this.camera.cancelAutoFocus();
                zoomCamera(event, this.cameraParameters);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            focusCamera(event, this.cameraParameters);
        }
        // Returning true consumes every touch, including those that changed nothing.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        restartPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera; when this fails, Camera.open throws a
            // RuntimeException that is caught below, and camera stays null.
            this.camera = Camera.open();
            // Turns the preview 90 degrees clockwise for display.
            this.camera.setDisplayOrientation(90);
            // Reads the parameters and writes them back unchanged.
            this.camera.setParameters(this.camera.getParameters());
            try {
                // setPreviewDisplay can throw an IOException; it is caught here, so an opened
                // camera stays assigned even when the preview fails to start.
                this.camera.setPreviewDisplay(this.surfaceHolder);
                this.camera.startPreview();
            } catch (Exception e) {
                System.err.println(e);
            }
        } catch (RuntimeException e2) {
            System.err.println(e2);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            // Nulling the field makes touch handling and restartPreview skip the camera until a
            // new surface opens it again.
            this.camera = null;
        }
    }
}
