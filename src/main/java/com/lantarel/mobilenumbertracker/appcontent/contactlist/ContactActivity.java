/*
 * Reads phone numbers from the contacts provider into string maps, shows them in the shared titled
 * list and sends a tapped number to CallerActivity. loadContacts runs at once when READ_CONTACTS
 * is held, or from the permission callback once it is granted. locateNumber is the path both this
 * screen and the call log screen use to open the lookup.
 */
package com.lantarel.mobilenumbertracker.appcontent.contactlist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.mobilenumber.CallerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the phone's contacts with their numbers. Tapping one looks its number up in
 * CallerActivity. READ_CONTACTS is asked for when it is not granted.
 */
public class ContactActivity extends AppCompatActivity {

    private ListView listView;
    /**
     * Filled in cursor order, which is also the list order used to resolve a tap.
     */
    private List<Map<String, String>> rows = new ArrayList<>();

    /**
     * Opens CallerActivity with the number, spaces and dashes taken out, as the "arraynumber"
     * extra. Caller_info_activity uses it too.
     */
    public static void locateNumber(Context context, String number) {
        Intent intent = new Intent(context, CallerActivity.class);
        // Only spaces and dashes are removed, so "012-345 678" becomes "012345678", while a
        // leading + or brackets stay.
        intent.putExtra("arraynumber", number.replace(" ", "").replace("-", ""));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = Bank_service_activity.showTitledList(this, "Contacts");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A contact row keeps its number under detail, the key shown as its second line.
                locateNumber(ContactActivity.this, rows.get(position).get("detail"));
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or a cancelled request leaves the list without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        // The Phone table has one row per number, so a contact with two numbers is listed twice.
        // Rows are sorted by name from A to Z.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            row.put("name", cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
            row.put("detail", cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            rows.add(row);
        }
        cursor.close();

        // The adapter is set after the loop, so the list appears complete at once.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_two_lines,
                new String[]{"name", "detail"}, new int[]{R.id.tv_name, R.id.tv_detail}));
    }
}
