package com.beltevan.queenscanner.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class SimpleDocumentScannerActivity extends AppCompatActivity {
    public static void startScanner(Context context, String imagePath, String folder) {
    }
}
