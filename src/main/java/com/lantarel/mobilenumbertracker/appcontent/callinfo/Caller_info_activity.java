/*
 * Queries the call log into a list of string maps, binds it to a two-line SimpleAdapter and opens
 * the number lookup on tap. onCreate builds the shared titled list, wires the tap handler, and
 * then either loads at once or requests READ_CALL_LOG. The permission callback loads the log when
 * the permission is granted. rows is filled by loadCalls and read by the tap handler by position,
 * so the two must keep the same order.
 */
package com.lantarel.mobilenumbertracker.appcontent.callinfo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.bank.Bank_service_activity;
import com.lantarel.mobilenumbertracker.appcontent.contactlist.ContactActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the call log, newest first, with each call's name (or number), type, date and duration.
 * Tapping an entry looks its number up in CallerActivity. READ_CALL_LOG is asked for when it is
 * not granted.
 */
public class Caller_info_activity extends AppCompatActivity {

    private ListView listView;
    /**
     * Each map holds name, detail and number; only the first two are shown.
     */
    private List<Map<String, String>> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = Bank_service_activity.showTitledList(this, "Call Log");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw number goes to locateNumber, which strips spaces and dashes before
                // CallerActivity receives it.
                ContactActivity.locateNumber(Caller_info_activity.this, rows.get(position).get("number"));
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            loadCalls();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request gives an empty grantResults, and a denial leaves the list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCalls();
        }
    }

    private void loadCalls() {
        // Only the five columns that are shown or used are fetched, newest call first.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION},
                null, null, CallLog.Calls.DATE + " DESC");
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            // DATE is in milliseconds since the epoch, which DateFormat.format accepts directly.
            long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            // DURATION is in seconds and is kept as its stored text.
            String duration = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DURATION));

            // Other types (voicemail, rejected, blocked...) show no label.
            String typeText = "";
            if (type == CallLog.Calls.INCOMING_TYPE) {
                typeText = "Incoming";
            } else if (type == CallLog.Calls.OUTGOING_TYPE) {
                typeText = "Outgoing";
            } else if (type == CallLog.Calls.MISSED_TYPE) {
                typeText = "Missed";
            }

            Map<String, String> row = new HashMap<>();
            // A caller with no cached name shows the number instead.
            row.put("name", TextUtils.isEmpty(name) ? number : name);
            // An outgoing 42-second call reads "Outgoing  dd-MM-yyyy HH:mm  42 s" with the date
            // filled in, in 24-hour time. Unlabelled call types start with two spaces.
            row.put("detail", typeText + "  " + DateFormat.format("dd-MM-yyyy HH:mm", date) + "  " + duration + " s");
            row.put("number", number);
            rows.add(row);
        }
        // The cursor is closed once every row is copied, since the maps keep no reference to it.
        cursor.close();

        // Keys map to views by position: name goes to tv_name and detail goes to tv_detail.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_two_lines,
                new String[]{"name", "detail"}, new int[]{R.id.tv_name, R.id.tv_detail}));
    }
}
