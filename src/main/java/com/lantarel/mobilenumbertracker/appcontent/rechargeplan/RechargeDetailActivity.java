package com.lantarel.mobilenumbertracker.appcontent.rechargeplan;

import androidx.appcompat.app.AppCompatActivity;

public class RechargeDetailActivity extends AppCompatActivity {
}
