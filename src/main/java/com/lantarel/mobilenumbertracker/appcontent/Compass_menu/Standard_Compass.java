/*
 * Shows a compass dial that turns against the heading from the orientation sensor. A text view
 * shows the heading in degrees with a compass-point label. initViews looks up the views and the
 * sensor manager after setContentView, and onResume and onPause start and stop sensor events. Each
 * event rounds, labels and animates the new heading, starting from the angle stored in
 * currentAzimuth. As in NightMode_Compass, onCreate posts a delayed interstitial load with a
 * loading dialog and a timeout, and onDestroy clears the handler, the dialog and the ad.
 */
package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class Standard_Compass extends Activity implements SensorEventListener, LocationListener {

    private SensorManager sensorManager;
    /**
     * The angle the last animation left the dial at, which is the negative of the last heading.
     */
    private float currentAzimuth = 0f;
    private ImageView compassImage;
    private TextView headerText;
    private ProgressDialog progressDialog;
    private Handler handler;
    private Runnable adRunnable;
    private InterstitialAd interstitialAd;


    @SuppressLint("WrongConstant")
    private void initViews() {
        compassImage = findViewById(R.id.CompassimageView);
        headerText = findViewById(R.id.tvHeader);
        // Without a compass the user only gets a toast. The activity still registers for the
        // sensor in onResume.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            Toast.makeText(this, getResources().getString(R.string.notsuppor), Toast.LENGTH_LONG).show();
        }
        // Must be set here, before onResume, which uses sensorManager without a null check.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onLocationChanged(Location location) {
        TextView locationText=null;
        locationText.setText(getResources().getString(R.string.lat)+location.getLatitude()+getResources().getString(R.string.long1)+location.getLongitude());


    }

    /**
     * Splits the circle into eight 45-degree sectors centred on N, NE, E and so on. For whole
     * degrees the bands are 0..22 N, 23..67 NE, 68..112 E, up to 293..337 NW, and 338 and up N.
     * For example, 300 gives NW. Every whole value gets a label, so the empty string is only the
     * starting value.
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

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_GAME gives a fast event rate, and each event starts a new 210 ms animation.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {

        // Rounding to whole degrees keeps the label bands free of gaps. A heading of 45 shows as "
        // 45.0°NE".
        float degree = Math.round(event.values[0]);
        String direction=getCompassDirection(degree);
        headerText.setText(" "+Float.toString(degree) + "\u00b0"+direction);

        // Animates from the stored angle to minus the heading, around the image centre. With a
        // heading of 270 the dial ends at -270.
        RotateAnimation ra = new RotateAnimation(
                currentAzimuth,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);
        // Keeps the dial at the end angle after the animation instead of letting it return to 0.
        ra.setFillAfter(true);
        compassImage.startAnimation(ra);
        // Remembered so the next rotation continues from here rather than from 0.
        currentAzimuth = -degree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
        setContentView(R.layout.activity_standard__compass);
        // Creates the handler used by onDestroy and onBackPressed, so it must run in onCreate.
        scheduleAdLoad(Standard_Compass.this);

        initViews();
    }

    /**
     * After 1000 ms this shows a non-cancelable loading dialog and requests an interstitial. A
     * 5000 ms timer then closes the dialog and clears the ad reference, which stops a late load
     * from showing. onDestroy removes both posts and closes the dialog.
     */
    private void scheduleAdLoad(Context context) {
        // Bound to the looper of the thread running onCreate. The two posted tasks share it, so
        // one removeCallbacksAndMessages call clears both.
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
                            // finished or failed. It then also drops the ad, so a late onAdLoaded
                            // is ignored.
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
                                // Once the ad is closed the reference is dropped, and onDestroy
                                // skips destroy.
                                interstitialAd=null;
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
                                // Nulling the reference here makes onAdLoaded ignore this load.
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
                                // Shows the ad only if the timeout, an error or onDestroy has not
                                // cleared the reference and the ad reports itself loaded. The
                                // dialog is closed first.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 1 s ad task and 5 s timeout so the dialog is not created or kept
        // for a finished activity.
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
        // Removes only the delayed first task. The timeout is left for onDestroy to remove.
        handler.removeCallbacks(adRunnable);
    }
}
