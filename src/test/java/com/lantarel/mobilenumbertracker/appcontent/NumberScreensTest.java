/*
 * Opens the number-related screens from their home tiles and checks what their lists show and what
 * a row tap starts. FakeProvider, registered per test under the contacts or call-log authority,
 * answers every query with a one-row MatrixCursor and records the sort order it was given.
 * Permission tests either grant READ_CONTACTS or READ_CALL_LOG before the screen opens, or leave
 * it out to check that the screen asks for it and shows no rows. The helpers chain in each test:
 * openFromTile, then firstRow reads row 0 through the adapter, then tapFirstRow taps it and
 * captures the started intent.
 */
package com.lantarel.mobilenumbertracker.appcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.callinfo.Caller_info_activity;
import com.lantarel.mobilenumbertracker.appcontent.contactlist.ContactActivity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.isd.ISD_Codes_List;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber.CallerActivity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.std.STD_Codes_List;
import com.lantarel.mobilenumbertracker.splashexit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NumberScreensTest {

    /** Answers contacts and call-log queries with one entry for "+91 98100-12345". */
    public static class FakeProvider extends ContentProvider {
        /**
         * Static, so tests can read it after the screen's query. It holds the sort argument of the
         * most recent query from any instance.
         */
        static String sortOrder;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            sortOrder = sort;
            // The cursor is chosen by authority: the call log gets call columns and every other
            // authority gets the contact columns.
            if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
                MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION});
                // The cached name is null, and the call-log test expects the row's first line to
                // be the number.
                cursor.addRow(new Object[]{null, "+91 98100-12345", CallLog.Calls.INCOMING_TYPE, 1700000000000L, 45});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Ravi", "+91 98100-12345"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells Android the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each call builds a fresh MainActivity. Idling the main looper afterwards runs work posted
     * during setup before the caller reads the list.
     */
    private static <T extends Activity> T openFromTile(int tileId, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tileId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.ll_view);
    }

    /** The first row's two lines, joined by " / ". */
    private static String firstRow(Activity activity) {
        ListView list = list(activity);
        // A null convertView makes the adapter inflate a new row, so the row's text can be read
        // without the ListView having laid out children.
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " / "
                + ((TextView) row.findViewById(R.id.tv_detail)).getText();
    }

    /** Taps the first row and returns the CallerActivity intent it started. */
    private static Intent tapFirstRow(Activity activity) {
        ListView list = list(activity);
        // Calls the list's item click listener for position 0, the same path a real tap takes.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    @Test
    public void stdCodesShowCities() {
        STD_Codes_List activity = openFromTile(R.id.btnstdcode, STD_Codes_List.class);
        assertEquals("Delhi / 011", firstRow(activity));
    }

    @Test
    public void isdCodesShowCountries() {
        ISD_Codes_List activity = openFromTile(R.id.btnisdcode, ISD_Codes_List.class);
        assertEquals("India / +91", firstRow(activity));
    }

    @Test
    public void contactTapOpensCallerActivityWithItsTenDigits() {
        // Queries to contacts URIs now reach FakeProvider.
        Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        grant(Manifest.permission.READ_CONTACTS);
        ContactActivity activity = openFromTile(R.id.btncontactlist, ContactActivity.class);
        assertEquals("Ravi / +91 98100-12345", firstRow(activity));

        Intent intent = tapFirstRow(activity);
        // The SIM operator name is set before CallerActivity is built, so its setup can read it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperatorName("airtel");
        CallerActivity caller = Robolectric.buildActivity(CallerActivity.class, intent).setup().get();
        // The listed number, with its +91 country code, a space and a dash, arrives as only its
        // ten digits: the prefix and separators are removed.
        assertEquals("9810012345", ((TextView) caller.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void contactsAskedForThenLoadedWhenGranted() {
        Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        ContactActivity activity = openFromTile(R.id.btncontactlist, ContactActivity.class);
        // Without READ_CONTACTS the screen asks for it and shows no rows.
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, list(activity).getCount());

        grant(Manifest.permission.READ_CONTACTS);
        // grant() comes first, so any permission check the screen makes while handling this result
        // also passes.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, list(activity).getCount());
    }

    @Test
    public void callLogShowsNewestFirstWithTypeAndDurationAndLocatesTheNumber() {
        Robolectric.setupContentProvider(FakeProvider.class, CallLog.AUTHORITY);
        grant(Manifest.permission.READ_CALL_LOG);
        Caller_info_activity activity = openFromTile(R.id.btncallinfo, Caller_info_activity.class);
        // Proves the query asks for newest calls first: descending on CallLog.Calls.DATE, whose
        // column name is "date".
        assertEquals("date DESC", FakeProvider.sortOrder);
        String row = firstRow(activity);
        // Only the two ends of the second line are compared, so the text between the type and the
        // duration goes unchecked.
        assertTrue(row.startsWith("+91 98100-12345 / Incoming  "));
        assertTrue(row.endsWith("  45 s"));
        // Unlike the contacts path, the extra keeps the + and country code and drops only the
        // space and dash.
        assertEquals("+919810012345", tapFirstRow(activity).getStringExtra("arraynumber"));
    }

    @Test
    public void callLogAskedForWhenNotGranted() {
        // No permission is granted, so the screen requests READ_CALL_LOG and lists nothing.
        Caller_info_activity activity = openFromTile(R.id.btncallinfo, Caller_info_activity.class);
        assertEquals(Manifest.permission.READ_CALL_LOG,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, list(activity).getCount());
    }
}
