package com.lantarel.mobilenumbertracker.appcontent.numberlocator.std;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the STD codes of Indian cities from the std_codes string-array.
 */
public class STD_Codes_List extends AppCompatActivity {

    /**
     * Turns a string-array of "name|code" items into two-line rows. ISD_Codes_List uses it too.
     */
    public static SimpleAdapter codeAdapter(Context context, int arrayId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String item : context.getResources().getStringArray(arrayId)) {
            String[] parts = item.split("\\|");
            Map<String, String> row = new HashMap<>();
            row.put("name", parts[0]);
            row.put("detail", parts[1]);
            rows.add(row);
        }
        return new SimpleAdapter(context, rows, R.layout.item_two_lines,
                new String[]{"name", "detail"}, new int[]{R.id.tv_name, R.id.tv_detail});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_list);

        TextView titleView = findViewById(R.id.tvtitle);
        titleView.setText("STD Codes");

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.ll_view);
        listView.setAdapter(codeAdapter(this, R.array.std_codes));
    }
}
