/*
 * Shows the isd_codes string-array in the shared titled list by reusing
 * STD_Codes_List.codeAdapter, so each item must be written as name|code.
 */
package com.lantarel.mobilenumbertracker.appcontent.numberlocator.isd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.bank.Bank_service_activity;
import com.lantarel.mobilenumbertracker.appcontent.numberlocator.std.STD_Codes_List;

/**
 * Lists the ISD codes of countries from the isd_codes string-array.
 */
public class ISD_Codes_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showTitledList sets the layout before the adapter is attached to its list.
        Bank_service_activity.showTitledList(this, "ISD Codes").setAdapter(STD_Codes_List.codeAdapter(this, R.array.isd_codes));
    }
}
