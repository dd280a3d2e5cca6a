package com.lantarel.mobilenumbertracker.appcontent.callinfo;

import androidx.appcompat.app.AppCompatActivity;

public class Caller_info_activity extends AppCompatActivity {
}
