/*
 * Downloads ad JSON on a new thread, saves the raw text and returns the parsed items through a
 * listener on the UI thread. fetchAds runs download, then runs parseAds when the response's status
 * flag is true, and posts the list to the activity. That activity serves both as the context for
 * storage and as the listener. The callback runs once per call whatever happens, because every
 * failure is caught before the result is posted.
 */
package ads;

import android.app.Activity;

import config.AdPlacements;
import model.AdItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the ad list JSON off the main thread, caches its text as "splash_json" and hands the
 * parsed "data" entries back on the main thread. A failed fetch hands back an empty list.
 */
public class AdLoader {

    public interface AdLoadListener {
        void onAdsLoaded(ArrayList<AdItem> arrayList, boolean secondary);
    }

    /**
     * The bound on T makes one object supply both runOnUiThread and onAdsLoaded. The secondary
     * flag is passed back unchanged, so the caller can tell which request answered.
     */
    public <T extends Activity & AdLoadListener> void fetchAds(final T activity, final String url, final boolean secondary) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AdItem> items = new ArrayList<>();
                try {
                    String json = download(url);
                    JSONObject jsonObject = new JSONObject(json);
                    // The text is cached only after it parses as JSON, and before the status
                    // check, so a reply whose status is false is still stored.
                    AdPlacements.storeString(activity, "splash_json", json);
                    // A missing or non-boolean status reads as false, which leaves the list empty.
                    if (jsonObject.optBoolean("status")) {
                        // If parseAds throws partway, items keeps its empty list, so no partial
                        // result is ever delivered.
                        items = parseAds(jsonObject.getJSONArray("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ArrayList<AdItem> result = items;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onAdsLoaded(result, secondary);
                    }
                });
            }
        }).start();
    }

    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 10 seconds, and the exception lands in the
        // catch in fetchAds.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, on the full body, so a multi-byte character split across two
            // 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static ArrayList<AdItem> parseAds(JSONArray dataArray) throws JSONException {
        ArrayList<AdItem> items = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject entry = dataArray.getJSONObject(i);
            // optString gives an empty string for a missing key, so an entry without a link still
            // yields an item.
            items.add(new AdItem(entry.optString("title"), entry.optString("icon_url"), entry.optString("link")));
        }
        return items;
    }
}
