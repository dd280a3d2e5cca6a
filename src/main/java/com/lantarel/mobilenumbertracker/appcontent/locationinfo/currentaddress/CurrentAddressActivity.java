package com.lantarel.mobilenumbertracker.appcontent.locationinfo.currentaddress;

import androidx.appcompat.app.AppCompatActivity;

public class CurrentAddressActivity extends AppCompatActivity {
}
