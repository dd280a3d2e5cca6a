package com.lantarel.mobilenumbertracker.appcontent.callblocker;

import androidx.appcompat.app.AppCompatActivity;

public class CallBlockMainActivity extends AppCompatActivity {
}
