package com.beltevan.queenscanner.handle;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.joshuabutton.queenscanner.handle.HackyViewPager;

public class HandleActivity extends AppCompatActivity {
    HackyViewPager viewPager;
    LinearLayout layoutBot;
    RelativeLayout layoutTop;
    ImageView imgDetect;

    void detect() {
    }

    void onBack() {
    }

    void onRotate() {
    }

    void onSign() {
    }

    void onDelete() {
    }
}
