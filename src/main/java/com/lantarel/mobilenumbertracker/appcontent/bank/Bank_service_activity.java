package com.lantarel.mobilenumbertracker.appcontent.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode.UssdCodeAdapter;
import com.lantarel.mobilenumbertracker.appcontent.simcardinfo.ussdcode.UssdEntry;

import java.util.ArrayList;

/**
 * Lists banks with their balance enquiry (missed call) numbers. The row's call button asks for
 * confirmation and calls the number.
 */
public class Bank_service_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);

        TextView titleView = findViewById(R.id.tvtitle);
        titleView.setText("Bank Balance Enquiry");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // bank_names and bank_numbers are parallel arrays in codes.xml.
        String[] names = getResources().getStringArray(R.array.bank_names);
        String[] numbers = getResources().getStringArray(R.array.bank_numbers);
        ArrayList<UssdEntry> entries = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            entries.add(new UssdEntry(names[i], numbers[i]));
        }

        ListView listView = findViewById(R.id.ll_view);
        listView.setAdapter(new UssdCodeAdapter(this, entries));
    }
}
