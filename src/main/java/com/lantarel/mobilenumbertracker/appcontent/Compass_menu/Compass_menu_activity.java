/*
 * Shows a menu of four compass screens above a native banner ad. onCreate sets the layout, starts
 * the ad load into the card container, and then wires the four mode images and the back button.
 * Tapping a mode image opens its compass activity. The ad listener fills the container when a load
 * succeeds and hides the card when it fails. onDestroy destroys the ad kept in the shared field.
 */
package com.lantarel.mobilenumbertracker.appcontent.Compass_menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lantarel.mobilenumbertracker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import config.AdPlacements;

import java.util.ArrayList;
import java.util.List;

public class Compass_menu_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four mode images. setupViews wires each to this activity's onClick and gives each its
     * own entry animation.
     */
    private ImageView standardModeView,cameraModeView,nightModeView,telescopeModeView;
private Animation animationOne,animationTwo,animationThree,animationFour;
    /**
     * Kept in a field so the load listener can check which ad it was called for and onDestroy can
     * destroy it. It is assigned before loadAd, so it is set before any callback arrives.
     */
    private NativeBannerAd nativeBannerAd;
    private void loadNativeAd(Context context, CardView cvNativeAd, NativeAdLayout nativeAdLayout) {
        // A one-element array so the anonymous listener can store the inflated view; a captured
        // local variable would have to be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        nativeBannerAd = new NativeBannerAd(context, AdPlacements.nativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: "+adError.getErrorMessage());
                // When the load fails, the whole card is hidden, so no empty ad area is left on
                // the menu.
                cvNativeAd.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: "+ad);
                // The card is made visible before the check below, so it shows even when the
                // callback is for an ad other than the current one.
                cvNativeAd.setVisibility(View.VISIBLE);
                // Ignores a callback for any ad object other than the one now in the field, for
                // example one from an earlier call of loadNativeAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the Ad view into the ad container.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                // The view was inflated with attachToRoot false, so it is added only here. The
                // container is cleared first, so repeated loads leave exactly one ad view in it.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView[0]);

                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                // The ad choices view is built for this ad and layout, laid out horizontally at
                // size 20, and placed as the first child of its cleared container.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the row when the ad has
                // no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");
                // Register the call-to-action button to the native ads manager.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is registered as clickable; the title, social
                // text and label are not.
                clickableViews.add(nativeAdCallToAction);
                // Registers the inflated row with the MediaView passed as the ad's icon view.
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Media for all asset types is cached before onAdLoaded is called. The load runs
        // asynchronously, so this method returns before any listener callback.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());
    }


    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. All four
     * animations start at once, each from its own anim resource.
     */
    private void setupViews() {
        standardModeView =findViewById(R.id.standard_mode);
        standardModeView.setOnClickListener(this);
        cameraModeView =findViewById(R.id.camera_mode);
        cameraModeView.setOnClickListener(this);
        nightModeView =findViewById(R.id.night_mode);
        nightModeView.setOnClickListener(this);
        telescopeModeView =findViewById(R.id.telescope_mode);
        telescopeModeView.setOnClickListener(this);
        animationOne= AnimationUtils.loadAnimation(this, R.anim.fadeinone);
        animationTwo= AnimationUtils.loadAnimation(this, R.anim.fadeitwo);
        animationThree= AnimationUtils.loadAnimation(this, R.anim.fadeinthree);
        animationFour= AnimationUtils.loadAnimation(this, R.anim.fadeinfour);
        standardModeView.startAnimation(animationOne);
        cameraModeView.startAnimation(animationTwo);
        nightModeView.startAnimation(animationThree);
        telescopeModeView.startAnimation(animationFour);
        // The back button goes through onBackPressed, so it behaves the same as the system back
        // key.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Compass_menu_activity.this.onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Picks the target activity by the clicked view's id. An id that is not in the switch starts
     * nothing. The intents use the application context and carry no extras.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId())
        {
            case R.id.standard_mode:
                intent=new Intent(getApplicationContext(), Standard_Compass.class);
                startActivity(intent);
                break;
            case R.id.camera_mode:
                intent=new Intent(getApplicationContext(), Camera_Compass.class);
                startActivity(intent);
                break;
            case R.id.night_mode:
                intent=new Intent(getApplicationContext(), NightMode_Compass.class);
                startActivity(intent);
                break;
            case R.id.telescope_mode:
                intent=new Intent(getApplicationContext(), CompassMode.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the banner lets go of the views it was registered with.
        nativeBannerAd.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_menu_activity);
        // The layout has to be set first, because loadNativeAd looks up the card and the container
        // in it. The ad load is started before the views are wired.
        loadNativeAd(this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));
        setupViews();

    }
}
