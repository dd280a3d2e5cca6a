/*
 * Builds the STD code screen from the shared titled list and codeAdapter. codeAdapter splits each
 * resource item at a pipe into the name and the code shown beneath it.
 */
package com.lantarel.mobilenumbertracker.appcontent.numberlocator.std;

import android.content.Context;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.bank.Bank_service_activity;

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
            // split takes a regex, so the pipe is escaped, because a bare "|" would match the
            // empty string. "Delhi|011" gives the name "Delhi" and the detail "011".
            String[] parts = item.split("\\|");
            Map<String, String> row = new HashMap<>();
            row.put("name", parts[0]);
            // Every item needs a pipe, or parts[1] throws. With "a|b|c", the c is dropped.
            row.put("detail", parts[1]);
            rows.add(row);
        }
        return new SimpleAdapter(context, rows, R.layout.item_two_lines,
                new String[]{"name", "detail"}, new int[]{R.id.tv_name, R.id.tv_detail});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bank_service_activity.showTitledList(this, "STD Codes").setAdapter(codeAdapter(this, R.array.std_codes));
    }
}
