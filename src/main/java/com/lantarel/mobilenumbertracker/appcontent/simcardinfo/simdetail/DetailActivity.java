/*
 * Shows the codes of one operator chosen on the list screen, with a native banner ad and a delayed
 * interstitial ad around them. The operator index comes from the "position" extra. It picks both
 * the codes from SimCardActivity's static operators list and the title, so that list must already
 * be filled. onCreate schedules the interstitial, starts the banner load and wires the back
 * button. It then finds titleView before setupDetails writes into it. One Handler holds the
 * one-second delayed ad start and the five-second dialog timeout, and onBackPressed and onDestroy
 * remove them.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.AdPlacements;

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

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class DetailActivity extends AppCompatActivity {
    /**
     * Set when the delayed runnable starts a load. It is cleared on load error, on dismissal, on
     * the five-second timeout while the dialog is still up, and in onDestroy. onAdLoaded shows it
     * only while it is non-null.
     */
    private InterstitialAd interstitialAd;
    private RecyclerView detailList;
    /**
     * Index into SimCardActivity.operators and into the title chain, 0 to 5 for the list built
     * there.
     */
    private int position;
    TextView titleView;
    /**
     * Created only when the delayed runnable runs, so it stays null if the activity closes within
     * the first second. onDestroy checks for that.
     */
    private ProgressDialog loadingDialog;
    /**
     * Created in loadInterstitialAd, which onCreate calls before the back button is wired.
     * onBackPressed and onDestroy both rely on it being set.
     */
    private Handler handler;
    private Runnable showAdRunnable;
    /**
     * The banner currently loading or shown. The load callback compares against it to ignore
     * results for any other ad.
     */
    private NativeBannerAd nativeAd;

    /**
     * Loads a native banner into nativeAdLayout and toggles cardView: hidden on error, shown on
     * load. On a load for the current ad, it inflates the ad unit layout and replaces whatever the
     * container held. It then adds the ad-options view and fills the title, social context,
     * sponsored label and call-to-action. Last, it registers the inflated view with the icon view
     * and the button list.
     */
    private void loadNativeAd(final Context context, final CardView cardView, final NativeAdLayout nativeAdLayout) {


        nativeAd = new NativeBannerAd(context, AdPlacements.nativeBannerId);

        // One-element array so the anonymous listener can assign the inflated view, since captured
        // locals must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError error) {
                                // Native ad failed to load
                                Log.e("diversity", "onError: " + error.getErrorMessage());
                                cardView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Native ad is loaded and ready to be displayed
                                Log.e("divrsity", "onAdLoaded: " + ad);
                                cardView.setVisibility(View.VISIBLE);
                                // Results for any ad other than the current nativeAd stop here,
                                // after the card has already been made visible.
                                if (nativeAd == null || nativeAd != ad) {
                                    return;
                                }


                                // Unregister last ad
                                nativeAd.unregisterView();

                                LayoutInflater inflater = LayoutInflater.from(context);
                                // Add the Ad view into the ad container.

                                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                                // Clearing first keeps a repeated successful load from stacking
                                // two ad views in the container.
                                nativeAdLayout.removeAllViews();
                                nativeAdLayout.addView(adView[0]);


                                // Add the AdOptionsView
                                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                                adChoicesContainer.removeAllViews();
                                adChoicesContainer.addView(adOptionsView, 0);

                                // Create native UI using the ad metadata.
                                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);

                                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                                MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                                // INVISIBLE rather than GONE keeps the button's space in the
                                // layout when the ad has no call to action.
                                nativeAdCallToAction.setVisibility(
                                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                                // Set the Text.
                                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

                                // Set the Text.
                                sponsoredLabel.setText("Sponsored");

                                // Register the CTA button to listen for clicks.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdCallToAction);
                                // Only the call-to-action button is in the clickable list handed
                                // to the ad.
                                nativeAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);


                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                            }
                        }).build());
    }

    /**
     * Reads the operator index from the launching intent and binds a one-column list of that
     * operator's codes. It then sets the title from the same index. The codes come from the nested
     * details entry, not from the outer SimOperator, whose codes are never set. An extras bundle
     * without the key gives index 0. An index above 5 leaves the title as the layout had it.
     */
    private void setupDetails() {
        Bundle extras = getIntent().getExtras();
        this.position = extras.getInt("position");
        this.detailList = findViewById(R.id.rcDetailList);
        // Span count 1 lays the rows out as a single vertical column.
        detailList.setLayoutManager(new GridLayoutManager(this, 1));
        detailList.setAdapter(new DetailAdapter(this, SimCardActivity.operators.get(position).getDetails().getCodes()));
        // The titles follow the order of SimCardActivity.operatorNames, so each index shows the
        // same name as the row tapped.
        if (position == 0) {
            titleView.setText("Airtel");
            return;
        }
        if (position == 1) {
            titleView.setText("Aircel");
            return;
        }
        if (position == 2) {
            titleView.setText("Vi");
            return;
        }
        if (position == 3) {
            titleView.setText("Jio");
            return;
        }
        if (position == 4) {
            titleView.setText("Bsnl");
            return;
        }
        if (position == 5) {
            titleView.setText("Reliance");
        }
    }

    // After one second shows a loading dialog and loads the interstitial; the dialog is closed after five seconds at most.
    private void loadInterstitialAd(Context context) {
        // Created during onCreate, so it runs its runnables on the main thread. The delayed start,
        // the timeout and both removals all use this one instance.
        this.handler = new Handler();
        // Kept in a field so onBackPressed can remove it if the user leaves before the first
        // second is over.
        this.showAdRunnable = new Runnable() {
            @Override
            public void run() {
                DetailActivity.this.loadingDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                DetailActivity.this.loadingDialog.setMessage("Please wait ad is loading..");
                // Not cancelable, so Back cannot close the dialog. It closes only on ad load, load
                // error, the timeout or onDestroy.
                DetailActivity.this.loadingDialog.setCancelable(false);
                DetailActivity.this.loadingDialog.show();
                // Timeout: if no result arrives within five seconds while the dialog is up, the
                // dialog is closed and interstitialAd is dropped. A later onAdLoaded then finds
                // null and does not show the ad. For example, a load that answers after six
                // seconds is ignored.
                DetailActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (DetailActivity.this.loadingDialog.isShowing() && DetailActivity.this.loadingDialog != null) {
                                DetailActivity.this.loadingDialog.dismiss();
                                DetailActivity.this.interstitialAd = null;
                            }
                        } catch (Exception unused) {
                        }
                    }
                }, 5000L);
                DetailActivity.this.loadingDialog.setCancelable(false);
                // The ad is created only after the dialog is up, so the dialog covers the whole
                // load.
                DetailActivity.this.interstitialAd = new InterstitialAd(context, AdPlacements.interstitialId);
                DetailActivity.this.interstitialAd.loadAd(DetailActivity.this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // Cleared before closing the dialog so neither the timeout nor a late
                        // callback can show a failed ad.
                        DetailActivity.this.interstitialAd = null;
                        try {
                            if (DetailActivity.this.loadingDialog.isShowing() && DetailActivity.this.loadingDialog != null) {
                                DetailActivity.this.loadingDialog.dismiss();
                            }
                        } catch (Exception unused) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Returns when the timeout or onDestroy has already cleared the field, or
                        // when the ad does not report itself loaded.
                        if (DetailActivity.this.interstitialAd == null || !DetailActivity.this.interstitialAd.isAdLoaded()) {
                            return;
                        }
                        try {
                            if (DetailActivity.this.loadingDialog.isShowing() && DetailActivity.this.loadingDialog != null) {
                                DetailActivity.this.loadingDialog.dismiss();
                            }
                        } catch (Exception unused) {
                        }
                        // Shown after the dialog is closed, so the dialog is gone by the time the
                        // ad is displayed.
                        DetailActivity.this.interstitialAd.show();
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
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onRewardedAdCompleted() {
                    }

                    @Override
                    public void onRewardedAdServerFailed() {
                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // After dismissal the field is null, so onDestroy skips destroy for an ad
                        // that was already shown.
                        DetailActivity.this.interstitialAd = null;
                    }
                }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10)).build());
            }
        };
        // The dialog and the load start one second after onCreate. Removing showAdRunnable before
        // then skips both.
        this.handler.postDelayed(this.showAdRunnable, 1000L);
    }

    /**
     * Runs the default back handling, which finishes the activity, then removes only the pending
     * start runnable. A timeout already posted is removed in onDestroy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.handler.removeCallbacks(this.showAdRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Runs before the back button is wired, so handler exists by the time onBackPressed can be
        // called.
        loadInterstitialAd(DetailActivity.this);
        // you need to call the loadNativeAd() method in order to load the ad.
        loadNativeAd(DetailActivity.this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.this.onBackPressed();
            }
        });
        this.titleView = findViewById(R.id.tvtitlte);
        setupDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed load and the five-second timeout, and closes the dialog and the ads
        // with the activity.
        this.handler.removeCallbacksAndMessages(null);
        // loadingDialog is null when the activity closes before the delayed runnable ran.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        // loadNativeAd assigns nativeAd without condition in onCreate, so no null check is made
        // here.
        this.nativeAd.destroy();
    }
}
