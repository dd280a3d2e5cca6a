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

/**
 * Screen where a number is typed or passed in; its carrier and region are looked up in bundled
 * asset tables and shown with a button that opens the dialer.
 */
public class CallerActivity extends AppCompatActivity {
    private Button btnLaunch;
    String number;

    private int one = 1;
    private int two = 2;
    private int three = 3;
    private int four = 4;
    private int five = 5;
    private int six = 6;
    private int seven = 7;
    private int eight = 8;
    private int nine = 9;
    private int ten = 10;
    private int eleven = 11;

    private TextView mNetwork;
    private TextView mLocation;
    private EditText edtPhone;
    private TelephonyManager telephonyManager;
    private RelativeLayout parentLayout;

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow finish() for the slide animation to apply to
        // this exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private void loadNativeAd(final Context context, final CardView cv_native_ad, final NativeAdLayout nativeAdLayout) {
        // One-element array so the anonymous listener can store the inflated view through a final
        // local.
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
                    cv_native_ad.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("divrsity", "onAdLoaded: " + ad);
                    // The card is shown on any load callback and is hidden again only by onError.
                    cv_native_ad.setVisibility(View.VISIBLE);
                    // Only handle the ad this listener was created for
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Unregister last ad
                    nativeBannerAd.unregisterView();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    // Inflated without attaching, then added after clearing the container, so it
                    // holds only this ad view.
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
                    nativeAdCallToAction.setVisibility(
                            nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");

                    // Register the CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    // Only the call-to-action button is registered as clickable; the icon view is
                    // passed as the ad's icon target.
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

    class TrackClickListener implements View.OnClickListener {
        TrackClickListener() {
        }

        @Override
        public void onClick(View paramView) {

            // Exactly ten characters are required; longer prefixed forms typed by hand get the
            // toast instead.
            if (CallerActivity.this.edtPhone.getText().toString().length() == 10) {
                ((InputMethodManager) CallerActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(CallerActivity.this.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                final ProgressDialog progressDialog = new ProgressDialog(CallerActivity.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(0);
                progressDialog.setMessage("Tracking Number...");
                // The lookup runs two seconds later and rereads the field, so edits made while the
                // dialog shows are the ones looked up.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        CallerActivity.this.showNumberInfo(edtPhone.getText().toString(), CallerActivity.this,
                                mNetwork, mLocation);
                    }
                }, 2000L);
                return;
            }
            Toast.makeText(CallerActivity.this, R.string.Toast_on_enter_MobileNumber,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the whole asset as text with lines joined by '\n' and no trailing newline, or null
     * if it cannot be opened or read. The reader is closed in every case.
     */
    private String readAssetFile(Context context, String paramString) {
        BufferedReader localBufferedReader = null;
        try {
            boolean bool = true;
            StringBuilder localStringBuilder = new StringBuilder();
            localBufferedReader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(paramString)));
            while (true) {
                String str = localBufferedReader.readLine();
                if (str == null)
                    break;
                // bool marks the first line so the separator goes only between lines.
                if (bool)
                    bool = false;
                else
                    localStringBuilder.append('\n');
                localStringBuilder.append(str);
            }
            return localStringBuilder.toString();
        } catch (IOException localIOException) {
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    private void showNumberInfo(String number, Context context, TextView textView1, TextView textView) {
        int i;
        int j;

        final String number1 = number;
        // Keeps the last ten characters of 11-, 12- and 13-character input, e.g. a 12-character
        // value drops its first two. All three checks test the unchanged number1, so at most one
        // applies.
        if (number.length() == 11) {
            number = number1.substring(1, 11);
        }
        if (number1.length() == 12) {
            number = number1.substring(2, 12);
        }
        if (number1.length() == 13) {
            number = number1.substring(3, 13);
        }
        NumberInfo localNumberInfo = new NumberInfo();
        String str1;
        // Only values longer than five characters reach the lookup.
        if ((number != null) && (number.length() > 5)) {
            // The five-character prefix is tried in data5.txt first, and the four-character prefix
            // in data4.txt is the fallback.
            str1 = number.substring(0, 5);

            String str2 = number.substring(0, 4);
            String str3 = readAssetFile(context, "data5.txt");
            String str4 = readAssetFile(context, "data4.txt");
            i = str3.indexOf(str1);
            if (i == -1) {
                j = str4.indexOf(str2);
                // A prefix in neither table is not a number that can be located.
                if (j == -1) {
                    parentLayout.setVisibility(View.GONE);
                    Toast.makeText(this, "Please insert correct number!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Skips the four-character prefix plus one separator (4 + 1 = 5) and keeps text up
                // to 100 characters past the match, so 95 characters, or up to the end of the table.
                str3 = str4.substring(j + 5, Math.min(j + 100, str4.length()));
            } else {

                // Skips the five-character prefix plus one separator (5 + 1 = 6) and keeps 94
                // characters, or up to the end of the table.
                str3 = str3.substring(i + 6, Math.min(i + 100, str3.length()));
            }
            localNumberInfo.parse(str3);
            // parse returns a new NumberInfo and leaves localNumberInfo unchanged, so each field
            // is read from the object a call returns.
            String str5 = localNumberInfo.parse(str3).carrier;
            String str6 = localNumberInfo.parse(str3).region;
            // A result counts only when both carrier and region have at least two characters;
            // otherwise the result panel is hidden.
            if ((str5.length() >= 2) && (str6.length() >= 2)) {
                textView.setText("\t:\t\t" + localNumberInfo.parse(str3).region);
                parentLayout.setVisibility(View.VISIBLE);
                mobileNumberView.setText("\t:\t\t" + edtPhone.getText().toString());
                textView.setText("\t:\t\t" + localNumberInfo.parse(str3).region);
                textView1.setText("\t:\t\t" + localNumberInfo.parse(str3).carrier);
                final String mInput;
                // The dial target is the field text as typed, not the ten-character form used for
                // the lookup.
                mInput = edtPhone.getText().toString();
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; no call is
                        // placed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + mInput));
                        startActivity(callIntent);
                    }
                });


                return;
            } else {
                parentLayout.setVisibility(View.GONE);
                Toast.makeText(this, "Please insert correct number!!!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "Please insert correct number!!!", Toast.LENGTH_SHORT).show();

            return;
        }
    }

    private Button callButton;
    private EditText phoneField;
    private TextView mobileNumberView;

    public String checkSimOperatorName() {
        return telephonyManager.getSimOperatorName();
    }

    public void checkSimOperator() {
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

        // Must be assigned before checkSimOperator(), which reads it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        checkSimOperator();
        btnLaunch = (Button) findViewById(R.id.btn_launch);
        edtPhone = (EditText) findViewById(R.id.et_phone);
        mobileNumberView = (TextView) findViewById(R.id.mobileNumber);
        callButton = findViewById(R.id.btnCall);
        mNetwork = findViewById(R.id.network);
        mLocation = findViewById(R.id.location);
        parentLayout = findViewById(R.id.parent);

        Intent intent = getIntent();
        // For a number passed in as "arraynumber", 13 characters lose the first three, 11 lose the
        // first one, and other lengths are kept as trimmed.
        String mobileNumber = intent.getStringExtra("arraynumber");

        if (mobileNumber != null) {
            if ((mobileNumber.trim().length() == 13)) {
                number = mobileNumber.trim().substring(3);
            } else if (mobileNumber.trim().length() == 11) {
                number = mobileNumber.trim().substring(1);
            } else {
                number = mobileNumber.trim();
            }
        }

        intent.getStringExtra("Location : location");
        phoneField = findViewById(R.id.et_phone);
        // Without the extra, number stays null.
        phoneField.setText(number);

        btnLaunch.setOnClickListener(new TrackClickListener());
    }
}
