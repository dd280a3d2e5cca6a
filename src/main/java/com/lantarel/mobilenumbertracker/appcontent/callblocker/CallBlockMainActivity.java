/*
 * Keeps a set of blocked numbers in private SharedPreferences and edits it from a simple list
 * screen. The static helpers are the one read and write path to that set, so the receiver and this
 * screen see the same data. Each change copies the stored set, edits the copy and writes it back.
 * showNumbers then refills the list that backs the adapter.
 */
package com.lantarel.mobilenumbertracker.appcontent.callblocker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantarel.mobilenumbertracker.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Adds numbers to the blocked list and shows it. Tapping a listed number removes it. The list is
 * kept in SharedPreferences and read by CallBlockReceiver.
 */
public class CallBlockMainActivity extends AppCompatActivity {

    /**
     * Both the file name and the key must match what getBlockedNumbers reads, or stored numbers
     * would seem to vanish.
     */
    private static final String PREFS = "call_blocker";
    private static final String KEY_NUMBERS = "blocked_numbers";

    private EditText numberInput;
    /**
     * The adapter holds this very list, so it is refilled in place and never reassigned.
     */
    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static Set<String> getBlockedNumbers(Context context) {
        // A fresh empty set is returned when nothing has been saved yet.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_NUMBERS, new HashSet<String>());
    }

    public static void addBlockedNumber(Context context, String number) {
        // The set returned by getStringSet must not be changed, so a copy is stored.
        Set<String> blocked = new HashSet<>(getBlockedNumbers(context));
        // Because this is a set, adding a number that is already present changes nothing.
        blocked.add(number);
        // apply updates the in-memory preferences at once and writes to disk later, so a
        // showNumbers call right after already sees the change.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_NUMBERS, blocked).apply();
    }

    public static void removeBlockedNumber(Context context, String number) {
        Set<String> blocked = new HashSet<>(getBlockedNumbers(context));
        // Removing a number that is absent leaves the set as it was.
        blocked.remove(number);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_NUMBERS, blocked).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_block);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        numberInput = findViewById(R.id.et_number);
        ListView listView = findViewById(R.id.lv_blocked);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        listView.setAdapter(adapter);
        showNumbers();

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding spaces are trimmed. Inner spaces and dashes are stored as typed
                // and matched later by their digits alone.
                String number = numberInput.getText().toString().trim();
                if (number.isEmpty()) {
                    Toast.makeText(CallBlockMainActivity.this, "Please enter a number", Toast.LENGTH_SHORT).show();
                    return;
                }
                addBlockedNumber(CallBlockMainActivity.this, number);
                numberInput.setText("");
                showNumbers();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes numbers, which holds the rows in the same order the adapter
                // shows them.
                removeBlockedNumber(CallBlockMainActivity.this, numbers.get(position));
                showNumbers();
            }
        });

        // The receiver needs these to read the incoming number and end the call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            // All three permissions are requested together under request code 1.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.ANSWER_PHONE_CALLS
            }, 1);
        }
    }

    private void showNumbers() {
        numbers.clear();
        // HashSet order is not insertion order, so rows can appear in any order.
        numbers.addAll(getBlockedNumbers(this));
        adapter.notifyDataSetChanged();
    }
}
