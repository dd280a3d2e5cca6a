package com.lantarel.mobilenumbertracker.appcontent.bank;

import androidx.appcompat.app.AppCompatActivity;

public class Bank_service_activity extends AppCompatActivity {
}
