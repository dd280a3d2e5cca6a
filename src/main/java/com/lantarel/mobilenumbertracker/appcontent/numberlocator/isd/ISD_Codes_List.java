package com.lantarel.mobilenumbertracker.appcontent.numberlocator.isd;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.std.STD_Codes_List;

/**
 * Lists the ISD codes of countries from the isd_codes string-array.
 */
public class ISD_Codes_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);

        TextView titleView = findViewById(R.id.tvtitle);
        titleView.setText("ISD Codes");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.ll_view);
        listView.setAdapter(STD_Codes_List.codeAdapter(this, R.array.isd_codes));
    }
}
