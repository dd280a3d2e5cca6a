/*
 * Checks the gift dialog on the home screen and the list of promoted apps behind it, held in the
 * static AdPlacements.adItems and cached as a string under "splash_json". Offline, a connectivity
 * broadcast makes the screen fill the list from the cached JSON; online, AdLoader fetches the list
 * on another thread, hands it to the main looper and caches the body. The gift tile shows the
 * dialog when the list has entries and otherwise toasts, with a different message when no network
 * is active. Each test resets the static list and keeps the starting network info so it can
 * restore the online state later.
 */
package com.lantarel.mobilenumbertracker.splashexit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import ads.AdLoader;
import config.AdPlacements;

@RunWith(RobolectricTestRunner.class)
public class AdListTest {
    /**
     * One entry; its title and link are what the dialog tests read back.
     */
    private static final String JSON = "{\"status\":true,\"ac_link\":\"\",\"privacy_link\":\"\",\"data\":"
            + "[{\"title\":\"Flash Light\",\"icon_url\":\"http://127.0.0.1:1/icon.png\",\"link\":\"market://details?id=flash\"}]}";

    private MainActivity activity;
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void start() {
        // The list is static, so it is replaced before every test; otherwise entries from an
        // earlier test would defeat the isEmpty checks.
        AdPlacements.adItems = new ArrayList<>();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs anything the screen posted during start before a test changes connectivity.
        ShadowLooper.idleMainLooper();
        connectivity = activity.getSystemService(ConnectivityManager.class);
        // The shadow's default active network, kept so a test can go back online after going
        // offline.
        online = connectivity.getActiveNetworkInfo();
    }

    private void connectivityChanges(NetworkInfo network) {
        // The shadow's network is changed before the broadcast, so the receiver sees the new state
        // when it runs.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a fetch's thread to hand its result to the main looper. */
    private void awaitFetch() throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, and stops as soon as an entry
        // appears; it never fails on its own and leaves that to the assertions that follow.
        for (int i = 0; i < 100 && AdPlacements.adItems.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private Dialog openGift() {
        activity.findViewById(R.id.gift).performClick();
        ShadowLooper.idleMainLooper();
        // If the tap only toasted, this returns whatever dialog was shown last, possibly one from
        // an earlier tap.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offlineTheCachedListFillsTheGiftDialog() {
        AdPlacements.storeString(activity, "splash_json", JSON);
        // Going offline sends the screen down the cache path.
        connectivityChanges(null);
        // The network comes back without a broadcast, so the gift tap sees a connection while the
        // list stays as the cache filled it.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        Dialog dialog = openGift();
        assertTrue(dialog.isShowing());
        assertEquals("Flash Light", ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString());

        dialog.findViewById(R.id.dialog_download).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=flash", view.getDataString());
        // Download starts the link and closes the dialog.
        assertFalse(dialog.isShowing());

        // Where no app opens the link, Download says so and the home screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        openGift().findViewById(R.id.dialog_download).performClick();
        assertEquals("Not Supported!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineTheFetchedListComesBackAndIsCached() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ads", exchange -> {
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            // The declared length equals the byte count written, so the client reads exactly one
            // complete body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The call returns before its thread finishes, which is why awaitFetch polls
            // afterwards.
            new AdLoader().fetchAds(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/ads", false);
            awaitFetch();
        } finally {
            // Stopped in finally, so a failing wait does not leave the server bound.
            server.stop(0);
        }
        assertEquals(1, AdPlacements.adItems.size());
        // The response body is cached exactly as received.
        assertEquals(JSON, AdPlacements.getStoredString(activity, "splash_json"));

        Dialog dialog = openGift();
        assertEquals("Flash Light", ((TextView) dialog.findViewById(R.id.dialog_ad_title)).getText().toString());
        dialog.findViewById(R.id.dialog_dismiss).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedFetchLeavesNoEntriesAndOfflineTheGiftOnlyToasts() throws Exception {
        // Online, the connectivity change fetches from the hidden address, which fails here.
        connectivityChanges(online);
        // A fixed half-second wait; the failed fetch has to finish within it for the empty-list
        // checks to mean anything.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // A failed fetch leaves the list empty, not null.
        assertNotNull(AdPlacements.adItems);
        assertTrue(AdPlacements.adItems.isEmpty());
        openGift();
        // Online with an empty list, the gift tile toasts that nothing was found.
        assertEquals("No Data Found!!!", ShadowToast.getTextOfLatestToast());

        connectivityChanges(null);
        openGift();
        // Offline, the gift tile shows the connection toast instead.
        assertEquals("Check Your Internet Conncetion!!!", ShadowToast.getTextOfLatestToast());
    }
}
