package com.beltevan.queenscanner.process.view;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public class ProcessImageActivity extends AppCompatActivity {
    ImageView imgSave;
    ImageView imgRotate;
    RecyclerView rcView;
    ImageView imageView;
    SeekBar sbFilter;

    void onSave() {
    }

    void onRotate() {
    }

    void back() {
    }
}
