package com.lantarel.mobilenumbertracker.splashexit.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lantarel.mobilenumbertracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithTilesAndHidesTheAdCardWhenNoAdComes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btncompass).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
    }
}
