package com.lantarel.mobilenumbertracker.appcontent.numberlocator.isd;

import androidx.appcompat.app.AppCompatActivity;

public class ISD_Codes_List extends AppCompatActivity {
}
