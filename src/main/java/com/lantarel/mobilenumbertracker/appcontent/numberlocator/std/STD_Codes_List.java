package com.lantarel.mobilenumbertracker.appcontent.numberlocator.std;

import androidx.appcompat.app.AppCompatActivity;

public class STD_Codes_List extends AppCompatActivity {
}
