/*
 * Builds the operator list screen. onCreate loads a native banner and wires the back button. It
 * then fills the static operators list with one SimOperator per name, each holding its logo and a
 * nested details entry with that operator's codes, and hands the list to OperatorAdapter. Because
 * operators is static, DetailActivity reads the same list by index after a row is tapped.
 * operatorNames, operatorLogos and the per-operator code arrays must stay in the same order, and
 * each code array lines up with infoLabels.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.simdetail;

import android.content.Context;
import android.os.Bundle;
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class SimCardActivity extends AppCompatActivity {

    private RecyclerView operatorList;
    private NativeBannerAd nativeAd;
    /**
     * Rebuilt from scratch on every onCreate. It is null until this activity has been created at
     * least once in the process.
     */
    public static ArrayList<SimOperator> operators;
    /**
     * Each code array has six entries, one per label in infoLabels and in that label order.
     */
    String[] airtelCodes = {"*120*(16 digits code)#", "*123#", "*555#", "*123*10#/*123*11#", "*121*9#", "121"};
    String[] aircelCodes = {"*124*(16 digits code)#", "*125#", "*111*5#and*111*12#", "*123*1#", "*1#", "121 or 198"};
    String[] viCodes = {"*199*1*7#", "*199*2*1#", "*199*1*8#", "*199*2*2#", "*111#", "*199*4#"};
    String[] jioCodes = {"*135*2*(16 digits code)#", "*111#", "*111*1#", "*123*1#", "*580#", "121"};
    String[] bsnlCodes = {"*123*(16 digits code)#", "*123#", "*112# then press 3", "*112# then press 2", "*1#", "1503"};
    String[] relianceCodes = {"*368*(16 digits code)#", "*367#", "*555#", "*367*3#", "*1#", "*333"};

    /**
     * Row labels shared by all operators. DetailAdapter indexes this array with the row position.
     */
    public static String[] infoLabels = {"How To Recharge", "Main Balance Enquiry", "Message Balance Enquiry", "Net Balance Enquiry", "How To Know Your Number", "Customer Care Number"};
    /**
     * Same order as operatorNames, so index i of each array describes one operator.
     */
    public static int[] operatorLogos = {R.drawable.airtel, R.drawable.aircel, R.drawable.vodafone, R.drawable.jio, R.drawable.bsnl, R.drawable.reliance};
    public static String[] operatorNames = {"Airtel", "Aircel", "Vi", "Jio", "Bsnl", "Reliance"};

    /**
     * Same flow as in DetailActivity: loads a native banner and hides cardView on error. On a load
     * for the current ad, it replaces the container's content with a freshly inflated ad view
     * filled from the ad's metadata and registers it for interaction.
     */
    private void loadNativeAd(final Context context, final CardView cardView, final NativeAdLayout nativeAdLayout) {


        nativeAd = new NativeBannerAd(context, AdPlacements.nativeBannerId);

        // One-element array so the anonymous listener can assign the inflated view.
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
                                // Results for an ad other than the current nativeAd are ignored,
                                // although the card was already made visible.
                                if (nativeAd == null || nativeAd != ad) {
                                    return;
                                }


                                // Unregister last ad
                                nativeAd.unregisterView();

                                LayoutInflater inflater = LayoutInflater.from(context);
                                // Add the Ad view into the ad container.

                                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                                // Clearing first keeps a repeated load from stacking two ad views.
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
                                // INVISIBLE keeps the button's space when the ad has no call to
                                // action.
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
                                // Only the call-to-action button is passed as clickable.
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
     * Must run after operators is filled, because the adapter keeps this list reference and reads
     * its size and entries when binding.
     */
    private void setupList() {
        this.operatorList = findViewById(R.id.rcList);
        operatorList.setLayoutManager(new GridLayoutManager(this, 1));
        operatorList.setAdapter(new OperatorAdapter(this, operators));
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling. The layout's back button
        // calls this too.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the banner lets go of the views it was registered with.
        nativeAd.destroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main1);
        // you need to call the loadNativeAd() method in order to load the ad.
        loadNativeAd(SimCardActivity.this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A fresh list is made each time the screen is created and replaces any list left from an
        // earlier instance.
        operators = new ArrayList<>();
        for (int i = 0; i < operatorNames.length; i++) {
            // The outer entry carries the name and logo, and its own codes stay null.
            SimOperator simOperator = new SimOperator();
            simOperator.setName(operatorNames[i]);
            simOperator.setLogo(operatorLogos[i]);
            // The operator's codes are kept in a nested entry.
            SimOperator details = new SimOperator();
            // The index picks the code array in operatorNames order. With the six names shown,
            // every index gets one. A seventh name would get a details entry with null codes.
            if (i == 0) {
                details.setCodes(this.airtelCodes);
            } else if (i == 1) {
                details.setCodes(this.aircelCodes);
            } else if (i == 2) {
                details.setCodes(this.viCodes);
            } else if (i == 3) {
                details.setCodes(this.jioCodes);
            } else if (i == 4) {
                details.setCodes(this.bsnlCodes);
            } else if (i == 5) {
                details.setCodes(this.relianceCodes);
            }
            simOperator.setDetails(details);
            operators.add(simOperator);
        }
        // Called last so the adapter sees the full list.
        setupList();
    }
}
