/*
 * Shows hardware and system details on a screen that switches between eight sections: battery,
 * RAM, internal and external storage, device, system (CPU), camera and OS. Tapping a row runs
 * onClick, which highlights its icon, hides every row through hideAllSections and passes a key to
 * showSection. The matching show method sets the header, colour and labels, fills the data views
 * and reveals only the rows it uses. All sections share one set of five label and data rows, so
 * hiding must come first. Battery values come from a broadcast captured once in onCreate, and a
 * native banner ad fills a card that is hidden when loading fails.
 */
package com.lantarel.mobilenumbertracker.appcontent.deviceinfo;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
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

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import config.AdPlacements;

public class device_info extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null marker that the external-storage getters return when the volume is not mounted;
     * showStorageDetails tests for null to choose between the no-data view and the values.
     */
    private static final String emptyValue = null;
    ImageView batteryImg, deviceInfoImg, internalImg,ramImg,externalImg,systemImg,osImg,cameraImg;
    LinearLayout externalLayout;
    LinearLayout fifthLayout;
    TextView fifthData;
    TextView fifthDataView;
    LinearLayout fourthLayout;
    TextView fourthData;
    TextView fourthDataView;
    TextView header;
    LinearLayout internalLayout;
    LinearLayout mainLayout;
    TextView noDataView;
    LinearLayout osLayout;
    LinearLayout ramLayout;
    /**
     * Last battery broadcast, returned by registerReceiver with a null receiver in onCreate. Every
     * battery getter reads extras from this snapshot, so the shown values do not update while the
     * screen stays open. It must be set before showBatteryInfo first runs.
     */
    Intent batteryIntent;
    LinearLayout secondLayout;
    TextView firstData;
    TextView firstLabel;
    TextView secondData;
    TextView secondDataView;
    LinearLayout deviceInfoLayout;
    /**
     * Free RAM in bytes once readMemInfo has finished; during parsing it holds the MemFree value
     * in kB, and it is multiplied by 1024 afterwards.
     */
    public long freeMemory = 0;
    LinearLayout systemInfoLayout;
    LinearLayout thirdLayout;
    TextView thirdDataView;
    LinearLayout batteryLayout;
    LinearLayout cameraLayout;
    /**
     * Total RAM in bytes after readMemInfo, taken from the MemTotal line in kB and scaled by 1024.
     */
    public long totalMemory = 0;
    LinearLayout cardMainLayout;
    TextView fifthLabel;
    ImageView backImg;
    /**
     * One fade-in per section icon, loaded in onCreate; each is started on its own icon.
     */
    private Animation fadeInOneAnim,fadeInTwoAnim,fadeInThreeAnim,fadeInFourAnim,fadeInFiveAnim,fadeInSixAnim,fadeInSevenAnim,fadeInEightAnim;
    TextView fourthLabel;
    TextView secondLabel;
    TextView thirdData;
    TextView thirdLabel;

    //native ad
    private void loadNativeBannerAd(final Context ctx, final CardView cardBanner, final NativeAdLayout adContainer){
        // One-element array so the anonymous listener can assign the inflated view: a captured
        // local must be effectively final, but the array slot can still change.
        final LinearLayout[] adView = new LinearLayout[1];
        // Loading runs asynchronously, and the listener below receives the outcome through onError
        // or onAdLoaded.
        NativeBannerAd nativeBannerAd = new NativeBannerAd(ctx, AdPlacements.nativeBannerId);
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // On a load failure the whole card is hidden, so no empty space
                                // remains on the screen.
                                Log.e("diversity", "onError: "+adError.getErrorMessage());
                                cardBanner.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.e("divrsity", "onAdLoaded: "+ad);
                                // The card is made visible first; the check below then ignores any
                                // ad other than the one created in this method.
                                cardBanner.setVisibility(View.VISIBLE);
                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                    return;
                                }
                                // Unregister last ad
                                nativeBannerAd.unregisterView();
                                // Add the Ad view into the ad container.
                                LayoutInflater inflater = LayoutInflater.from(ctx);
                                // Inflate the Ad view.
                                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                                // Old children are removed, so the container holds only the newly
                                // inflated ad view.
                                adContainer.removeAllViews();
                                adContainer.addView(adView[0]);

                                // Add the AdOptionsView
                                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                                // The options view is built for this ad and container, and it is
                                // placed first in the choices container after that container has
                                // been cleared.
                                AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeBannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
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
                                // When the ad has no call to action, the button is made invisible
                                // rather than gone, so it keeps its space and the layout does not
                                // shift.
                                nativeAdCallToAction.setVisibility(
                                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                                sponsoredLabel.setText("Sponsored");

                                // Create a list of clickable views
                                List<View> clickableViews = new ArrayList<>();
                                // Only the call-to-action button is registered as clickable; the
                                // icon view is passed separately as the ad's media view.
                                clickableViews.add(nativeAdCallToAction);

                                // Register the CTA button to listen for clicks.
                                nativeBannerAd.registerViewForInteraction(
                                        adView[0],
                                        nativeAdIconView,
                                        clickableViews);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        })
                        .build()
        );
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen before the superclass handles up navigation, so pressing up
        // leaves the activity.
        finish();
        return super.onSupportNavigateUp();
    }

    public static boolean isExternalStorageMounted() {
        // Compares the storage state with "mounted", the value of Environment.MEDIA_MOUNTED, so
        // read-only or removed states count as not mounted.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static String formatSize(double d) {
        String a;
        String b;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // The divisors are 2^20, 2^30 and 2^40, so the input is taken as bytes. A unit is chosen
        // only when its quotient is strictly above 1: 1,073,741,824 gives "1024 MB" and
        // 3,221,225,472 gives "3 GB"; 1 MB or less is shown in KB. "#.##" keeps at most two
        // decimals and drops trailing zeros.
        double d2 = d / 1048576.0d;
        double d3 = d / 1.073741824E9d;
        double d4 = d / 1.099511627776E12d;
        if (d4 > 1.0d) {
            a = decimalFormat.format(d4);
            b = " TB";
        } else if (d3 > 1.0d) {
            a = decimalFormat.format(d3);
            b = " GB";
        } else if (d2 > 1.0d) {
            a = decimalFormat.format(d2);
            b = " MB";
        } else {
            a = decimalFormat.format(d / 1024.0d);
            b = " KB";
        }
        return a.concat(b);
    }

    /**
     * Returns the free space on primary external storage as formatted text, or null when it is not
     * mounted; the mount check runs before StatFs is created.
     */
    public static String getExternalFreeSpace() {
        if (!isExternalStorageMounted()) {
            return emptyValue;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both counts are widened to long before multiplying: 1,000,000 available blocks of 4,096
        // bytes is 4,096,000,000 bytes, which would overflow an int. getAvailableBlocks counts the
        // blocks open to apps, which can be fewer than the free blocks.
        return formatSize(((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize()));
    }

    public static String getInternalFreeSpace() {
        // Free space of the data partition; unlike the external getters, it has no mount check and
        // never returns null.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize()));
    }

    private String getCpuAbi() {
        String abi = Build.CPU_ABI;
        if (Build.VERSION.SDK_INT < 8) {
            return abi;
        }
        // CPU_ABI2 exists only from API 8, hence the check above. The two ABIs are joined with a
        // comma, so "armeabi-v7a" and "armeabi" give "armeabi-v7a, armeabi". A device with one ABI
        // has an empty CPU_ABI2.
        if (Build.CPU_ABI2 == null || Build.CPU_ABI2.isEmpty() || Build.CPU_ABI2.equals("unknown")) {
            return abi;
        }
        return abi + ", " + Build.CPU_ABI2;
    }

    /**
     * Parses /proc/meminfo line by line and keeps the MemTotal and MemFree values in totalMemory
     * and freeMemory. Both are converted to bytes only after the whole file has been read.
     */
    private void readMemInfo() {
        // Matches a run of letters, a colon, optional spaces and then digits. "MemTotal:  2048000
        // kB" gives key "MemTotal" and value "2048000"; the unit is not captured.
        Pattern pattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");

        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");

            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;

                Matcher matcher = pattern.matcher(line);
                // find searches anywhere in the line, and a line without the letters-colon-digits
                // pattern is skipped.
                if (matcher.find()) {
                    String key = matcher.group(1);
                    String value = matcher.group(2);

                    // Keys are compared case-insensitively. Every other key is ignored, and a
                    // repeated key keeps the last value read.
                    if (key.equalsIgnoreCase("MemTotal")) {
                        totalMemory = Long.parseLong(value);
                    } else {
                        // Free RAM is the MemFree line; SwapFree is free swap, not memory.
                        if (key.equalsIgnoreCase("MemFree")) {
                            freeMemory = Long.parseLong(value);
                        }
                    }
                }
            }

            reader.close();

            // /proc/meminfo reports kB; convert to bytes
            totalMemory *= 1024;
            freeMemory *= 1024;

        } catch (IOException e) {
            // A read failure is logged and not rethrown; the fields keep whatever values they hold
            // at that point.
            e.printStackTrace();
        }
    }

    /**
     * Gets the number of cores available in this device, across all processors.
     * Requires: Ability to peruse the filesystem at "/sys/devices/system/cpu"
     *
     * @return The number of cores, or 1 if failed to get result
     */
    private int getCpuCoreCountFromSysfs() {
        //Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed by one or more digits
                return Pattern.matches("cpu[0-9]+", pathname.getName());
            }
        }

        // listFiles returns null when the directory cannot be read. files.length then throws a
        // NullPointerException, which the catch turns into 1; an empty listing gives 0.
        try {
            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());

            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            // Return 1 if above methods fail to detect number of cores
            return 1;
        }
    }

    private int getNumberOfCores() {
        // From API 17 the runtime's count of available processors is used; older versions count
        // the cpuN entries in sysfs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Runtime.getRuntime().availableProcessors();
        } else {
            // Fall back to counting the CPU devices in sysfs
            return getCpuCoreCountFromSysfs();
        }
    }

    /**
     * Capacity of primary external storage, using all blocks instead of only the available ones;
     * like getExternalFreeSpace, it returns null when the volume is not mounted.
     */
    public static String getExternalTotalSpace() {
        if (!isExternalStorageMounted()) {
            return emptyValue;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return formatSize(((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize()));
    }

    /**
     * Capacity of the data partition, formatted the same way as the free-space value.
     */
    public static String getInternalTotalSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize()));
    }

    

    /**
     * Builds the screen and opens on the battery section. Every view field is assigned before
     * setSelectedIcon and hideAllSections use them. The battery intent is captured before
     * showSection("battery") runs, because the battery getters dereference it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);

        final CardView cardBanner = findViewById(R.id.cv_native_ad);
        final NativeAdLayout adContainer = findViewById(R.id.native_banner_ad_container);

        // The ad request starts before the rest of the setup, and its listener later shows or
        // hides cardBanner.
        loadNativeBannerAd(this,cardBanner,adContainer);

        cardMainLayout = (LinearLayout) findViewById(R.id.card_main);

        // Battery changes are sent as a sticky broadcast, so registering a null receiver returns
        // the latest intent without subscribing to updates.
        this.batteryIntent = registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.batteryLayout = (LinearLayout) findViewById(R.id.battery);
        this.ramLayout = (LinearLayout) findViewById(R.id.ram);
        this.noDataView = (TextView) findViewById(R.id.nodatafound);

        this.mainLayout = (LinearLayout) findViewById(R.id.main);
        this.internalLayout = (LinearLayout) findViewById(R.id.internal);
        this.externalLayout = (LinearLayout) findViewById(R.id.external);
        this.deviceInfoLayout = (LinearLayout) findViewById(R.id.device_info);
        this.systemInfoLayout = (LinearLayout) findViewById(R.id.syste_info);
        this.header = (TextView) findViewById(R.id.header);
        this.cameraLayout = (LinearLayout) findViewById(R.id.camera);
        this.osLayout = (LinearLayout) findViewById(R.id.os);
        this.batteryImg = (ImageView) findViewById(R.id.img_battery);
        this.internalImg = (ImageView) findViewById(R.id.internal_img);
        this.ramImg = (ImageView) findViewById(R.id.ram_img);
        this.externalImg = (ImageView) findViewById(R.id.external_img);
        this.deviceInfoImg = (ImageView) findViewById(R.id.device_info_img);
        this.systemImg = (ImageView) findViewById(R.id.system_img);
        this.cameraImg = (ImageView) findViewById(R.id.camera_img);
        this.osImg = (ImageView) findViewById(R.id.os_img);
        this.secondLayout = (LinearLayout) findViewById(R.id.second_layout);
        this.thirdLayout = (LinearLayout) findViewById(R.id.third_layout);
        this.fourthLayout = (LinearLayout) findViewById(R.id.fouth_layout);
        this.fifthLayout = (LinearLayout) findViewById(R.id.fifth_layout);
        this.firstLabel = (TextView) findViewById(R.id.first_blank);
        this.secondLabel = (TextView) findViewById(R.id.second_blank);
        this.thirdLabel = (TextView) findViewById(R.id.third_blank);
        this.fourthLabel = (TextView) findViewById(R.id.fourth_blank);
        this.fifthLabel = (TextView) findViewById(R.id.fifth_blank);
        this.secondDataView = (TextView) findViewById(R.id.decond_data_layout);
        this.thirdDataView = (TextView) findViewById(R.id.third_data_layout);
        this.fourthDataView = (TextView) findViewById(R.id.fouth_data_layout);
        this.fifthDataView = (TextView) findViewById(R.id.fifth_data_layout);
        this.firstData = (TextView) findViewById(R.id.first_data);
        this.secondData = (TextView) findViewById(R.id.second_data);
        this.thirdData = (TextView) findViewById(R.id.third_data);
        this.fourthData = (TextView) findViewById(R.id.fourth_data);
        this.fifthData = (TextView) findViewById(R.id.fifth_data);
        backImg = (ImageView) findViewById(R.id.id_back);
        // The back arrow goes through onBackPressed, so its slide transition is applied.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        // The activity itself handles taps on the eight section rows; see onClick.
        this.batteryLayout.setOnClickListener(this);
        this.ramLayout.setOnClickListener(this);
        this.internalLayout.setOnClickListener(this);
        this.externalLayout.setOnClickListener(this);
        this.deviceInfoLayout.setOnClickListener(this);
        this.systemInfoLayout.setOnClickListener(this);
        this.cameraLayout.setOnClickListener(this);
        this.osLayout.setOnClickListener(this);
        // Same steps that onClick takes for the battery row: highlight the icon, hide everything,
        // then show the section.
        setSelectedIcon(this.batteryImg);
        hideAllSections();
        showSection("battery");

        fadeInOneAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinone);
        fadeInTwoAnim = AnimationUtils.loadAnimation(this, R.anim.fadeitwo);
        fadeInThreeAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinthree);
        fadeInFourAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinfour);
        fadeInFiveAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinfive);
        fadeInSixAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinsix);
        fadeInSevenAnim = AnimationUtils.loadAnimation(this, R.anim.fadeinseven);
        fadeInEightAnim = AnimationUtils.loadAnimation(this, R.anim.fadeineight);

        // Each icon gets a separate Animation instance, so the icons can run with different
        // timing.
        batteryImg.startAnimation(fadeInOneAnim);
        ramImg.startAnimation(fadeInTwoAnim);
        internalImg.startAnimation(fadeInThreeAnim);
        externalImg.startAnimation(fadeInFourAnim);
        deviceInfoImg.startAnimation(fadeInFiveAnim);
        systemImg.startAnimation(fadeInSixAnim);
        cameraImg.startAnimation(fadeInSevenAnim);
        osImg.startAnimation(fadeInEightAnim);
    }

    /**
     * Shows every row and the main layout. noDataView is left untouched here.
     */
    @SuppressLint("WrongConstant")
    public void showAllSections() {
        this.secondLayout.setVisibility(View.VISIBLE);
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.fourthLayout.setVisibility(View.VISIBLE);
        this.fifthLayout.setVisibility(View.VISIBLE);
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.thirdLabel.setVisibility(View.VISIBLE);
        this.fourthLabel.setVisibility(View.VISIBLE);
        this.fifthLabel.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.thirdDataView.setVisibility(View.VISIBLE);
        this.fourthDataView.setVisibility(View.VISIBLE);
        this.fifthDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.thirdData.setVisibility(View.VISIBLE);
        this.fourthData.setVisibility(View.VISIBLE);
        this.fifthData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every icon to its plain drawable, then gives the chosen one the drawable named after
     * its tag plus "selected". Resetting first leaves only one icon looking selected.
     */
    public void setSelectedIcon(ImageView imageView) {
        this.batteryImg.setImageResource(R.drawable.battery);
        this.ramImg.setImageResource(R.drawable.ram);
        this.internalImg.setImageResource(R.drawable.internal);
        this.externalImg.setImageResource(R.drawable.external);
        this.deviceInfoImg.setImageResource(R.drawable.device_in);
        this.systemImg.setImageResource(R.drawable.system_in);
        this.cameraImg.setImageResource(R.drawable.camera);
        this.osImg.setImageResource(R.drawable.os);
        // The tag is set in the layout, so a tag "ram" would look up the drawable "ramselected".
        // getIdentifier returns 0 when no resource has that name.
        String tag = String.valueOf(imageView.getTag());
        imageView.setImageResource(getResources().getIdentifier(tag + "selected", "drawable", getPackageName()));
    }

    /**
     * Maps a section key to an index, then maps the index to its show method. Keys must match
     * those that onClick passes; an unknown key leaves the index at -1, and nothing is shown.
     * Callers run hideAllSections first.
     */
    public void showSection(String str) {
        int obj = -1;
        switch (str) {
            case "camera":
                obj = 6;
                break;
            case "device":
                obj = 4;
                break;
            case "system":
                obj = 5;
                break;
            case "battery":
                obj = 0;
                break;
            case "os":
                obj = 7;
                break;
            case "ram":
                obj = 1;
                break;
            case "exter":
                obj = 3;
                break;
            case "inter":
                obj = 2;
                break;
        }
        // An index from 0 to 7 selects the section; -1 falls to default and returns without any
        // change.
        switch (obj) {
            case 0:
                showBatteryInfo();
                return;
            case 1:
                showRamInfo();
                return;
            case 2:
                showInternalStorage();
                return;
            case 3:
                showExternalStorage();
                return;
            case 4:
                showDeviceInfo();
                return;
            case 5:
                showSystemInfo();
                return;
            case 6:
                showCameraInfo();
                return;
            case 7:
                showOsInfo();
                return;
            default:
                return;
        }
    }

    /**
     * Every row, the no-data view and the main layout are hidden; each section
     * then reveals only the rows it fills.
     */
    @SuppressLint("WrongConstant")
    public void hideAllSections() {
        this.secondLayout.setVisibility(View.GONE);
        this.thirdLayout.setVisibility(View.GONE);
        this.fourthLayout.setVisibility(View.GONE);
        this.fifthLayout.setVisibility(View.GONE);
        this.firstLabel.setVisibility(View.GONE);
        this.secondLabel.setVisibility(View.GONE);
        this.thirdLabel.setVisibility(View.GONE);
        this.fourthLabel.setVisibility(View.GONE);
        this.fifthLabel.setVisibility(View.GONE);
        this.secondDataView.setVisibility(View.GONE);
        this.thirdDataView.setVisibility(View.GONE);
        this.fourthDataView.setVisibility(View.GONE);
        this.fifthDataView.setVisibility(View.GONE);
        this.firstData.setVisibility(View.GONE);
        this.secondData.setVisibility(View.GONE);
        this.thirdData.setVisibility(View.GONE);
        this.fourthData.setVisibility(View.GONE);
        this.fifthData.setVisibility(View.GONE);
        this.noDataView.setVisibility(View.GONE);
        this.mainLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the same thresholds and "#.##" pattern as formatSize; the RAM byte counts are formatted
     * through it.
     */
    public String formatSizeValue(double d) {
        String a;
        String b;
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double d2 = d / 1048576.0d;
        double d3 = d / 1.073741824E9d;
        double d4 = d / 1.099511627776E12d;
        if (d4 > 1.0d) {
            a = decimalFormat.format(d4);
            b = " TB";
        } else if (d3 > 1.0d) {
            a = decimalFormat.format(d3);
            b = " GB";
        } else if (d2 > 1.0d) {
            a = decimalFormat.format(d2);
            b = " MB";
        } else {
            a = decimalFormat.format(d / 1024.0d);
            b = " KB";
        }
        return a.concat(b);
    }

    /**
     * Fills the first three rows with total, used and free RAM and reveals them; the fourth and
     * fifth rows stay hidden from the preceding hideAllSections.
     */
    @SuppressLint("WrongConstant")
    public void displayRamValues() {
        // readMemInfo runs on every visit, so the figures reflect memory at the time of the tap.
        readMemInfo();
        this.firstData.setText(formatSizeValue((double) this.totalMemory));
        // Used is total minus free. With MemTotal 2,097,152 kB and MemFree 524,288 kB, the bytes
        // are 2,147,483,648 and 536,870,912, shown as "2 GB" total, "1.5 GB" used and "512 MB"
        // free.
        this.secondData.setText(formatSizeValue((double) (this.totalMemory - this.freeMemory)));
        this.thirdData.setText(formatSizeValue((double) this.freeMemory));
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.thirdLabel.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.thirdData.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.thirdDataView.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the slide animations replace the default exit
        // transition of this activity.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Fills the first two rows with the data partition's capacity and free space, taken from the
     * static StatFs helpers, and reveals them.
     */
    @SuppressLint("WrongConstant")
    public void displayStorageValues() {
        this.firstData.setText(getInternalTotalSpace());
        this.secondData.setText(getInternalFreeSpace());
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
        // The third row's container is shown, while its label and data views stay hidden from
        // hideAllSections.
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the health extra to text: 2 is Good, 3 Over Heat, 4 Dead, 5 Over Voltage and 6
     * Unspecified Failure. Any other value, including the default 1 used when the extra is absent,
     * gives "none".
     */
    public String getBatteryHealth() {
        Intent intent = this.batteryIntent;
        int intExtra = intent.getIntExtra("health", 1);
        if (intExtra == 2) {
            return "Good";
        }
        if (intExtra == 3) {
            return "Over Heat";
        }
        if (intExtra == 4) {
            return "Dead";
        }
        if (intExtra == 5) {
            return "Over Voltage";
        }
        if (intExtra == 6) {
            return "Unspecified Failure";
        }
        return "none";
    }

    public String getPlugType() {
        // For the plugged extra, 1 is AC, 2 is USB and 4 is wireless. 0, -1 when the extra is
        // absent, or any other value gives "NOT Charging". The check for 4 runs before the switch,
        // which covers the rest.
        int intExtra = this.batteryIntent.getIntExtra("plugged", -1);
        if (intExtra == 4) {
            return "WIRELESS Charging";
        }
        switch (intExtra) {
            case 1:
                return "AC Charging";
            case 2:
                return "USB Charging";
            default:
                return "NOT Charging";
        }
    }

    public String getBatteryTechnology() {
        // Reads the technology string from the snapshot's extras, and the text is passed to the
        // view as given.
        Bundle extras = this.batteryIntent.getExtras();
        return extras.getString("technology");
    }

    public String getBatteryTemperature() {
        Intent intent = this.batteryIntent;
        // The temperature extra is in tenths of a degree Celsius, so 305 becomes "30.5 *C"; an
        // absent extra gives "-0.1 *C".
        float intExtra = (float) intent.getIntExtra("temperature", -1);
        return (intExtra / 10.0f) + " *C";
    }

    public String getBatteryVoltage() {
        Intent intent = this.batteryIntent;
        // Raw voltage extra, which the battery broadcast gives in millivolts, shown as text with
        // no unit; -1 when the extra is absent.
        return String.valueOf(intent.getIntExtra("voltage", -1));
    }

    /**
     * Fills all five rows with device details, then showAllSections reveals every row.
     */
    public void showDeviceInfo() {
        this.header.setText("Device Information");
        this.firstData.setTextColor(Color.parseColor("#1FDE00"));
        this.secondData.setTextColor(Color.parseColor("#1FDE00"));
        this.thirdData.setTextColor(Color.parseColor("#1FDE00"));
        this.fourthData.setTextColor(Color.parseColor("#1FDE00"));
        this.fifthData.setTextColor(Color.parseColor("#1FDE00"));
        this.firstLabel.setText("Device Name");
        this.secondLabel.setText("Model Name");
        this.thirdLabel.setText("Brand Name");
        this.fourthLabel.setText("Product Code");
        this.fifthLabel.setText("IMEI No");
        if (this.firstData != null) {
            // Build.MODEL goes in the first row; the second row shows the Bluetooth adapter name
            // from getBluetoothName.
            this.firstData.setText(Build.MODEL);
        }
        if (this.secondData != null) {
            this.secondData.setText(getBluetoothName());
        }
        if (this.thirdData != null) {
            this.thirdData.setText(Build.BRAND);
        }
        if (this.fourthData != null) {
            this.fourthData.setText(Build.PRODUCT);
        }
        if (this.fifthData != null) {
            // The fifth row shows the Settings.Secure ANDROID_ID value, read through the
            // activity's content resolver.
            String string = Settings.Secure.getString(getContentResolver(), "android_id");
            this.fifthData.setText(string);
        }
        // Called last, after every text is set, to make all rows and the main layout visible.
        showAllSections();
    }

    /**
     * Shows the core count, the first CPU's maximum frequency and the ABI list. When the frequency
     * file cannot be opened or read, str stays empty and the second row shows nothing. The catch
     * blocks fill and reveal the rows, and the code after the try fills them again with the same
     * values in every case.
     */
    @SuppressLint("WrongConstant")
    public void showSystemInfo() {
        this.header.setText("System Information");
        this.firstData.setTextColor(Color.parseColor("#006CFF"));
        this.secondData.setTextColor(Color.parseColor("#006CFF"));
        this.thirdData.setTextColor(Color.parseColor("#006CFF"));
        this.firstLabel.setText("CPU Info");
        this.secondLabel.setText("Max Frequency");
        this.thirdLabel.setText("Instruction Set");
        String str = "";
        try {
            // Only the first line of cpu0's cpuinfo_max_freq is read, and it is shown unchanged;
            // sysfs cpufreq values are in kHz.
            RandomAccessFile randomAccessFile = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
            str = randomAccessFile.readLine();
            randomAccessFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TextView textView = this.firstData;
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(getNumberOfCores());
            textView.setText(sb.toString());
            this.secondData.setText(str);
            this.thirdData.setText(getCpuAbi());
            this.firstLabel.setVisibility(View.VISIBLE);
            this.secondLabel.setVisibility(View.VISIBLE);
            this.secondLayout.setVisibility(View.VISIBLE);
            this.thirdLayout.setVisibility(View.VISIBLE);
            this.secondData.setVisibility(View.VISIBLE);
            this.firstData.setVisibility(View.VISIBLE);
            this.secondDataView.setVisibility(View.VISIBLE);
            this.firstData.setVisibility(View.VISIBLE);
            this.mainLayout.setVisibility(View.VISIBLE);
        } catch (IOException e2) {
            e2.printStackTrace();
            TextView textView2 = this.firstData;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(getNumberOfCores());
            textView2.setText(sb2.toString());
            this.secondData.setText(str);
            this.thirdData.setText(getCpuAbi());
            this.firstLabel.setVisibility(View.VISIBLE);
            this.secondLabel.setVisibility(View.VISIBLE);
            this.secondLayout.setVisibility(View.VISIBLE);
            this.thirdLayout.setVisibility(View.VISIBLE);
            this.secondData.setVisibility(View.VISIBLE);
            this.firstData.setVisibility(View.VISIBLE);
            this.secondDataView.setVisibility(View.VISIBLE);
            this.firstData.setVisibility(View.VISIBLE);
            this.mainLayout.setVisibility(View.VISIBLE);
        }
        // This fill runs whether or not the read failed: the first row gets the core count as
        // text, and the third row gets the ABI list from getCpuAbi.
        TextView textView22 = this.firstData;
        StringBuilder sb22 = new StringBuilder();
        sb22.append("");
        sb22.append(getNumberOfCores());
        textView22.setText(sb22.toString());
        this.secondData.setText(str);
        this.thirdData.setText(getCpuAbi());
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Detects the mount by whether getExternalFreeSpace returns null. When unmounted, only the
     * no-data view becomes visible and the main layout stays hidden; otherwise total and free
     * external space fill the first two rows.
     */
    @SuppressLint("WrongConstant")
    public void showStorageDetails() {
        if (getExternalFreeSpace() == null) {
            this.noDataView.setVisibility(View.VISIBLE);
            return;
        }
        this.firstData.setText(getExternalTotalSpace());
        this.secondData.setText(getExternalFreeSpace());
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both getters open and release cameras on every visit to this section, and a result of -1
     * shows as "-1 MP".
     */
    @SuppressLint("WrongConstant")
    public void showCameraInfo() {
        this.header.setText("Camera Information");
        this.firstData.setTextColor(Color.parseColor("#FF9C00"));
        this.secondData.setTextColor(Color.parseColor("#FF9C00"));
        this.firstLabel.setText("Front Camera");
        this.secondLabel.setText("Back Camera");
        this.firstData.setText(getFrontCameraMegapixels() + " MP");
        this.secondData.setText(getBackCameraMegapixels() + " MP");
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens every back-facing camera in turn and returns the largest supported picture size in
     * units of 1,024,000 pixels, truncated to int. For example, 4000×3000 gives 12,000,000 /
     * 1,024,000 = 11.72, shown as 11. With no back camera, or none that opens, the result stays -1
     * and is displayed as "-1 MP".
     */
    public int getBackCameraMegapixels() {
        long numberOfPixels = -1;
        float numberOfMegaPix = -1.0f;
        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCameras; i++) {

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Camera frontCamera;
                try {
                    frontCamera = Camera.open(i);
                } catch (RuntimeException e) {
                    // Thrown while another app holds the camera or CAMERA is not granted; its
                    // size is left out.
                    continue;
                }
                // Parameters are read while the camera is open; the loop then keeps the largest
                // width × height among the supported picture sizes.
                Camera.Parameters params = frontCamera.getParameters();

                for (int j = 0; j < params.getSupportedPictureSizes().size(); j++) {
                    long pixels = params.getSupportedPictureSizes().get(j).width * params.getSupportedPictureSizes().get(j).height;
                    if (pixels > numberOfPixels) {
                        numberOfPixels = pixels;
                        numberOfMegaPix = (float) numberOfPixels / 1024000;
                    }
                }
                // Releasing frees the camera for other apps before the next camera index is tried.
                frontCamera.release();
            }
        }

        return (int) numberOfMegaPix;
    }

    /**
     * Same scan as getBackCameraMegapixels, but for front-facing cameras: the largest supported
     * picture size divided by 1,024,000 and truncated, or -1 when none opens. A size of 2592×1944
     * gives 5,038,848 / 1,024,000 = 4.92, shown as 4.
     */
    public int getFrontCameraMegapixels() {
        long numberOfPixels = -1;
        float numberOfMegaPix = -1.0f;
        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i = 0; i < numberOfCameras; i++) {

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                Camera frontCamera;
                try {
                    frontCamera = Camera.open(i);
                } catch (RuntimeException e) {
                    // Thrown while another app holds the camera or CAMERA is not granted; its
                    // size is left out.
                    continue;
                }
                Camera.Parameters params = frontCamera.getParameters();

                for (int j = 0; j < params.getSupportedPictureSizes().size(); j++) {
                    long pixels = params.getSupportedPictureSizes().get(j).width * params.getSupportedPictureSizes().get(j).height;
                    if (pixels > numberOfPixels) {
                        numberOfPixels = pixels;
                        numberOfMegaPix = (float) numberOfPixels / 1024000;
                    }
                }
                // Each opened front camera is released after its sizes are read, so it is free for
                // other apps and for later visits.
                frontCamera.release();
            }
        }
        return (int) numberOfMegaPix;
    }

    /**
     * Shows the Android release with the matching VERSION_CODES name in the first row and the API
     * level in the second. For example, release "10" with SDK_INT 29 gives "10 (Q)" and "29".
     */
    @SuppressLint("WrongConstant")
    public void showOsInfo() {
        this.header.setText("OS Information");
        this.firstData.setTextColor(Color.parseColor("#007EFF"));
        this.secondData.setTextColor(Color.parseColor("#007EFF"));
        this.firstLabel.setText("Android Ver");
        this.secondLabel.setText("API Level");
        if (this.firstData != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(Build.VERSION.RELEASE);
            // Every public field of VERSION_CODES is read, and the name of the last one equal to
            // SDK_INT is kept. getFields() has no defined order, so when several constants share a
            // value the chosen name can vary. With no match the text ends in "(UNKNOWN)". A field
            // that is not an int, such as one a test runtime adds, is passed over.
            Field[] fields = Build.VERSION_CODES.class.getFields();
            String codeName = "UNKNOWN";
            for (Field field : fields) {
                try {
                    if (field.getInt(Build.VERSION_CODES.class) == Build.VERSION.SDK_INT) {
                        codeName = field.getName();
                    }
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            sb.append(" (");
            sb.append(codeName);
            sb.append(")");
            this.firstData.setText(sb.toString());
        }
        if (this.secondData != null) {
            this.secondData.setText(String.valueOf(Build.VERSION.SDK_INT));
        }
        this.firstLabel.setVisibility(View.VISIBLE);
        this.secondLabel.setVisibility(View.VISIBLE);
        this.secondLayout.setVisibility(View.VISIBLE);
        this.thirdLayout.setVisibility(View.VISIBLE);
        this.secondData.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.secondDataView.setVisibility(View.VISIBLE);
        this.firstData.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the header, colour and labels for the data partition, then displayStorageValues fills
     * and reveals the rows.
     */
    public void showInternalStorage() {
        this.header.setText("Internal Storage Information");
        this.firstData.setTextColor(Color.parseColor("#00D084"));
        this.secondData.setTextColor(Color.parseColor("#00D084"));
        this.firstLabel.setText("Total Space");
        this.secondLabel.setText("Free Splace");
        displayStorageValues();
    }

    /**
     * Sets the same labels for external storage; showStorageDetails then decides between the
     * values and the no-data view.
     */
    public void showExternalStorage() {
        this.header.setText("External Storage Information");
        this.firstData.setTextColor(Color.parseColor("#FF0018"));
        this.secondData.setTextColor(Color.parseColor("#FF0018"));
        this.firstLabel.setText("Total Space");
        this.secondLabel.setText("Free Splace");
        showStorageDetails();
    }

    /**
     * Labels three rows for RAM; displayRamValues reads /proc/meminfo and fills them.
     */
    public void showRamInfo() {
        this.header.setText("RAM Information");
        this.firstData.setTextColor(Color.parseColor("#FF0096"));
        this.secondData.setTextColor(Color.parseColor("#FF0096"));
        this.thirdData.setTextColor(Color.parseColor("#FF0096"));
        this.firstLabel.setText("Total Ram");
        this.secondLabel.setText("Used Ram");
        this.thirdLabel.setText("Free Ram");
        displayRamValues();
    }

    /**
     * Labels come from string resources and values from the battery snapshot taken in onCreate.
     * All five rows are filled, then showAllSections reveals them.
     */
    public void showBatteryInfo() {
        this.header.setText("Battery Information");
        this.firstData.setTextColor(Color.parseColor("#B400FF"));
        this.secondData.setTextColor(Color.parseColor("#B400FF"));
        this.thirdData.setTextColor(Color.parseColor("#B400FF"));
        this.fourthData.setTextColor(Color.parseColor("#B400FF"));
        this.fifthData.setTextColor(Color.parseColor("#B400FF"));
        this.firstLabel.setText(R.string.batt_volte1);
        this.secondLabel.setText(R.string.batt_status1);
        this.thirdLabel.setText(R.string.batt_health1);
        this.fourthLabel.setText(R.string.batt_temp1);
        this.fifthLabel.setText(R.string.batt_technology1);
        if (this.firstData != null) {
            this.firstData.setText(String.valueOf(getBatteryVoltage()));
        }
        if (this.secondData != null) {
            this.secondData.setText(getPlugType());
        }
        if (this.thirdData != null) {
            this.thirdData.setText(getBatteryHealth());
        }
        if (this.fourthData != null) {
            this.fourthData.setText(getBatteryTemperature());
        }
        if (this.fifthData != null) {
            this.fifthData.setText(getBatteryTechnology());
        }
        showAllSections();
    }

    /**
     * Returns the default Bluetooth adapter's name, or the fixed string "_rootSeparator" when the
     * device has no adapter.
     */
    public String getBluetoothName() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        return defaultAdapter != null ? defaultAdapter.getName() : "_rootSeparator";
    }

    /**
     * Handles taps on the eight section rows registered in onCreate. Each case highlights the
     * row's icon and hides all rows before the key reaches showSection. An unknown view id returns
     * early and leaves the current section untouched.
     */
    @Override
    public void onClick(View view) {
        String str = null;
        switch (view.getId()) {
            case R.id.battery:
                setSelectedIcon(this.batteryImg);
                hideAllSections();
                str = "battery";
                break;
            case R.id.camera:
                setSelectedIcon(this.cameraImg);
                hideAllSections();
                str = "camera";
                break;
            case R.id.os:
                setSelectedIcon(this.osImg);
                hideAllSections();
                str = "os";
                break;
            case R.id.device_info:
                setSelectedIcon(this.deviceInfoImg);
                hideAllSections();
                str = "device";
                break;
            case R.id.external:
                setSelectedIcon(this.externalImg);
                hideAllSections();
                str = "exter";
                break;
            case R.id.internal:
                setSelectedIcon(this.internalImg);
                hideAllSections();
                str = "inter";
                break;
            case R.id.ram:
                setSelectedIcon(this.ramImg);
                hideAllSections();
                str = "ram";
                break;
            case R.id.syste_info:
                setSelectedIcon(this.systemImg);
                hideAllSections();
                str = "system";
                break;
            default:
                return;
        }
        // Reached only after a case has set str, so the key passed here is never null.
        showSection(str);
    }
}
