/*
 * Looks up the carrier and region of a mobile number by matching its leading digits against two
 * text tables bundled as assets, and shows a native banner ad at the top of the screen. onCreate
 * binds the views, prefills the input from an optional intent extra and attaches
 * TrackClickListener to the launch button. A click with exactly ten characters shows a spinner for
 * two seconds and then calls showNumberInfo, which reads both tables through readAssetFile, cuts a
 * record after the matched prefix and hands it to NumberInfo.parse. A result whose carrier and
 * region both have at least two characters fills the result panel and binds the call button to the
 * dialer; otherwise a toast asks for a correct number.
 */
package com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CallerActivity extends AppCompatActivity {
    private Button btnLaunch;
    /**
     * Set only in onCreate from the intent extra and used to prefill the input field; the
     * parameter of the same name in showNumberInfo shadows it.
     */
    String number;

    private TextView mNetwork;
    private TextView mLocation;
    private EditText edtPhone;
    private TelephonyManager telephonyManager;
    /**
     * Result panel: made visible on a successful lookup and hidden when a prefix or parsed record
     * is rejected.
     */
    private RelativeLayout parentLayout;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Loads the ad asynchronously and fills the layout only from the listener; adView is a
     * one-element array because the anonymous listener can capture only effectively final locals,
     * yet it must store the inflated view.
     */
    private void loadNativeAd(final Context context, final CardView cv_native_ad, final NativeAdLayout nativeAdLayout) {
        final LinearLayout[] adView = new LinearLayout[1];
        {


            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, AdPlacements.nativeBannerPlacementId);
            NativeAdBase.NativeAdLoadConfigBuilder adConfig = nativeBannerAd.buildLoadAdConfig();
            nativeBannerAd.loadAd(adConfig.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("diversity", "onError: " + adError.getErrorMessage());
                    // Hiding the card on a failed load leaves no empty space where the ad would
                    // have been.
                    cv_native_ad.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("divrsity", "onAdLoaded: " + ad);
                    cv_native_ad.setVisibility(View.VISIBLE);
                    // Only handle the ad this listener was created for
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    nativeBannerAd.unregisterView();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated with attachToRoot false and then added by hand after clearing the
                    // container, so a repeated load never stacks two ad views.
                    adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);

                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(adView[0]);

                    // Add the AdOptionsView
                    RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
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
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(
                            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");

                    // Register the CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    // Only the call-to-action button is registered as clickable; the icon view is
                    // handed over as the ad's icon.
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
    }

    /**
     * Inner rather than static so that it can read the activity's fields. Only the raw text length
     * is checked, so any other length, including 11 to 13 characters, gets the toast below.
     */
    class TrackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            if (CallerActivity.this.edtPhone.getText().toString().length() == 10) {
                ((InputMethodManager) CallerActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(CallerActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                final ProgressDialog progressDialog = new ProgressDialog(CallerActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Tracking Number...");
                // The lookup itself runs on the main thread once the fixed 2000 ms delay has
                // passed; the dialog only covers that wait.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // The text is read again when the delay ends, so an edit made during the
                        // two seconds is the one looked up.
                        CallerActivity.this.showNumberInfo(edtPhone.getText().toString(), CallerActivity.this,
                                mNetwork, mLocation);
                    }
                }, 2000L);
                // Returning here keeps the error toast for the invalid-length case only.
                return;
            }
            Toast.makeText(CallerActivity.this, R.string.Toast_on_enter_MobileNumber,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the lines of an asset file with '\n' and adds no trailing newline, so lines "a" and
     * "b" give "a\nb"; because readLine strips any line ending, CRLF files come back with plain
     * '\n'. The reader is closed in finally on both paths.
     */
    private String readAssetFile(Context context, String fileName) {
        BufferedReader reader = null;
        try {
            boolean firstLine = true;
            StringBuilder text = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName)));
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                // The separator goes only between lines.
                if (firstLine)
                    firstLine = false;
                else
                    text.append('\n');
                text.append(line);
            }
            return text.toString();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when opening or reading the asset threw an IOException.
        return null;
    }

    /**
     * Tries the five-digit table first and falls back to the four-digit one, then parses about a
     * hundred characters of table text that follow the match.
     */
    private void showNumberInfo(String number, Context context, TextView networkView, TextView locationView) {
        int i;
        int j;

        // Kept so that each length check tests the original value and not one that was already
        // shortened.
        final String input = number;
        // Keeps the last ten characters of 11-, 12- and 13-character input, e.g. a 12-character
        // value drops its first two. All three checks test the unchanged input, so at most one
        // applies.
        if (number.length() == 11) {
            number = input.substring(1, 11);
        }
        if (input.length() == 12) {
            number = input.substring(2, 12);
        }
        if (input.length() == 13) {
            number = input.substring(3, 13);
        }
        NumberInfo numberInfo = new NumberInfo();
        String record;
        if ((number != null) && (number.length() > 5)) {
            String prefix5 = number.substring(0, 5);

            String prefix4 = number.substring(0, 4);
            // Both tables are read from assets on every lookup, even when the first one matches.
            String table5 = readAssetFile(context, "data5.txt");
            String table4 = readAssetFile(context, "data4.txt");
            // indexOf finds the first occurrence anywhere in the table text; e.g. a prefix found
            // at index 40 yields a record from index 46 to 140.
            i = table5.indexOf(prefix5);
            if (i == -1) {
                j = table4.indexOf(prefix4);
                // A prefix in neither table is not a number that can be located.
                if (j == -1) {
                    parentLayout.setVisibility(View.GONE);
                    Toast.makeText(this, "Please insert correct number!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Skips the four-character prefix plus one separator (4 + 1 = 5) and keeps text up
                // to 100 characters past the match, so 95 characters, or up to the end of the table.
                record = table4.substring(j + 5, Math.min(j + 100, table4.length()));
            } else {

                // Skips the five-character prefix plus one separator (5 + 1 = 6) and keeps 94
                // characters, or up to the end of the table.
                record = table5.substring(i + 6, Math.min(i + 100, table5.length()));
            }
            // parse returns a new NumberInfo and leaves numberInfo unchanged, so each field is read
            // from the object it returns.
            String carrier = numberInfo.parse(record).carrier;
            // parse depends only on record, so this second call gives the same region as the first
            // call gave with the carrier.
            String region = numberInfo.parse(record).region;
            // Both fields must have at least two characters; a carrier of "X" rejects the lookup
            // even if the region is valid.
            if ((carrier.length() >= 2) && (region.length() >= 2)) {
                parentLayout.setVisibility(View.VISIBLE);
                // Shows the input exactly as typed rather than the shortened number, with the same
                // tab-and-colon prefix as the other two fields.
                mobileNumberView.setText("\t:\t\t" + edtPhone.getText().toString());
                locationView.setText("\t:\t\t" + region);
                networkView.setText("\t:\t\t" + carrier);
                // Captured at display time, so later edits to the input do not change what gets
                // dialed; each successful lookup replaces the previous listener.
                final String dialNumber = edtPhone.getText().toString();
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + dialNumber));
                        startActivity(callIntent);
                    }
                });
            } else {
                parentLayout.setVisibility(View.GONE);
                Toast.makeText(this, "Please insert correct number!!!", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Input of five characters or fewer gets only the toast; the panel keeps whatever
            // visibility it had.
            Toast.makeText(this, "Please insert correct number!!!", Toast.LENGTH_SHORT).show();
        }
    }

    private Button callButton;
    private TextView mobileNumberView;

    /**
     * Depends on telephonyManager, which onCreate assigns, so this must not run earlier.
     */
    public String checkSimOperatorName() {
        return telephonyManager.getSimOperatorName();
    }

    public void checkSimOperator() {
        // Lowercasing makes the substring checks below case-insensitive.
        String simOperatorName = checkSimOperatorName().toLowerCase();
        if (simOperatorName.contains("airtel") ||
                simOperatorName.contains("idea") ||
                simOperatorName.contains("relia") ||
                simOperatorName.contains("vodaf") ||
                simOperatorName.contains("aircel") ||
                simOperatorName.contains("tata") ||
                simOperatorName.contains("bsnl") ||
                simOperatorName.contains("telenor") ||
                simOperatorName.contains("videocon") ||
                simOperatorName.contains("mtnl") ||
                simOperatorName.contains("mts")) {
        }
    }

    private ImageView backButton;

    /**
     * The order matters: the layout is set before any findViewById, telephonyManager is assigned
     * before checkSimOperator uses it, and the launch listener is attached only after every field
     * it reads is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callerfragmentmap);

        CardView cv_native_ad = findViewById(R.id.cv_native_ad);
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        loadNativeAd(this, cv_native_ad, native_banner_ad_container);

        backButton = findViewById(R.id.img1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        checkSimOperator();
        btnLaunch = findViewById(R.id.btn_launch);
        edtPhone = findViewById(R.id.et_phone);
        mobileNumberView = findViewById(R.id.mobileNumber);
        callButton = findViewById(R.id.btnCall);
        mNetwork = findViewById(R.id.network);
        mLocation = findViewById(R.id.location);
        parentLayout = findViewById(R.id.parent);

        Intent intent = getIntent();
        String mobileNumber = intent.getStringExtra("arraynumber");

        // A trimmed 13-character value keeps its last ten characters and an 11-character value
        // drops its first one; any other length, including 12, is kept whole.
        if (mobileNumber != null) {
            if ((mobileNumber.trim().length() == 13)) {
                number = mobileNumber.trim().substring(3);
            } else if (mobileNumber.trim().length() == 11) {
                number = mobileNumber.trim().substring(1);
            } else {
                number = mobileNumber.trim();
            }
        }

        edtPhone.setText(number);

        btnLaunch.setOnClickListener(new TrackClickListener());
    }
}
