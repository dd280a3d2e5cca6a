/*
 * Shows a grid of six mobile operators and opens UssdInformation for the one tapped, with a native
 * banner ad above the grid. onCreate inflates the layout, starts the ad request, wires the back
 * button and gives the grid an OperatorAdapter. Each grid cell's click writes its position as a
 * string into the static selectedOperator and then starts UssdInformation, which reads that field
 * to pick which operator's codes to list. The ad request completes asynchronously: its listener
 * hides the ad card on error or fills the container on load, and onDestroy releases the ad.
 */
package com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

public class UssdCode extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Hand-off to UssdInformation holding the tapped grid position as a decimal string, "0" to
     * "5". It starts as "0", so UssdInformation opened before any tap shows the first operator.
     * Being static, it keeps the last choice across activity instances.
     */
    public static String selectedOperator = "0";

    private GridView operatorGrid;
    private ImageView backButton;
    /**
     * Assigned in loadNativeAd and read by its listener and by onDestroy, so onDestroy relies on
     * onCreate having already called loadNativeAd.
     */
    private NativeBannerAd nativeAd;

    /**
     * Builds a NativeBannerAd, attaches a listener and starts an asynchronous load; the card and
     * container passed in are touched only from the listener callbacks. The one-element array lets
     * the anonymous listener store the inflated ad unit, since a captured local must be
     * effectively final.
     */
    private void loadNativeAd(final Context context, final CardView cardView, final NativeAdLayout adContainer) {

        final LinearLayout[] adUnitHolder = new LinearLayout[1];
        // Uses the native banner placement ID from config.AdPlacements and overwrites the field on
        // each call.
        nativeAd = new NativeBannerAd(context, config.AdPlacements.nativeBannerPlacementId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // On a failed load the whole card is removed from the layout rather than left as
                // an empty frame.
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);

                // Ignores callbacks for any ad other than the one now held in the field, such as
                // one replaced by a later call to loadNativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                // Add the Ad view into the ad container.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without attaching, so it can be added explicitly below after
                // removeAllViews clears any earlier ad unit from the container.
                adUnitHolder[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                adContainer.removeAllViews();
                adContainer.addView(adUnitHolder[0]);


                // Add the AdOptionsView
                RelativeLayout adChoicesContainer = adUnitHolder[0].findViewById(R.id.ad_choices_container);
                // The ad choices view is built against the outer NativeAdLayout but is placed
                // inside the inflated unit's own ad choices container.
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
                // INVISIBLE rather than GONE keeps the button's space in the row when the ad has
                // no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");


                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // Only the call-to-action button is registered as clickable; the icon view is
                // handed over as the view the SDK fills with the ad icon.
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
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The explicit finish() closes the activity even if the default back handling did not
        // finish it.
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the banner lets go of the views it was registered with.
        nativeAd.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ussd_code);

        // Must follow setContentView, since the card and container passed in are looked up from
        // the layout just set.
        loadNativeAd(UssdCode.this,findViewById(R.id.cv_native_ad),findViewById(R.id.native_banner_ad_container));

        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        operatorGrid = findViewById(R.id.myGrid);
        operatorGrid.setAdapter(new OperatorAdapter(this));
        operatorGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);

    }

    /**
     * Supplies the six operator cells. A position indexes both arrays in parallel, so names and
     * icons must keep the same length and order, and that order is what UssdInformation maps back
     * to JSON keys.
     */
    public static class OperatorAdapter extends BaseAdapter {

        private Context context;
        public static String[] operatorNames = {
                "Airtel", "Aircel", "Vi", "Jio",
                "Bsnl", "Reliance"
        };

        public Integer[] operatorIcons = {
                R.drawable.airtel, R.drawable.aircel,
                R.drawable.vodafone, R.drawable.jio,
                R.drawable.bsnl, R.drawable.reliance,
        };

        public OperatorAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count comes from the icon array, so operatorNames needs at least as many entries
            // or getView would index past its end.
            return operatorIcons.length;
        }

        @Override
        public Object getItem(int position) {
            return operatorIcons[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                // Casts the context to Activity to get its inflater, so the adapter must be built
                // with an Activity context, as onCreate does.
                final LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                view = layoutInflater.inflate(R.layout.simitem, viewGroup, false);

                holder = new ViewHolder();
                holder.thumbnailView = view.findViewById(R.id.thumbImage);
                holder.nameView = view.findViewById(R.id.txtName);
                holder.rootLayout = view.findViewById(R.id.main);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.thumbnailView.setImageResource(operatorIcons[position]);
            holder.nameView.setText(operatorNames[position]);
            // A new listener is set on every bind because a recycled cell may now show a different
            // position; the captured position is what gets stored. For example, tapping the Jio
            // cell stores "3" before UssdInformation starts.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedOperator = String.valueOf(position);
                    Intent i = new Intent(context,UssdInformation.class);
                    context.startActivity(i);

                }
            });
            return view;
        }
        public static class ViewHolder {
            ImageView thumbnailView;
            TextView nameView;
            LinearLayout rootLayout;
        }
    }
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
