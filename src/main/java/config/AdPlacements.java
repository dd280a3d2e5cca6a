/*
 * Holds app-wide static ad state: the placement id strings, two links that start empty and two ad
 * lists that start empty, plus helpers for network state and stored strings. getStoredString and
 * storeString both go through prefs(), so they read and write the same private SharedPreferences
 * file named by PREFS.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import model.AdItem;

import java.util.ArrayList;

/**
 * Ad placement ids, the links and ad lists fetched from the server, and the app's stored strings.
 */
public class AdPlacements {
    public static String nativeBannerId = "native_banner";
    public static String nativeBannerPlacementId = "native_banner_placement";
    public static String interstitialId = "interstitial";
    public static String interstitialPlacementId = "interstitial_placement";
    public static String interstitialAdUnitId = "interstitial_ad_unit";

    public static String acLink = "";
    public static String privacyLink = "";

    /**
     * Both lists are shared, mutable statics that start empty, and any caller can change them.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    public static ArrayList<AdItem> secondaryAdItems = new ArrayList<>();

    private static final String PREFS = "ad_placements";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check makes
        // that case report false instead of throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getStoredString(Context context, String key) {
        // A key that was never stored comes back as an empty string, not null.
        return prefs(context).getString(key, "");
    }

    public static void storeString(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value is visible at once to
        // getStoredString.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
