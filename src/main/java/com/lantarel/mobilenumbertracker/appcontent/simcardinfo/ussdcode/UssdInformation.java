/*
 * Lists the USSD codes for the operator chosen on the grid screen and shows two ads around the
 * list. onCreate schedules an interstitial load, requests a native banner, then reads
 * all_ussd_codes.json from the assets, picks the array matching UssdCode.selectedOperator and
 * turns each object's name and code into a UssdEntry for a UssdCodeAdapter. The interstitial path
 * shares handler, loadRunnable, progressDialog and interstitialAd with onBackPressed and
 * onDestroy, which cancel pending work and close what is open. A failure while parsing is printed
 * and leaves the list empty or partly filled rather than ending the activity.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lantarel.mobilenumbertracker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UssdInformation extends AppCompatActivity {

    public UssdCodeAdapter adapter;
    TextView titleView;
    /**
     * Created only when loadRunnable runs, one second after onCreate; null until then, which
     * onDestroy checks before dismissing.
     */
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Kept in a field so onBackPressed can remove it before it has run.
     */
    private Runnable loadRunnable;
    public ListView listView;
    /**
     * Filled once in onCreate and handed to the adapter as is.
     */
    ArrayList<UssdEntry> entries = new ArrayList<UssdEntry>();
    private ImageView backButton;

    /**
     * Non-null only from the start of a load until its error, timeout, dismissal or onDestroy; a
     * null field is how a late load is kept from showing.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeAd;

    /**
     * Same native banner flow as in UssdCode: the card is hidden on error, and on load the ad unit
     * is inflated into the container with only its call-to-action button registered for clicks.
     */
    private void loadNativeAd(final Context context, final CardView cardView, final NativeAdLayout adContainer) {

        final LinearLayout[] adUnitHolder = new LinearLayout[1];
        nativeAd = new NativeBannerAd(context, config.AdPlacements.nativeBannerPlacementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);

                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Add the Ad view into the ad container.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                adUnitHolder[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                adContainer.removeAllViews();
                adContainer.addView(adUnitHolder[0]);


                // Add the AdOptionsView
                RelativeLayout adChoicesContainer = adUnitHolder[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adUnitHolder[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adUnitHolder[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adUnitHolder[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adUnitHolder[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adUnitHolder[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");


                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adUnitHolder[0], nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

// Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());


    }
    /**
     * Reads the whole asset in one read, with the buffer sized by available(), and decodes it as
     * UTF-8. It returns null on IOException. A null result makes the JSONObject constructor in
     * onCreate throw, which the catch-all there prints, so the list stays empty.
     */
    public String readAssetJson() {
        String json;
        try {
            InputStream is = getAssets().open("all_ussd_codes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Posts a runnable that, one second later, shows a blocking progress dialog, arms a
     * five-second timeout and starts loading an interstitial. Whichever of load, error or timeout
     * comes first closes the dialog; a load shows the ad at once, while error and timeout null the
     * field so a later load is not shown.
     */
    private void loadInterstitialAd(final Context context) {
        // Created in onCreate on the main thread, so this Handler posts to the main looper and
        // both runnables, including the dialog work, run on the UI thread.
        handler = new Handler();
        loadRunnable = new Runnable() {
            @Override
            public void run() {
                // Made non-cancelable so the user cannot dismiss the wait; only the timeout,
                // onError, onAdLoaded or onDestroy close it.
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Give up waiting for the ad after five seconds
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The timeout acts only if the dialog is still up; once onAdLoaded or
                            // onError has closed it, this leaves interstitialAd alone.
                            if ((progressDialog.isShowing()) && (progressDialog != null)) {
                                progressDialog.dismiss();
                                interstitialAd = null;
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 5000);

                progressDialog.setCancelable(false);
                // The field is set before loadAd so onAdLoaded can check that the ad it reports is
                // still the current one.
                interstitialAd = new InterstitialAd(context, config.AdPlacements.interstitialPlacementId);

// Create a listener for the interstitial ad
                InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        interstitialAd = null;


                    }


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // Clearing the field also makes onDestroy skip destroy for this ad.
                        interstitialAd = null;

                        try {
                            if ((progressDialog.isShowing()) && (progressDialog != null)) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            // Check if ad is loaded to make sure the ad can be displayed
                            try {
                                if ((progressDialog.isShowing()) && (progressDialog != null)) {
                                    progressDialog.dismiss();
                                }

                            } catch (Exception e) {

                            }

                            // Shown only here, after the dialog closes; a load arriving after the
                            // timeout finds the field null and is dropped.
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback


                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback


                    }

                    @Override
                    public void onInterstitialActivityDestroyed() {
                        // Interstitial activity destroy callback

                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {

                    }

                    @Override
                    public void onRewardedAdServerFailed() {

                    }

                    @Override
                    public void onRewardedAdCompleted() {

                    }
                };

// Request an ad
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(
                                new RewardData(
                                        "YOUR_USER_ID",
                                        "YOUR_REWARD",
                                        10))
                        .build();
                // Requests the ad with video cached and the listener above attached; every result
                // arrives through that listener.
                interstitialAd.loadAd(loadAdConfig);
            }
        };
        // The one-second delay lets the screen appear before the dialog; onBackPressed or
        // onDestroy can cancel it before it runs.
        handler.postDelayed(loadRunnable, 1000);



    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // removeCallbacks only stops the load if the runnable has not run yet. Once it has run,
        // onDestroy closes the dialog and the ad.
        handler.removeCallbacks(loadRunnable);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussd_information);
        loadInterstitialAd(UssdInformation.this);

        // Both ad requests start before the list is built, and neither waits for the other or for
        // the JSON.
        loadNativeAd(UssdInformation.this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));

        titleView = findViewById(R.id.tvtitle);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        listView = findViewById(R.id.ll_view);

        try {
            // Malformed JSON throws here, and a key absent from the file throws in getJSONArray
            // below; every such case ends in the catch with no entries added.
            JSONObject obj = new JSONObject(readAssetJson());
            JSONArray operatorCodes = null;
            // Maps the grid position to a title and a JSON key, in the same order as
            // OperatorAdapter's arrays. The keys "VI" and "BSNL" differ in case from the grid
            // names. Any other value leaves operatorCodes null, so the loop below throws, the
            // catch prints it, and the list shows empty.
            if (UssdCode.selectedOperator.equals("0")){
                titleView.setText("Airtel");
                operatorCodes = obj.getJSONArray("Airtel");
            }else if(UssdCode.selectedOperator.equals("1")){
                titleView.setText("Aircel");

                operatorCodes = obj.getJSONArray("Aircel");
            }
            else if(UssdCode.selectedOperator.equals("2")){
                titleView.setText("VI");

                operatorCodes = obj.getJSONArray("VI");
            }
            else if(UssdCode.selectedOperator.equals("3")){
                titleView.setText("Jio");

                operatorCodes = obj.getJSONArray("Jio");
            }
            else if(UssdCode.selectedOperator.equals("4")){
                titleView.setText("BSNL");

                operatorCodes = obj.getJSONArray("BSNL");
            }
            else if(UssdCode.selectedOperator.equals("5")){
                titleView.setText("Reliance");

                operatorCodes = obj.getJSONArray("Reliance");
            }
            // Each element needs string fields name and code; a missing field throws partway
            // through, keeping the entries added before it.
            for (int i = 0; i < operatorCodes.length(); i++){
                String name = operatorCodes.getJSONObject(i).getString("name");
                String code = operatorCodes.getJSONObject(i).getString("code");
                UssdEntry ussdEntry = new UssdEntry(name, code);
                entries.add(ussdEntry);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built after the try so the list is always attached, even when parsing failed, showing
        // whatever entries were added.
        adapter = new UssdCodeAdapter(UssdInformation.this, entries);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the load if it is still pending and the timeout timer, and closes the dialog and
        // the ads with the activity.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (interstitialAd!=null){
            interstitialAd.destroy();
            interstitialAd= null;
        }
        // Assumes onCreate ran and set nativeAd; only the interstitial is null-checked here
        // because it can be cleared earlier.
        nativeAd.destroy();
    }
}
