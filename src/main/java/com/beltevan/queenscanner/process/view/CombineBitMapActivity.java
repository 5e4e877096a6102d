package com.beltevan.queenscanner.process.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class CombineBitMapActivity extends AppCompatActivity {
    ImageView imgView;
    RelativeLayout viewRoot;
}
