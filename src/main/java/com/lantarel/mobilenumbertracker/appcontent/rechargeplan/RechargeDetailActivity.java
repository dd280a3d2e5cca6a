package com.lantarel.mobilenumbertracker.appcontent.rechargeplan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarel.mobilenumbertracker.R;
import com.lantarel.mobilenumbertracker.appcontent.bank.Bank_service_activity;

/**
 * Lists each operator's recharge and plan enquiry codes. The row's call button asks for
 * confirmation and calls the code.
 */
public class RechargeDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bank_service_activity.showCodeList(this, "Recharge Plans", R.array.recharge_names, R.array.recharge_codes);
    }
}
