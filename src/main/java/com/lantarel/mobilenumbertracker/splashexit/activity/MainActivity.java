/*
 * Runs the home screen: fifteen image buttons fade in and each opens a feature screen, while ads
 * fill the rest of the screen. A native banner is loaded once in onCreate. A fresh interstitial is
 * loaded in each onResume, shown after a button opens a screen, and dropped once it fails or
 * closes. A gift animation opens a dialog that promotes one randomly chosen entry of adList. That
 * list is filled from a network fetch reported back through onAdsLoaded, or, when offline, from a
 * stored splash JSON string. The connectivity receiver is registered in onResume and unregistered
 * in onPause, so those two steps must stay paired.
 */
package com.lantarel.mobilenumbertracker.splashexit.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.Compass_menu.Compass_menu_activity;
import com.lantarel.mobilenumbertracker.appcontent.audiomanager.Audio_manager_activity;
import com.lantarel.mobilenumbertracker.appcontent.bank.Bank_service_activity;
import com.lantarel.mobilenumbertracker.appcontent.callblocker.CallBlockMainActivity;
import com.lantarel.mobilenumbertracker.appcontent.callinfo.Caller_info_activity;
import com.lantarel.mobilenumbertracker.appcontent.contactlist.ContactActivity;
import com.lantarel.mobilenumbertracker.appcontent.deviceinfo.device_info;
import com.lantarel.mobilenumbertracker.appcontent.locationinfo.currentaddress.CurrentAddressActivity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.isd.ISD_Codes_List;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber.CallerActivity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.std.STD_Codes_List;
import com.lantarel.mobilenumbertracker.appcontent.rechargeplan.RechargeDetailActivity;
import com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail.SimCardActivity;
import com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode.UssdCode;
import com.lantarel.mobilenumbertracker.splashexit.StringDecryptor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import ads.AdLoader;
import receiver.ConnectivityReceiver;
import config.AdPlacements;
import model.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MainActivity extends AppCompatActivity implements AdLoader.AdLoadListener, View.OnClickListener {

    /**
     * Ad entries the gift dialog picks from. It stays null until onAdsLoaded, loadAdData or
     * parseSplashJson sets it, which is why the dialog checks for both null and empty. Each writer
     * shuffles it, so element 0 is a random pick.
     */
    ArrayList<AdItem> adList;
    LottieAnimationView giftAnimationView;

    /**
     * A new receiver is created on every onResume and unregistered in onPause. Unregistering a
     * receiver that was never registered throws IllegalArgumentException, so these two lifecycle
     * steps must not be separated.
     */
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Null whenever no interstitial is usable: before onResume, after a failed load and after the
     * ad is closed. showInterstitialAd relies on this null check.
     */
    private InterstitialAd interstitialAd;



    /**
     * Created by loadAds. parseSplashJson calls parseAds on it, so loadAds must have run before
     * that method does.
     */
    private AdLoader adLoader;

    /**
     * Loads one native banner into adContainer and shows or hides cardView depending on the
     * result. Inflation happens inside the listener, so nothing in the container changes until the
     * ad arrives.
     */
    private void loadNativeBannerAd(final Context context,  final CardView cardView,  final NativeAdLayout adContainer) {

        // A one-element array, because the anonymous listener cannot assign a captured local
        // variable, but it can write into an array slot.
        final LinearLayout adView[] = new LinearLayout[1];

        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdPlacements.nativeBannerPlacementId);
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media. The listener is attached
        // through the load config rather than set separately.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity","onError: "+adError.getErrorMessage());
                // Hiding the card on failure keeps an empty ad frame from taking up space on the
                // home screen.
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity","onAdLoaded: "+ad);

                // The card is made visible before the identity check below, so it is shown even
                // when that check returns early.
                cardView.setVisibility(View.VISIBLE);

                // Only populate the view for the ad this listener was created for
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);
                // The view is inflated with attachToRoot false and added by hand after
                // removeAllViews. This way the container holds exactly one ad view, even if this
                // callback runs more than once.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                adContainer.removeAllViews();
                adContainer.addView(adView[0]);

                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                // The AdChoices view is horizontal, with the size argument 20. It is inserted at
                // index 0 of its emptied container, so repeated loads do not stack icons.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd,
                        adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action, so the banner keeps its shape.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                // The label is a fixed string; the ad's own sponsored text is not read.
                sponsoredLabel.setText("Sponsored");

                // Only the call-to-action button is clickable.
                List<View> clickableViews = new ArrayList<>();


                clickableViews.add(nativeAdCallToAction);
                // The icon view is passed as the media view for the ad's icon. Only the
                // call-to-action button is registered for clicks, so taps on the title or icon do
                // nothing.
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);

            }


            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());
    }

    /**
     * Builds a new InterstitialAd on each call and replaces any earlier one. The listener resets
     * the field to null on failure or close, so showInterstitialAd never shows an ad that is stale
     * or already used. The next onResume then loads a fresh one.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdPlacements.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            // The int is the AdMob error code; it is only logged.
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field after close stops the same ad from being shown twice.
                // Returning to this screen runs onResume, which loads a replacement.
                interstitialAd = null;
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }
        });
    }

    private void loadAds() {
        // This activity is the AdLoadListener, so fetched results come back through onAdsLoaded.
        // There the secondary flag decides which list they fill.
        this.adLoader = new AdLoader();
        this.adLoader.fetchAds(this, StringDecryptor.decrypt("8D34B063B283DC87314095CBEC0D7A364C7D91E27288949E9D8806C4822B4987"), false);
    }

    /**
     * Does nothing when no ad is loaded yet or the field was cleared, so navigation never waits on
     * an ad.
     */
    private void showInterstitialAd() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * The offline fallback. It reads the stored "splash_json" string and uses it only when
     * "status" is true. The optional links overwrite AdPlacements only when they are non-empty. A
     * non-empty "data" array replaces adList. For example, {"status":true,"data":[]} changes
     * neither list, and a missing "data" key throws JSONException, which is caught, so adList
     * keeps its earlier value.
     */
    private void parseSplashJson() {
        String splashJson = AdPlacements.getStoredString(this, "splash_json");
        if (!TextUtils.isEmpty(splashJson)) {
            try {
                JSONObject jsonObject = new JSONObject(splashJson);

                // getBoolean throws if "status" is missing or not a boolean. The catch below then
                // leaves all state untouched.
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                        AdPlacements.acLink = jsonObject.optString("ac_link");
                    }
                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                        AdPlacements.privacyLink = jsonObject.optString("privacy_link");
                    }
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    // An empty array leaves adList as it was, rather than replacing it with an
                    // empty list.
                    if (dataArray.length() != 0) {
                        ArrayList<AdItem> parsedList = this.adLoader.parseAds(dataArray);
                        this.adList = new ArrayList<>();
                        this.adList.addAll(parsedList);
                        Collections.shuffle(this.adList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When online, it first copies any cached AdPlacements.adItems into adList, so the gift dialog
     * has entries while the new fetch runs. Then it starts that fetch. When offline, it falls back
     * to the stored splash JSON instead.
     */
    public void loadAdData() {
        if (AdPlacements.isNetworkAvailable(this)) {
            if (AdPlacements.adItems.size() > 0) {
                this.adList = new ArrayList<>();
                this.adList.addAll(AdPlacements.adItems);
                Collections.shuffle(this.adList);
            }
            loadAds();
        } else {
            parseSplashJson();
        }
    }

    /**
     * The fifteen menu buttons. onCreate finds them all, registers this activity as their click
     * listener and starts one fade-in animation on each.
     */
    private ImageView numLocatorButton, stdCodeButton, isdCodeButton, contactListButton,callBlockerButton,currentAddressButton,rechargeButton,ussdButton,bankButton,simButton,callInfoButton,deviceInfoButton,audioButton,dataUsageButton,compassButton;

    private Animation fadeInOneAnimation, fadeInTwoAnimation, fadeInThreeAnimation, fadeInFourAnimation, fadeInFiveAnimation, fadeInSixAnimation,
            fadeInSevenAnimation, fadeInEightAnimation, fadeInNineAnimation, fadeInTenAnimation, fadeInElevenAnimation, fadeInTwelveAnimation,
            fadeInThirteenAnimation,fadeInFourteenAnimation,fadeInFifteenAnimation;


    @Override
    public void onAdsLoaded(ArrayList<AdItem> arrayList, boolean secondary) {

        if (!secondary) {
            if (arrayList == null || arrayList.size() <= 0) {
                arrayList = new ArrayList<>();
            }
            AdPlacements.adItems = arrayList;
            this.adList = new ArrayList<>();
            this.adList.addAll(AdPlacements.adItems);
            Collections.shuffle(this.adList);
            return;
        }
        if (arrayList == null || arrayList.size() <= 0) {
            arrayList = new ArrayList<>();
        }
        AdPlacements.secondaryAdItems = arrayList;
    }

    @Override
    public void onClick(View v) {

        Intent i = null;
        switch (v.getId()) {
            case R.id.btnnumlocator:

                i = new Intent(MainActivity.this, CallerActivity.class);
                break;

            case R.id.btncurrentadd:

                i = new Intent(MainActivity.this, CurrentAddressActivity.class);
                break;

            case R.id.btnbank:

                i = new Intent(MainActivity.this, Bank_service_activity.class);
                break;

            case R.id.btnstdcode:

                i = new Intent(MainActivity.this, STD_Codes_List.class);
                break;

            case R.id.btnisdcode:

                i = new Intent(MainActivity.this, ISD_Codes_List.class);
                break;

            case R.id.btncontactlist:

                i = new Intent(MainActivity.this, ContactActivity.class);
                break;

            case R.id.btncallblocker:

                i = new Intent(MainActivity.this, CallBlockMainActivity.class);
                break;

            case R.id.btnrecharge:

                i = new Intent(MainActivity.this, RechargeDetailActivity.class);
                break;

            case R.id.btnsim:

                i = new Intent(MainActivity.this, SimCardActivity.class);
                break;

            case R.id.btnsussd:

                i = new Intent(MainActivity.this, UssdCode.class);
                break;

            case R.id.btncallinfo:

                i = new Intent(MainActivity.this, Caller_info_activity.class);
                break;

            case R.id.btndeviceinfo:

                i = new Intent(MainActivity.this, device_info.class);
                break;

            case R.id.btnaudio:

                i = new Intent(MainActivity.this, Audio_manager_activity.class);
                break;

            case R.id.btncompass:

                i = new Intent(MainActivity.this, Compass_menu_activity.class);
                break;

            case R.id.btndatause:

                try {
                    Intent settingsIntent = new Intent();
                    // The settings activity is named by an explicit component. On devices without
                    // it, startActivity throws, and the broad catch turns that into a toast
                    // instead of a crash.
                    settingsIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ConnectionsSettingsActivity"));
                    startActivity(settingsIntent);

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Not Supported!!", Toast.LENGTH_SHORT).show();
                    Log.d("HomeActivity Exception ", e.toString());
                }
                return;

            default:
                return;
        }

        // The order matters: the target screen starts first and its transition is set, and only
        // then is the interstitial requested. If none is loaded, the user just sees the new
        // screen.
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);

        showInterstitialAd();
    }

    /**
     * Builds the home screen. It requests the call permission, loads the native banner, wires the
     * gift dialog, and finds, wires and animates the fifteen buttons. The interstitial and the
     * connectivity receiver are left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_main);

        // The code lists place their calls with ACTION_CALL, which needs CALL_PHONE granted at run
        // time from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this request in the permission result callback.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
        }

        giftAnimationView = findViewById(R.id.gift);

        // The CardView and NativeAdLayout types are inferred from the parameters of
        // loadNativeBannerAd by the generic findViewById.
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));

        giftAnimationView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Connectivity is checked on every tap, so the dialog never opens offline, even
                // when adList already has entries.
                if (AdPlacements.isNetworkAvailable(MainActivity.this)) {
                    final Dialog dialog = new Dialog(MainActivity.this);
                    // Not cancelable, so back presses and outside taps are ignored; only the two
                    // buttons below close the dialog.
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ad_dialog_ad);
                    Button btnDismiss = dialog.findViewById(R.id.dialog_dismiss);
                    Button btnDownload = dialog.findViewById(R.id.dialog_download);
                    TextView tvAdText = dialog.findViewById(R.id.dialog_ad_text);
                    TextView tvAdTitle = dialog.findViewById(R.id.dialog_ad_title);
                    ImageView ivAdIcon = dialog.findViewById(R.id.dialog_ad_icon);
                    if (MainActivity.this.adList != null && MainActivity.this.adList.size() > 0) {
                        // Reshuffling on each tap lets element 0 change between openings. The
                        // title, the icon and the download link all read that same element 0.
                        Collections.shuffle(MainActivity.this.adList);
                        tvAdTitle.setText(MainActivity.this.adList.get(0).getTitle());
                        // Glide shows the launcher icon until the remote icon loads, and keeps it
                        // if the load fails.
                        Glide.with(MainActivity.this).load(MainActivity.this.adList.get(0).getIconUrl()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(ivAdIcon);
                        Animation loadAnimation = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.ad_shake);
                        // The text shakes for as long as the dialog is open.
                        loadAnimation.setRepeatCount(Animation.INFINITE);
                        btnDownload.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // getLink() is opened with ACTION_VIEW. If no app handles the URI,
                                // startActivity throws, and a toast says so instead.
                                intent.setData(Uri.parse(MainActivity.this.adList.get(0).getLink()));
                                try {
                                    MainActivity.this.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(MainActivity.this, "Not Supported!!", Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        });
                        // The shake animation starts just before the dialog is shown.
                        tvAdText.startAnimation(loadAnimation);
                        btnDismiss.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog is shown only after both buttons have their listeners, so
                        // neither can be tapped unwired.
                        dialog.show();
                    } else {
                        Toast.makeText(MainActivity.this, "No Data Found!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "Check Your Internet Conncetion!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // find id
        numLocatorButton = findViewById(R.id.btnnumlocator);
        // All fifteen lookups must succeed: each view is used right away for setOnClickListener
        // and startAnimation, and a missing id would throw NullPointerException.
        stdCodeButton = findViewById(R.id.btnstdcode);
        isdCodeButton = findViewById(R.id.btnisdcode);
        contactListButton = findViewById(R.id.btncontactlist);
        callBlockerButton = findViewById(R.id.btncallblocker);
        currentAddressButton = findViewById(R.id.btncurrentadd);
        simButton = findViewById(R.id.btnsim);
        ussdButton = findViewById(R.id.btnsussd);
        bankButton = findViewById(R.id.btnbank);
        rechargeButton = findViewById(R.id.btnrecharge);
        callInfoButton = findViewById(R.id.btncallinfo);
        deviceInfoButton = findViewById(R.id.btndeviceinfo);
        audioButton = findViewById(R.id.btnaudio);
        dataUsageButton = findViewById(R.id.btndatause);
        compassButton = findViewById(R.id.btncompass);

        // click event
        numLocatorButton.setOnClickListener(this);
        stdCodeButton.setOnClickListener(this);
        isdCodeButton.setOnClickListener(this);
        contactListButton.setOnClickListener(this);
        callBlockerButton.setOnClickListener(this);
        currentAddressButton.setOnClickListener(this);
        simButton.setOnClickListener(this);
        ussdButton.setOnClickListener(this);
        bankButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        callInfoButton.setOnClickListener(this);
        deviceInfoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        dataUsageButton.setOnClickListener(this);
        compassButton.setOnClickListener(this);

        // Each button gets its own Animation object loaded from its own resource, so the buttons
        // can fade in on different timings.
        fadeInOneAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinone);
        fadeInTwoAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeitwo);
        fadeInThreeAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinthree);
        fadeInFourAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinfour);
        fadeInFiveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinfive);
        fadeInSixAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinsix);
        fadeInSevenAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinseven);
        fadeInEightAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeineight);
        fadeInNineAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinnine);
        fadeInTenAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinten);
        fadeInElevenAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinele);
        fadeInTwelveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeintewl);
        fadeInThirteenAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinthirteen);
        fadeInFourteenAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinfourtenn);
        fadeInFifteenAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeinfift);


        // Animations are paired with buttons by these lines, not by the order the buttons were
        // found above. Moving a line changes which button uses which fade.
        numLocatorButton.startAnimation(fadeInOneAnimation);
        currentAddressButton.startAnimation(fadeInTwoAnimation);
        bankButton.startAnimation(fadeInThreeAnimation);
        stdCodeButton.startAnimation(fadeInFourAnimation);
        isdCodeButton.startAnimation(fadeInFiveAnimation);
        contactListButton.startAnimation(fadeInSixAnimation);
        callBlockerButton.startAnimation(fadeInSevenAnimation);
        simButton.startAnimation(fadeInEightAnimation);
        ussdButton.startAnimation(fadeInNineAnimation);
        rechargeButton.startAnimation(fadeInTenAnimation);
        callInfoButton.startAnimation(fadeInElevenAnimation);
        deviceInfoButton.startAnimation(fadeInTwelveAnimation);
        audioButton.startAnimation(fadeInThirteenAnimation);
        dataUsageButton.startAnimation(fadeInFourteenAnimation);
        compassButton.startAnimation(fadeInFifteenAnimation);

    }
    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // left registered while the activity is paused.
        super.onPause();

        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, rather than in onCreate, replaces the interstitial that was cleared after
        // being closed during the last visit.
        loadInterstitialAd(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        // The receiver listens for ConnectivityManager.CONNECTIVITY_ACTION broadcasts while this
        // activity is in the foreground.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
