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
        showCodeList(this, "Bank Balance Enquiry", R.array.bank_names, R.array.bank_numbers);
    }

    /**
     * Shows a titled list of names and their codes from two parallel string-arrays in codes.xml.
     * RechargeDetailActivity uses it too.
     */
    public static void showCodeList(AppCompatActivity activity, String title, int namesId, int codesId) {
        String[] names = activity.getResources().getStringArray(namesId);
        String[] codes = activity.getResources().getStringArray(codesId);
        ArrayList<UssdEntry> entries = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            entries.add(new UssdEntry(names[i], codes[i]));
        }
        showTitledList(activity, title).setAdapter(new UssdCodeAdapter(activity, entries));
    }

    /**
     * Shows the titled list layout that the code and number screens share, with a back button
     * that closes the screen, and returns its list.
     */
    public static ListView showTitledList(final AppCompatActivity activity, String title) {
        activity.setContentView(R.layout.activity_code_list);

        TextView titleView = activity.findViewById(R.id.tvtitle);
        titleView.setText(title);

        activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return activity.findViewById(R.id.ll_view);
    }
}
