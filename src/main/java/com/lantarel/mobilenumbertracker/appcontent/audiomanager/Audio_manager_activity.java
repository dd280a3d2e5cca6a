package com.lantarel.mobilenumbertracker.appcontent.audiomanager;

import androidx.appcompat.app.AppCompatActivity;

public class Audio_manager_activity extends AppCompatActivity {
}
