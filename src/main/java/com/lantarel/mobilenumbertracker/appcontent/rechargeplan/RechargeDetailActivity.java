package com.lantarel.mobilenumbertracker.appcontent.rechargeplan;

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
 * Lists each operator's recharge and plan enquiry codes. The row's call button asks for
 * confirmation and calls the code.
 */
public class RechargeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);

        TextView titleView = findViewById(R.id.tvtitle);
        titleView.setText("Recharge Plans");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // recharge_names and recharge_codes are parallel arrays in codes.xml.
        String[] names = getResources().getStringArray(R.array.recharge_names);
        String[] codes = getResources().getStringArray(R.array.recharge_codes);
        ArrayList<UssdEntry> entries = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            entries.add(new UssdEntry(names[i], codes[i]));
        }

        ListView listView = findViewById(R.id.ll_view);
        listView.setAdapter(new UssdCodeAdapter(this, entries));
    }
}
