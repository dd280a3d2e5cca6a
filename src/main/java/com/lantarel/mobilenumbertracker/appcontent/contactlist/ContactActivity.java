package com.lantarel.mobilenumbertracker.appcontent.contactlist;

import androidx.appcompat.app.AppCompatActivity;

public class ContactActivity extends AppCompatActivity {
}
